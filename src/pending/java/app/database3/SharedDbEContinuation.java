/*
 * Continuation for SharedDatabase.refreshSession, holding a label, a session and the result.
 */
package app.database3;

import q2.a_2;

// Suspended state of SharedDatabase.refreshSession.
public final class SharedDbEContinuation extends B8.c_2 {
    public int labelBits;
    public a_2 session;
    public Object result;
    public final SharedDatabase owner;

    public SharedDbEContinuation(SharedDatabase sharedDatabase, z8.c_2 continuation) {
        super(continuation);
        this.owner = sharedDatabase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        // Unlike the static re-entries in the other continuations, this calls refreshSession on
        // owner, passing only this object.
        return this.owner.refreshSession(this);
    }
}
