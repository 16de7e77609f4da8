/*
 * Lists three login outcomes, each holding its lowercase string in value.
 */
package app.facebook;

public enum LoginOutcome {
    SUCCESS("success"),
    CANCEL("cancel"),
    ERROR("error");

    public final String value;

    LoginOutcome(String value) {
        this.value = value;
    }

}
