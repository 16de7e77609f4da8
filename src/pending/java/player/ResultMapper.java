/*
 * Implements Transform as an identity mapping. apply casts the owner to Wrapper and null-checks
 * it, casts the input to Value, and returns the input unchanged.
 */
package player;

import base.Transform;

import selection.Value;
import selection.Wrapper;

public final class ResultMapper implements Transform {

    public final Object owner;

    public ResultMapper(Object obj) {
        this.owner = obj;
    }

    @Override
    public final Object apply(Object obj) {
        Wrapper sharedPreferencesImpl = (Wrapper) this.owner;

        Value value = (Value) obj;
        sharedPreferencesImpl.getClass();
        return value;
    }
}
