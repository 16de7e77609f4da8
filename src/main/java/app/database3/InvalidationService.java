/*
 * Binder interface that registers and unregisters InvalidationCallback objects and broadcasts
 * arrays of table names under an int client id. registerCallback takes a String id and returns an
 * int.
 */
package app.database3;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvalidationService extends IInterface {
    /**
     * The replace turns every '$' into '.', so the token is a dotted interface name.
     */
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

    void unregisterCallback(InvalidationCallback callback, int clientId) throws RemoteException;
    void broadcastInvalidation(int clientId, String[] tables) throws RemoteException;
    int registerCallback(InvalidationCallback callback, String clientId) throws RemoteException;
}
