/*
 * When the garbage collector finalizes this object, it passes the wrapped BasePendingResult's g
 * field to BasePendingResult.m, then runs the inherited finalize.
 */
package api.callbacks;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultReleaser {
    public final BasePendingResult pendingResult;

    public PendingResultReleaser(BasePendingResult basePendingResult) {
        this.pendingResult = basePendingResult;
    }

    @Override
    public final void finalize() throws Throwable {
        BasePendingResult.m(this.pendingResult.g);
        super.finalize();
    }
}
