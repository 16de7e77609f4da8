/*
 * Fetches the install referrer from a bound service by marshalling a raw Binder transaction by
 * hand. serviceState together with the service and connection references gates each read:
 * installReferrer works only while isReady holds, disconnect unbinds and clears both references,
 * and a RemoteException during a read resets the state to 0, so isReady turns false.
 */
package app.referrer

import app.indexing.ViewLazyInit
import aidl.ReferrerService
import aidl.ReferrerServiceConstants
import aidl.ReferrerServiceProxy

import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.util.Log

/** Client that reads the GetApps install referrer through an AIDL service. */
class InstallReferrerClient
constructor(
  context: Context
) : InstallReferrerClientBase(0) {
  // Holding the application context lets the client outlive the caller's shorter-lived context.
  private val context: Context = context.applicationContext

  private var serviceState = 0

  private var service: ReferrerService? = null
  private var serviceConnection: ServiceConnection? = null

  override val isReady: Boolean
    get() = serviceState == 2 && service != null && serviceConnection != null

  override fun disconnect() {
    serviceState = 3
    if (serviceConnection != null) {
      ViewLazyInit.log("Unbinding from service.")
      context.unbindService(serviceConnection!!)
      serviceConnection = null
    }
    service = null
  }

  override val installReferrer: ReferrerDetails
    @Throws(RemoteException::class)
    get() {
      if (!isReady) {
        throw IllegalStateException(
          "Service not connected. Please start a connection before using the service."
        )
      }
      val bundle = Bundle()
      bundle.putString("package_name", context.packageName)
      try {
        val proxy = service!! as ReferrerServiceProxy
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        val referrerBundle = try {
          data.writeInterfaceToken("com.miui.referrer.IGetAppsReferrerService")
          // The 1 is the presence flag for the non-null Bundle that follows; the reply is read the
          // same way, flag first, then Bundle.
          data.writeInt(1)
          bundle.writeToParcel(data, 0)
          if (!proxy.remote.transact(1, data, reply, 0)) {
            ReferrerServiceConstants.FALLBACK_CODE
          } else {
            // readException rethrows any exception the service wrote into the reply before the
            // result is read.
            reply.readException()
            if (reply.readInt() != 0) Bundle.CREATOR.createFromParcel(reply) else null
          }
        } finally {
          // Both parcels are recycled even when writing or the transaction throws.
          reply.recycle()
          data.recycle()
        }
        return ReferrerDetails(referrerBundle!!)
      } catch (remoteException: RemoteException) {
        // Only checks the warning level for the RemoteException while getting the GetApps referrer.
        Log.isLoggable("InstallReferrerClient", Log.WARN)
        serviceState = 0
        throw remoteException
      }
    }
}
