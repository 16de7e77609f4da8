/*
 * Base for queued API calls, each tagged with an int type, that subclasses run on a connection and
 * report back through onFailure or onException.
 */
package api.callbacks;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.th;

public abstract class ResultCallback {
    public final int type;

    public ResultCallback(int i) {
        this.type = i;
    }

    public static Status toStatus(RemoteException remoteException) {
        // Example: a RemoteException with the message "gone" yields a Status with code 19 and the
        // text "RemoteException: gone".
        String message = remoteException.getClass().getSimpleName() + ": " + remoteException.getLocalizedMessage();
        return new Status(19, message, null, null);
    }

    public abstract void register(th thVar, boolean z);

    public abstract void onFailure(Status status);

    public abstract void onException(RuntimeException runtimeException);

    public abstract void run(ApiConnection lifecycle) throws DeadObjectException;
}
