/*
 * Holds a single StepsViewModel reference that is fixed at construction.
 */
package app.facebook;

public final class LoginConfigHolder {

    public final StepsViewModel config;

    public LoginConfigHolder(StepsViewModel config) {
        this.config = config;
    }
}
