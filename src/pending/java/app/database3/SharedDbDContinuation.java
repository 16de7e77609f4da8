/*
 * Continuation for SharedDatabase.endTracking that carries counters, names, a QueryProvider
 * session and the result.
 */
package app.database3;

// Suspended state of SharedDatabase.endTracking.
public final class SharedDbDContinuation extends B8.c_2 {
    public int count;
    public int index;
    public int labelBits;
    public QueryProvider session;
    public String name;
    public String[] names;
    public Object result;
    public final SharedDatabase owner;

    public SharedDbDContinuation(SharedDatabase sharedDatabase, z8.c_2 continuation) {
        super(continuation);
        this.owner = sharedDatabase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set while the low bits stay as they were, and endTracking then receives
        // null, 0 and this object.
        this.labelBits |= Integer.MIN_VALUE;
        return SharedDatabase.endTracking(this.owner, null, 0, this);
    }
}
