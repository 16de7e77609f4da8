/*
 * Drives an ApiCall through a connection and delivers failures to it as Status values. run
 * executes the call on the connection's client. A RemoteException is reported to the call as a
 * Status with code 8, and a DeadObjectException is reported the same way and then rethrown. A
 * runtime failure goes through onException, which builds a Status from the exception's class name
 * and message. register records the call in the th map and attaches a SolutionObserver to it.
 */
package api.callbacks;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.th;
import com.google.android.gms.internal.measurement.V1_2;

import apicalls.ApiCall;
import apicalls.ClientApiCall;
import client.RemoteClient;
import app.di.TextHelper;

public final class PendingResultCallback extends ResultCallback {
    public final ApiCall pendingResult;

    public PendingResultCallback(ClientApiCall apiCall) {
        super(1);
        this.pendingResult = apiCall;
    }

    @Override
    public final void onFailure(Status status) {
        try {
            ApiCall call = this.pendingResult;
            // The try means an IllegalStateException from this check or from k is swallowed and
            // never escapes onFailure.
            V1_2.u("Failed result must not be success", !(status.A <= 0));
            call.k(status);
        } catch (IllegalStateException unused) {
        }
    }

    @Override
    public final void onException(RuntimeException runtimeException) {
        // The Status carries code 10 and text joined by TextHelper.join from the exception's
        // simple class name, ": " and its localized message.
        Status status = new Status(10, TextHelper.join(runtimeException.getClass().getSimpleName(), ": ",
                runtimeException.getLocalizedMessage()), null, null);
        try {
            ApiCall call = this.pendingResult;
            V1_2.u("Failed result must not be success", !false);
            call.k(status);
        } catch (IllegalStateException unused) {
        }
    }

    @Override
    public final void run(ApiConnection apiConnection) throws DeadObjectException {
        try {
            ApiCall call = this.pendingResult;
            RemoteClient client = apiConnection.client;
            try {
                call.execute(client);
            } catch (DeadObjectException e) {
                call.k(new Status(8, e.getLocalizedMessage(), null, null));
                throw e;
            } catch (RemoteException e) {
                call.k(new Status(8, e.getLocalizedMessage(), null, null));
            }
        } catch (RuntimeException e) {
            onException(e);
        }
    }

    @Override
    public final void register(th thVar, boolean z) {
        thVar.a.put(this.pendingResult, Boolean.valueOf(z));
        this.pendingResult.g(new SolutionObserver(thVar, this.pendingResult));
    }
}
