/*
 * Continuation for SharedDatabase.openSession, holding a caller, a session, a label and the result
 * between calls.
 */
package app.database3;

import q2.a_2;

// Suspended state of SharedDatabase.openSession.
public final class SharedDbBContinuation extends B8.c_2 {
    public SharedDatabase caller;
    public int labelBits;
    public Object result;
    public a_2 session;
    public final SharedDatabase owner;

    public SharedDbBContinuation(SharedDatabase sharedDatabase, z8.c_2 continuation) {
        super(continuation);
        this.owner = sharedDatabase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set without touching the low label bits, then openSession is re-entered
        // with this object as its continuation.
        this.labelBits |= Integer.MIN_VALUE;
        return SharedDatabase.openSession(this.owner, this);
    }
}
