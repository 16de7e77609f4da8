// The first commit's BundleHelper as R8 merged it, kept here for its library cases: they are bodies of
// library internals (inlined or merged by R8) that the real libraries keep private, so they can't
// compile against the published APIs. src/main/java/app/compat2/BundleHelper.kt is the built version: its app cases, with
// each library case pointed at the real library call or left out.
package app.compat2

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

object BundleHelper {

    /**
     * Checks run in order, and a value takes the first matching branch. So a String goes to
     * CharSequence, never to Serializable.
     */
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = pairs.size.let { n ->
        Bundle(n).apply {
            for ((first, value) in pairs) {

                // A null value is stored as a null String, so the key stays present.
                if (value == null) putString(first, null) else if (value is Boolean) putBoolean(first, value) else if (value is Byte) putByte(first, value) else if (value is Char) putChar(first, value) else if (value is Double) putDouble(first, value) else if (value is Float) putFloat(first, value) else if (value is Int) putInt(first, value) else if (value is Long) putLong(first, value) else if (value is Short) putShort(first, value) else if (value is Bundle) putBundle(first, value) else if (value is CharSequence) putCharSequence(first, value) else if (value is Parcelable) putParcelable(first, value) else if (value is BooleanArray) putBooleanArray(first, value) else if (value is ByteArray) putByteArray(first, value) else if (value is CharArray) putCharArray(first, value) else if (value is DoubleArray) putDoubleArray(first, value) else if (value is FloatArray) putFloatArray(first, value) else if (value is IntArray) putIntArray(first, value) else if (value is LongArray) putLongArray(first, value) else if (value is ShortArray) putShortArray(first, value) else if (value is Array<*>) {
                    // Arrays dispatch on component type. Parcelable is tested before String, and
                    // String before CharSequence.
                    value.javaClass.componentType.let { componentType ->
                        if (Parcelable::class.java.isAssignableFrom(componentType!!)) {
                            @Suppress("UNCHECKED_CAST")
                            putParcelableArray(first, value as Array<Parcelable>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            @Suppress("UNCHECKED_CAST")
                            putStringArray(first, value as Array<String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            @Suppress("UNCHECKED_CAST")
                            putCharSequenceArray(first, value as Array<CharSequence>)
                        } else if (Serializable::class.java.isAssignableFrom(componentType)) {
                            // Any other Serializable element type stores the whole array as one
                            // Serializable value.
                            putSerializable(first, value as Serializable)
                        } else {
                            // Arrays of any other type are rejected, for example Array<Any>, whose
                            // component type is Object.
                            throw IllegalArgumentException("Illegal value array type ${componentType.canonicalName} for key \"$first\"")
                        }
                    }
                } else if (value is Serializable) putSerializable(first, value) else if (value is IBinder) putBinder(first, value) else if (value is Size) BundleSizeHelper.putSize(this, first, value) else if (value is SizeF) BundleSizeHelper.putSizeF(this, first, value) else throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$first\"")
            }
        }
    }

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // API 28 and up take a separate path.
        if (Build.VERSION.SDK_INT >= 28) {
            return BillingHelper.createAsync(looper)
        }

        try {

            // Below 28, the non-public (Looper, Callback, boolean) constructor is reached by
            // reflection. Passing true requests asynchronous messages. If the lookup fails, the
            // code falls through to a plain handler.
            val constructor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            return constructor.newInstance(looper, null, true)
        } catch (e: IllegalAccessException) {

        } catch (e: InstantiationException) {
        } catch (e: NoSuchMethodException) {
        } catch (e: InvocationTargetException) {
            // Exceptions thrown inside the constructor are rethrown unwrapped if they are
            // RuntimeException or Error. Other causes are wrapped.
            val cause = e.cause

            if (cause is RuntimeException) {

                throw cause
            }
            if (cause is Error) {

                throw cause
            }
            throw RuntimeException(cause)
        }

        // The async constructor is unavailable, so fall back to a plain handler.
        return android.os.Handler(looper)
    }

    @JvmStatic
    fun getParcelableCompat(bundle: Bundle, s: String?, c: Class<*>?): Any? {
        // API 34 and up delegate to BundleApi34.
        if (Build.VERSION.SDK_INT >= 34) {
            return BundleApi34.getParcelable(bundle, s, c)
        } else {
            val parcelable = bundle.getParcelable<Parcelable?>(s)
            // c must not be null. A missing key or a value of another class yields null.
            return if (!c!!.isInstance(parcelable)) null else parcelable
        }

    }
}
