/*
 * Immutable Token that holds a count with value equality: two TabTokens are equal when their
 * counts are the same, and hashCode is the count's hash, so equal tokens hash alike.
 */
package app.chat;

public final class TabToken implements Token {
    public final int count;

    public TabToken(int count) {
        this.count = count;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof TabToken) && this.count == ((TabToken) other).count;
    }

    public int hashCode() {
        return Integer.hashCode(this.count);
    }

    public String toString() {
        return "Tab(count=" + this.count + ')';
    }
}
