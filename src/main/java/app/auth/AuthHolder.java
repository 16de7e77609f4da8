/*
 * Holds a MathApi behind a public static instance field, and this class itself assigns neither
 * field.
 */
package app.auth;

import app.api.MathApi;

public final class AuthHolder {

    public static AuthHolder instance;

    public MathApi mathApi;

    public AuthHolder() {
    }
}
