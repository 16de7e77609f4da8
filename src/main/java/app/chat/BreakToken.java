/*
 * Immutable Token that carries a count with value equality: two BreakTokens are equal exactly when
 * their counts match, and hashCode uses the count so equal tokens hash alike.
 */
package app.chat;

public final class BreakToken implements Token {
    public final int count;

    public BreakToken(int count) {
        this.count = count;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof BreakToken) && this.count == ((BreakToken) other).count;
    }

    public int hashCode() {
        return Integer.hashCode(this.count);
    }

    public String toString() {
        return "Break(count=" + this.count + ')';
    }
}
