/*
 * Network exception that keeps an HTTP response code and headers. Its message is "Response code: "
 * formatted with the code, and it passes 2004, which adjustErrorCode leaves unchanged.
 */
package net.jalvovia.error;

import text.HtmlTemplates;

import java.util.Map;

public final class InvalidResponseCodeException extends NetworkException {

    public final int responseCode;
    public final Map responseHeaders;

    public InvalidResponseCodeException(int responseCode, DataSourceException cause, Map responseHeaders) {
        super(HtmlTemplates.format("Response code: ", responseCode), cause, 2004);
        this.responseCode = responseCode;
        this.responseHeaders = responseHeaders;
    }
}
