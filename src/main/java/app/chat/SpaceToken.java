/*
 * Stateless Token with one shared INSTANCE. Every SpaceToken equals every other, so a fixed
 * hashCode keeps equals and hashCode consistent.
 */
package app.chat;

public final class SpaceToken implements Token {
    public static final SpaceToken INSTANCE = new SpaceToken();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof SpaceToken;
    }

    public int hashCode() {
        return 78209867;
    }

    public String toString() {
        return "Space";
    }
}
