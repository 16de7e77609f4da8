/*
 * Client-side Binder proxy: each InvalidationService call writes the DESCRIPTOR token and its
 * arguments into pooled Parcels and sends them through remote with its own transaction code: 1 to
 * register, 2 to unregister, 3 to broadcast. remote must be set before any call, because every
 * method dereferences it.
 */
package app.database3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InvalidationServiceProxy implements InvalidationService {
    public IBinder remote;

    @Override
    public void unregisterCallback(InvalidationCallback callback, int clientId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(InvalidationService.DESCRIPTOR);
            _data.writeStrongInterface(callback);
            _data.writeInt(clientId);
            remote.transact(2, _data, _reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, so it
            // must run before a result is read.
            _reply.readException();
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void broadcastInvalidation(int clientId, String[] tables) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(InvalidationService.DESCRIPTOR);
            _data.writeInt(clientId);
            _data.writeStringArray(tables);
            // One-way call with no reply parcel, so it returns without waiting, and no remote
            // exception or result comes back.
            remote.transact(3, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }

    @Override
    public int registerCallback(InvalidationCallback callback, String clientId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(InvalidationService.DESCRIPTOR);
            _data.writeStrongInterface(callback);
            _data.writeString(clientId);
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
            // The int is read only after readException has confirmed that the reply holds no
            // error.
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
