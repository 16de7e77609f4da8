package app.database3;

import app.sqlite.b_2;

public abstract class InvalidationObserver {
    /**
     * Subclasses define how to react when a change is reported.
     */
    public abstract void notifyChanged(b_2 supportDatabase);
}
