/*
 * Completes a TaskSource with false when run, instead of issuing a remote call. complete removes
 * the null key from the connection's callbacks map, passes the removed value to Ug.z, then tries
 * to set the task result to false. getFeatures and canAutoResolve read the same key without
 * removing it. register does nothing.
 */
package api.callbacks;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.Ug;
import com.google.android.gms.internal.ads.th;

import api.StatusException;
import features.Feature;
import tasks.TaskSource;

public final class TaskApiCallback extends BaseResultCallback {
    public final TaskSource taskSource;

    public TaskApiCallback(TaskSource taskSource) {
        super(4);
        this.taskSource = taskSource;
    }

    @Override
    public final void onFailure(Status status) {
        this.taskSource.setException(new StatusException(status));
    }

    @Override
    public final void onException(RuntimeException runtimeException) {
        this.taskSource.setException(runtimeException);
    }

    @Override
    public final void run(ApiConnection apiConnection) throws DeadObjectException {
        try {
            // Lets the compiler accept the DeadObjectException handler below.
            if (false) {
                throw (DeadObjectException) null;
            }
            // A RemoteException becomes a Status through toStatus and fails the task; a
            // DeadObjectException does the same and is then rethrown to the caller, and a runtime
            // error fails the task directly.
            complete(apiConnection);
        } catch (DeadObjectException e) {
            onFailure(ResultCallback.toStatus(e));
            throw e;
        } catch (RemoteException e) {
            onFailure(ResultCallback.toStatus(e));
        } catch (RuntimeException e) {
            this.taskSource.setException(e);
        }
    }

    @Override
    public final void register(th thVar, boolean z) {
    }

    @Override
    public final boolean canAutoResolve(ApiConnection apiConnection) {
        Ug.z(apiConnection.callbacks.get(null));
        return false;
    }

    @Override
    public final Feature[] getFeatures(ApiConnection apiConnection) {
        Ug.z(apiConnection.callbacks.get(null));
        return null;
    }

    public final void complete(ApiConnection apiConnection) {
        Ug.z(apiConnection.callbacks.remove(null));
        Boolean bool = Boolean.FALSE;
        this.taskSource.trySetResult(bool);
    }
}
