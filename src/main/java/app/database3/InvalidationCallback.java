/*
 * Binder callback interface whose onInvalidated receives an array of table names, with DESCRIPTOR
 * as its interface token.
 */
package app.database3;

import android.os.IInterface;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidated(String[] tables) throws RemoteException;
}
