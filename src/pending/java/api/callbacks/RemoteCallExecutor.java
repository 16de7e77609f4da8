/*
 * Sends one binder transaction for a call whose payload lives in the PayloadHolder. Mode 0 writes
 * an optional RequestPayload to a ServiceProxy as a one-way call and completes the task with null
 * at once. Any other mode sends a request carrying an AppSetCallback binder, built around the
 * task, to the AppSetService and waits for the reply. Any throwable leaves through rethrow
 * unwrapped.
 */
package api.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.J5_2;
import com.google.android.gms.internal.ads.ZA;

import appset.AppSetCallback;
import appset.AppSetClient;
import appset.AppSetParcels;
import appset.AppSetService;
import client.RemoteClient;
import client.RequestPayload;
import features.Feature;
import filters.PayloadHolder;
import parcels.ParcelWriter;
import platform.ParcelCompat;
import servicecalls.CallPayload;
import servicecalls.ServiceClient;
import servicecalls.ServiceProxy;
import tasks.TaskSource;

public final class RemoteCallExecutor extends ZA {
    public final PayloadHolder owner;

    public RemoteCallExecutor(PayloadHolder holder, Feature[] features, boolean z, int i) {
        super(features, z, i);
        this.owner = holder;
    }

    @Override
    public final void a(RemoteClient client, TaskSource taskSource) {
        try {
            CallPayload payload = (CallPayload) this.owner.payload;
            switch (payload.mode) {
                case 0: {
                    J5_2 proxy = (ServiceProxy) ((ServiceClient) client).getService();
                    Parcelable extras = (RequestPayload) payload.extras;
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(proxy.C);
                    int unused = ParcelCompat.marker;
                    // A leading int tells whether a payload follows: 0 when there is none, 1
                    // before the payload's own contents.
                    if (extras == null) {
                        parcel.writeInt(0);
                    } else {
                        parcel.writeInt(1);
                        extras.writeToParcel(parcel, 0);
                    }
                    try {
                        // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the
                        // result is set without waiting for the service.
                        proxy.B.transact(1, parcel, null, 1);
                    } finally {
                        // Recycled in finally so the parcel goes back to the pool even if transact
                        // throws.
                        parcel.recycle();
                    }
                    taskSource.setResult(null);
                    break;
                }
                default: {
                    AppSetService service = (AppSetService) ((AppSetClient) client).getService();
                    AppSetCallback callback = new AppSetCallback(taskSource);
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
                    int unused = AppSetParcels.marker;
                    parcel.writeInt(1);
                    ParcelWriter.finishHeader(parcel, ParcelWriter.beginHeader(parcel, 20293));
                    parcel.writeStrongBinder(callback);
                    Parcel reply = Parcel.obtain();
                    try {
                        service.remote.transact(1, parcel, reply, 0);
                        // A synchronous call: readException rethrows any exception the service
                        // wrote into the reply, and both parcels are recycled afterwards.
                        reply.readException();
                    } finally {
                        parcel.recycle();
                        reply.recycle();
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
