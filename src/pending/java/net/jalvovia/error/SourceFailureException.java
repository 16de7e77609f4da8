/*
 * Data source exception that passes its message, source id and cause unchanged to its parent.
 */
package net.jalvovia.error;

public final class SourceFailureException extends DataSourceException {

    public SourceFailureException(String message, int sourceId, Throwable cause) {
        super(message, sourceId, cause);
    }
}
