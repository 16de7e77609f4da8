package app.network

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes [cont] with the outcome of a call. Mode 0 requires a non-null body, mode 1 allows a
 * null body and any other mode resumes with the whole response.
 */
class ContinuationCallback(private val cont: CancellableContinuation<Any?>, private val mode: Int)
: Callback<Any?> {

  override fun onResponse(call: Call2<Any?>, response: ApiResponse<Any?>) {
    when (mode) {
      0 -> {
        if (response.isSuccess) {
          val body = response.body
          if (body == null) {
            // The !! requires an Invocation tag on the request; without it, onResponse throws
            // instead of resuming.
            val invocation = call.request().tag(Invocation::class.java)!!
            val e = KotlinNullPointerException ("Response from " + invocation.service().getName() + '.' + invocation.method()
              .getName() + " was null but response body type was declared as non-null")
            cont.resumeWithException(e)
          } else cont.resume(body)
        } else cont.resumeWithException(HttpException(response))
      }
      1 -> {
        // A successful response with no body resumes with null. Unsuccessful responses become
        // HttpException in modes 0 and 1.
        if (response.isSuccess) cont.resume(response.body)
        else cont.resumeWithException(HttpException(response))
      }
      else -> cont.resume(response)
    }
  }
  override fun onFailure(call: Call2<Any?>, t: Throwable) {
    // Transport failures resume exceptionally in every mode, including mode 2.
    cont.resumeWithException(t)
  }
}
