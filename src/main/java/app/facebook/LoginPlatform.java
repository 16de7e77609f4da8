/*
 * Names two login platforms, and toString returns platformName, so string concatenation gives the
 * lowercase name rather than the constant.
 */
package app.facebook;

public enum LoginPlatform {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram");

    public final String platformName;

    LoginPlatform(String platformName) {
        this.platformName = platformName;
    }

    @Override
    public final String toString() {
        return platformName;
    }

}
