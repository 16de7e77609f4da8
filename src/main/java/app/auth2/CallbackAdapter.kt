package app.auth2

import com.android.billingclient.api.Purchase

class CallbackAdapter(
  val kind: Int,
  val callback: Function1<Any?, Any?>
) : Function1<Any?, Any?> {
  /**
   * Kinds 0, 1 and 4 ignore their input and always pass true. Every branch but the last returns
   * Unit.
   */
  override fun invoke(input: Any?): Any? = when (kind) {
    0 -> {
      callback(true)
      Unit
    }

    1 -> {
      callback(true)
      Unit
    }

    2 -> {
      callback(input as Purchase)
      Unit
    }

    3 -> {
      // -1 is the OK result code
      callback((input as Int) == -1)
      Unit
    }

    4 -> {
      callback(true)
      Unit
    }

    else -> {
      // Copies the exception through the callback; the copy is kept only if its message matches the original
      val exception = input as Throwable
      // Any failure, including a result that is not a Throwable, yields null.
      runCatching {
        val copy = callback(exception) as Throwable
        if (exception.message != copy.message && copy.message != exception.toString()) null else copy
      }.getOrNull()
    }
  }
}
