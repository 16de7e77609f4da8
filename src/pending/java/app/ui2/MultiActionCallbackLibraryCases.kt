// The first commit's MultiActionCallback as R8 merged it, kept here for its library cases: they are bodies of
// library internals (inlined or merged by R8) that the real libraries keep private, so they can't
// compile against the published APIs. src/main/java/app/ui2/MultiActionCallback.kt is the built version: its app cases, with
// each library case pointed at the real library call or left out.
package app.ui2

import android.os.Bundle
import android.widget.FrameLayout
import app.ads2.AdContainerView
import app.binding.ActionFunction
import app.calculator2.CalculatorFragment
import app.database3.LambdaFunction
import app.model.StepType
import app.network.ActivityUtils
import app.steps.StepsDialogFragment
import app.steps.StepsFragment
import app.steps.StepsStateProvider
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import com.google.android.gms.internal.ads.Ug
import coroutines.Resumable
import descriptors.SerialDescriptor
import descriptors.SerialKind
import descriptors.StructureKind
import flow.DescriptorBuilder
import json.Json
import json.JsonNameAnnotation
import jsoninternal.JsonNames
import rating.RatingDialogFragment
import serialization.internal.EnumDescriptorHolder
import serialization.internal.EnumSerialDescriptor
import java.util.Locale
import kotlin.collections.CollectionsKt

/**
 * What first and second hold depends on kind. Each branch casts them, so a pair that does not fit
 * its kind throws ClassCastException.
 */
class MultiActionCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val firstJob = first as Resumable
            val secondJob = second as Resumable
            // first is always resumed before second.
            firstJob.resume(null)
            secondJob.resume(null)
            Unit
        }
        1 -> (first as FrameLayout).addView(second as AdContainerView)
        2 -> {
            val fragment = first as CalculatorFragment
            val query = second as String
            val activity = fragment.requireActivity()
            ActivityUtils.startActivityWithExtras(activity, SolutionActivity::class.java, ActionFunction(query, 2))
            Unit
        }
        3 -> {
            val dialog = first as RatingDialogFragment
            val onConfirmed = second as () -> Unit
            dialog.dismissInternal(false, false)
            // The dialog is dismissed before onConfirmed runs.
            onConfirmed()
            Unit
        }
        4 -> {
            val stepsFragment = first as StepsFragment
            val stepType = second as StepType
            val fragmentManager = stepsFragment.childFragmentManager
            // Showing a dialog after state is saved throws IllegalStateException, so in that case
            // only the loading flag is reset.
            if (stepsFragment.isAdded && !fragmentManager.isStateSaved) {
                val bundle = Bundle().apply {
                    putString("math_result_id", stepsFragment.solutionId)
                    // The step number is read as Number, so any numeric type works. A null value
                    // throws instead.
                    putInt("result_index", stepsFragment.methodIndexLazy.value)
                    putInt("math_step_number", ((stepsFragment.stepViewModel.stepNumber.value) as Number).toInt())
                    putString("math_view_type", stepType.value)
                }
                val dialog = StepsDialogFragment().apply {
                    setArguments(bundle)
                    callback = StepsStateProvider(stepsFragment, 9)
                }
                dialog.show(fragmentManager, "ExplainDialogFragment")
            } else {
                stepsFragment.loading = false
            }
            Unit
        }
        5 -> {
            val holder = first as EnumDescriptorHolder
            val name = second as String
            // A descriptor already on holder wins. Otherwise one is built with an element for each
            // value, in the order of values. The new descriptor is returned, not kept on holder.
            holder.descriptor ?: run {
                val values = holder.values
                val enumDescriptor = EnumSerialDescriptor(name, values.size)
                for (value in values) {
                    enumDescriptor.addElement(value.name, false)
                }
                enumDescriptor
            }
        }
        6 -> {
            val name = first as String
            val holder = second as EnumDescriptorHolder
            DescriptorBuilder.build(name, SerialKind.ENUM, arrayOf<SerialDescriptor>(), LambdaFunction(21, holder))
        }
        7 -> {
            val descriptor = first as SerialDescriptor
            val json = second as Json
            // Case-insensitive matching applies only to class descriptors. Locale.ROOT keeps
            // lowercasing independent of the device locale, e.g. "TITLE" always becomes "title".
            val ignoreCase = json.configuration.caseInsensitive && descriptor.kind == StructureKind.CLASS
            JsonNames.validate(descriptor, json)
            // Maps each alternative JSON name to its element index, keeping insertion order.
            val names = LinkedHashMap<Any?, Any?>()
            val count = descriptor.elementsCount
            for (i in 0 until count) {
                var annotations: List<Any?> = descriptor.getElementAnnotations(i)

                var result: ArrayList<Any?> = ArrayList()
                for (element in annotations) {
                    if (element is JsonNameAnnotation) result.add(element)
                }

                val jsonNameAnnotation = CollectionsKt.n(result) as JsonNameAnnotation?

                if (jsonNameAnnotation != null) {
                    var names2: Array<out String>? = jsonNameAnnotation.names()
                    if (names2 != null) {
                        val iterator3 = names2.iterator()
                        while (iterator3.hasNext()) {
                            val name = iterator3.next()
                            // With ignoreCase, an alias "UserName" is stored as "username".
                            val key = if (ignoreCase) name.lowercase(Locale.ROOT) else name
                            JsonNames.putName(names as MutableMap<String?, Int?>, descriptor, key, i)
                        }
                    }
                }
                // The element's own name is added only in case-insensitive mode, lowercased.
                // Otherwise only its aliases are mapped.
                val lower = if (ignoreCase) descriptor.getElementName(i).lowercase(Locale.ROOT) else null
                if (lower != null) JsonNames.putName(names as MutableMap<String?, Int?>, descriptor, lower, i)
            }
            val mapOf = names as Map<Any?, Any?>
            // An empty map is replaced by emptyMap(), so the mutable map is never returned empty.
            if (mapOf.isEmpty()) emptyMap<Any?, Any?>() else mapOf
        }
        else -> {
            val descriptor = first as SerialDescriptor
            Ug.z(second)
            val count = descriptor.elementsCount
            val array = arrayOfNulls<String>(count)
            // Each element's name is stored at its index.
            for (i in 0 until count) {
                array[i] = descriptor.getElementName(i)
            }
            // With zero elements an empty array is returned.
            array
        }
    }
}
