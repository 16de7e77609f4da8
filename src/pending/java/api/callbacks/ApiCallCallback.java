/*
 * Runs a remote call held in a ZA against a connection and reports the outcome into a TaskSource.
 * run invokes the call with the connection's client. A RemoteException becomes a Status and then
 * an exception on the task, a runtime failure goes to the task directly, and a DeadObjectException
 * is thrown on to the caller. register records the task in the th map with the given flag and adds
 * a CompletionListener, so the task's completion reaches that th.
 */
package api.callbacks;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.ZA;
import com.google.android.gms.internal.ads.th;

import completion.CompletionListener;
import features.Feature;
import listeners.ListenerHolder;
import tasks.TaskSource;
import util.MimeTypes;

public final class ApiCallCallback extends BaseResultCallback {
    public final TaskSource taskSource;
    public final ZA apiCall;
    public final ListenerHolder listenerHolder;

    public ApiCallCallback(int i, ZA za, TaskSource taskSource, ListenerHolder listenerHolder) {
        super(i);
        this.taskSource = taskSource;
        this.apiCall = za;
        this.listenerHolder = listenerHolder;
        // The c flag is also what canAutoResolve reports, so a type-2 callback is never built with
        // it set.
        if (i == 2 && za.c) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final void onFailure(Status status) {
        this.taskSource.setException(MimeTypes.toException(status));
    }

    @Override
    public final void onException(RuntimeException runtimeException) {
        this.taskSource.setException(runtimeException);
    }

    @Override
    public final void run(ApiConnection apiConnection) {
        try {
            TaskSource source = this.taskSource;
            try {
                // Lets the compiler accept the DeadObjectException handler below.
                if (false) {
                    throw (DeadObjectException) null;
                }
                this.apiCall.a(apiConnection.client, source);
            } catch (DeadObjectException e) {
                // Rethrown unchanged so the caller sees the dead connection; other
                // RemoteExceptions are turned into a Status through toStatus and onFailure.
                throw e;
            } catch (RemoteException e) {
                onFailure(ResultCallback.toStatus(e));
            } catch (RuntimeException e) {
                source.setException(e);
            }
        } catch (Throwable thrown) {
            // Any remaining throwable, including the checked DeadObjectException, leaves through
            // rethrow without being wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void register(th thVar, boolean z) {
        thVar.b.put(this.taskSource, Boolean.valueOf(z));
        this.taskSource.task.addListener(new CompletionListener(thVar, this.taskSource));
    }

    @Override
    public final Feature[] getFeatures(ApiConnection apiConnection) {
        return (Feature[]) this.apiCall.a;
    }

    @Override
    public final boolean canAutoResolve(ApiConnection apiConnection) {
        return this.apiCall.c;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
