/*
 * Holds unrelated one-argument functions chosen by caseIndex: Bundle and FragmentTransaction
 * setup, a Remote Config settings change, coroutine context filters, small predicates, and the
 * descriptor and member text for JSON elements. Most branches cast p1 to the type they expect, so
 * the wrong argument for an index throws. Configuring branches return Unit; filters, predicates
 * and the formatter return their result.
 */
package app.scan

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import app.database3.ConstantSupplier
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonPrimitive
import kotlin.coroutines.CoroutineContext

// Several small callbacks in one class; caseIndex selects which one runs.
class ScanLambda(val caseIndex: Int): (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            14 -> {
                (p1 as FirebaseRemoteConfigSettings.Builder).setFetchTimeoutInSeconds(0L)
                return Unit
            }
            // Cases 13 and 11 only check that p1 is a Map, throwing otherwise; the map itself is
            // never read.
            13 -> {
                p1 as Map<*, *>
                return Unit
            }
            12 -> {
                // Cases 12, 10, 8 and 0 check for a Boolean and cases 7, 4 and 9 for an Int; the
                // value is discarded and Unit returned.
                val it = (p1 as Boolean)
                return Unit
            }
            19 -> {
                // Safe cast: a dispatcher of another kind, or a non-dispatcher element such as a
                // CoroutineName, yields null, but a p1 that is not a context element still throws.
                return (p1 as CoroutineContext.Element) as? ExecutorCoroutineDispatcher
            }
            18 -> {
                return (p1 as CoroutineContext.Element) as? CoroutineDispatcher
            }
            11 -> {
                p1 as Map<*, *>
                return Unit
            }
            10 -> {
                val it = (p1 as Boolean)
                return Unit
            }
            15 -> {
                // Only the second component matters: Pair(x, 1) gives true, Pair(x, null) gives
                // false.
                val (_, sub) = p1 as Pair<*, *>
                return sub != null
            }
            16 -> {
                return p1 == null
            }
            7 -> {
                val it = p1 as Int
                return Unit
            }
            17 -> {
                // Throws for any non-String p1, including null.
                return p1 as String
            }
            20 -> {
                return p1
            }
            6 -> {
                val it = (p1 as Bundle)
                it.putBoolean("is_redo", true)
                return Unit
            }
            4 -> {
                val it = p1 as Int
                return Unit
            }
            21 -> {
                // Only checks the builder type; no elements are added.
                p1 as ClassSerialDescriptorBuilder
                return Unit
            }
            // Configures the transaction that puts the steps screen over the solution: with
            // reordering allowed, the manager drops operations that cancel each other out, so a
            // repeated replace leaves no duplicate fragment behind.
            5 -> {
                val it = (p1 as FragmentTransaction)
                it.setReorderingAllowed(true)
                return Unit
            }
            3 -> {
                val it = (p1 as Bundle)
                // Cases 3 and 2 differ only in the support_type value written into the Bundle.
                it.putInt("support_type", 1)
                return Unit
            }
            8 -> {
                val it = p1 as Boolean
                return Unit
            }
            9 -> {
                val it = p1 as Int
                return Unit
            }
            2 -> {
                val it = (p1 as Bundle)
                it.putInt("support_type", 2)
                return Unit
            }
            1 -> {
                val it = (p1 as Bundle)
                it.putString("from_screen", "SettingFragment")
                return Unit
            }
            0 -> {
                val it = p1 as Boolean
                return Unit
            }
            22 -> {
                // Adds five elements in a fixed order, and their positions become the element
                // indices of the built descriptor, so reordering these calls changes those
                // indices.
                val builder = p1 as ClassSerialDescriptorBuilder
                builder.element("JsonPrimitive", ConstantSupplier(22).invoke() as SerialDescriptor)
                builder.element("JsonNull", ConstantSupplier(23).invoke() as SerialDescriptor)
                builder.element("JsonLiteral", ConstantSupplier(24).invoke() as SerialDescriptor)
                builder.element("JsonObject", ConstantSupplier(25).invoke() as SerialDescriptor)
                builder.element("JsonArray", ConstantSupplier(26).invoke() as SerialDescriptor)
                return Unit
            }
            else -> {
                // Every index without its own case lands here, including negative ones; p1 must be
                // a Map.Entry with a String key.
                val (key, value) = p1 as Map.Entry<String, JsonElement>
                // Produces one JSON object member. For example, key a with value JsonPrimitive(1)
                // gives "a":1, where the key is written as a quoted, escaped JSON string.
                return buildString {
                    append(JsonPrimitive(key))
                    append(':')
                    append(value)
                }
            }
        }
    }
}
