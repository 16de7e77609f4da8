/*
 * Continuation for SharedDatabase.beginTracking that keeps a caller, three counters, names, a
 * QueryProvider session and the result as public fields.
 */
package app.database3;

// Suspended state of SharedDatabase.beginTracking.
public final class SharedDbCContinuation extends B8.c_2 {
    public SharedDatabase caller;
    public int count;
    public int index;
    public int offset;
    public int labelBits;
    public QueryProvider session;
    public String name;
    public String[] names;
    public Object result;
    public final SharedDatabase owner;

    public SharedDbCContinuation(SharedDatabase sharedDatabase, z8.c_2 continuation) {
        super(continuation);
        this.owner = sharedDatabase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // After storing the result and setting the sign bit of labelBits, beginTracking is
        // re-entered with null and 0 in place of its other arguments.
        this.labelBits |= Integer.MIN_VALUE;
        return SharedDatabase.beginTracking(this.owner, null, 0, this);
    }
}
