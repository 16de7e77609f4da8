/*
 * Continuation for SharedDatabase.runBlock that keeps its own label, result and saved value and
 * re-enters that method when resumed.
 */
package app.database3;

// Suspended state of SharedDatabase.runBlock.
public final class SharedDbAContinuation extends B8.c_2 {
    public Object savedValue;
    public int labelBits;
    public Object result;
    public final SharedDatabase owner;

    public SharedDbAContinuation(SharedDatabase sharedDatabase, z8.c_2 continuation) {
        super(continuation);
        this.owner = sharedDatabase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits of labelBits unchanged, and runBlock then
        // receives this object and a null block.
        this.labelBits |= Integer.MIN_VALUE;
        return SharedDatabase.runBlock(this.owner, null, this);
    }
}
