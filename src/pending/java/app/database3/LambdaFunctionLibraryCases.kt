// The first commit's LambdaFunction as R8 merged it, kept here for its library cases: they are bodies of
// library internals (inlined or merged by R8) that the real libraries keep private, so they can't
// compile against the published APIs. src/main/java/app/database3/LambdaFunction.kt is the built version: its app cases, with
// each library case pointed at the real library call or left out.
package app.database3

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ActionInvoker
import app.ads2.InterstitialManager
import app.analytics2.ToolType
import app.calculator.CalculatorFragment
import app.calculator.CalculatorViewModel
import app.graph.GraphFragment
import app.instructions.VideoFragment
import app.language.LanguageFragment
import app.model.MathResult
import app.paywall.UpgradeDialogFragment
import app.reflect.KClassImpl
import app.reflect.StringCompanion
import app.serial.ClassSerializer
import app.serial.PolymorphicSerializer
import app.serial.builtins.BuiltinSerializers
import app.serial.descriptors.ContextualKind
import app.serial.descriptors.Descriptor
import app.serial.descriptors.IndexedDescriptor
import app.serial.descriptors.SerialDescriptorBuilder
import app.serial.factory.DescriptorBuilders
import app.sqlite.SupportDatabase
import app.state.StateKey
import app.state.StateMap
import app.steps.StepsDialogFragment
import app.survey.FirstSurveyFragment
import app.survey.SecondSurveyFragment
import app.ui.calculatordraw.CalculatorDrawFragment
import app.ui.sheet.AppFragment
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.main.MainActivity
import com.lanvirix.android.mathsolver.ui.survey.SurveyActivity
import com.lanvirix.android.mathsolver.ui.web.WebActivity
import java.util.Collections
import recents.RecentsStore
import serialization.internal.AnnotatedDescriptor
import serialization.internal.GenericDescriptor
import serialization.internal.ProviderModule
import serialization.internal.StringSerializer

/**
 * One callable whose behaviour is chosen by kind: target is the captured object, p is the single
 * argument. Each branch casts target and usually p to the types its kind expects, so a mismatch
 * throws ClassCastException. Any kind outside 0 to 23 returns target cast to ClassSerializer.
 */
class LambdaFunction(
    val kind: Int,
    val target: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                (target as AppDatabase)._supportDatabase = p as SupportDatabase
                return Unit
            }
            1 -> {
                (target as BaseActivity).launchInitTask()
                return Unit
            }
            2 -> {
                val fragment = target as AppFragment
                val isLoading = p as Boolean
                // If the fragment is detached or its activity is not a BaseActivity, the loading
                // state is dropped without error.
                val activity = fragment.activity as? BaseActivity
                activity?.showLoading(isLoading)
                return Unit
            }
            3 -> {
                val fragment = target as CalculatorFragment
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                return Unit
            }
            4 -> {
                val fragment = target as CalculatorDrawFragment
                val parent = fragment.parentFragment as? CalculatorFragment
                // The parent CalculatorFragment is notified before the drawing tool is selected.
                // Outside such a parent, only the tool is selected.
                parent?.runAction(ActionInvoker(8, fragment))
                (fragment.viewModelLazy.value as CalculatorViewModel).selectTool(ToolType.DRAWING)
                return Unit
            }
            5 -> {
                val result = target as MathResult
                val bundle = p as Bundle
                // The result is stored under "math_result" and the bundle is flagged
                // "from_history" as true.
                bundle.putParcelable("math_result", result)
                bundle.putBoolean("from_history", true)
                return Unit
            }
            6 -> {
                val activity = target as MainActivity
                val position = p as Int
                // The tab is marked activated before any ad is requested. When no
                // InterstitialManager instance is returned, no ad is shown.
                activity.binding.tabLayout.getTabAt(position)?.view?.isActivated = true
                val onAdClosedListener = SimpleAction(12)
                val adManager = InterstitialManager.holder.getInstance(activity) as InterstitialManager?
                adManager?.showAd(ActionInvoker(7, onAdClosedListener))
                return Unit
            }
            7 -> {
                val fragment = target as VideoFragment
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                return Unit
            }
            8 -> {
                val activity = target as FragmentActivity
                val bundle = p as Bundle
                val intent = activity.intent
                // Copies the "short_code" extra from the launching intent. If it is absent, null
                // is stored under the key.
                bundle.putString("short_code", intent?.getStringExtra("short_code"))
                return Unit
            }
            9 -> {
                (target as UpgradeDialogFragment).dismiss()
                return Unit
            }
            10 -> {
                (target as LanguageFragment).dismiss()
                return Unit
            }
            11 -> {
                (target as GraphFragment).dismiss()
                return Unit
            }
            12 -> {
                (target as StepsDialogFragment).dismiss()
                return Unit
            }
            13 -> {
                val fragment = target as FirstSurveyFragment
                (fragment.activity as? SurveyActivity)?.openStep(1)
                return Unit
            }
            14 -> {
                val fragment = target as SecondSurveyFragment
                (fragment.activity as? SurveyActivity)?.completeSurvey()
                return Unit
            }
            15 -> {
                (target as WebActivity).onBackPressedDispatcher.onBackPressed()
                return Unit
            }
            16 -> {
                val store = target as RecentsStore
                val preferences = p as StateMap
                // Keep a set entry only while it holds today's value, and store how many were kept
                var count = 0L
                for (entry in preferences.asMap().entries) {
                    if (entry.value is Set<*>) {
                        val key = entry.key as StateKey<Set<String>>
                        val value = entry.value as Set<*>
                        // Today is formatted again for each entry, so a pass that crosses midnight
                        // can test entries against different days.
                        val today = store.formatDay(System.currentTimeMillis())
                        if (value.contains(today)) {
                            // Example: sets {today, yesterday}, {today} and {yesterday} become
                            // {today}, {today} and removed, and the count becomes 2.
                            preferences.set(key, Collections.unmodifiableSet(hashSetOf(today)))
                            count += 1L
                            continue
                        }
                        preferences.remove(key)
                    }
                }
                val countKey = RecentsStore.countKey
                // When no set survives, the count key is removed rather than stored as zero.
                if (count == 0L) {
                    preferences.remove(countKey)
                } else {
                    preferences.set(countKey, count)
                }
                // This kind returns null, unlike the others that return Unit.
                return null
            }
            17 -> {
                (target as ArrayList<String>).add(p as String)
                return Unit
            }
            // Index 0 is the whole match. A group that did not take part in the match gives null.
            18 -> return (target as MatchGroupCollection)[p as Int]
            19 -> {
                val serializer = target as PolymorphicSerializer
                val builder = p as SerialDescriptorBuilder
                // The returned String serializer is not used here
                BuiltinSerializers.serializer(StringCompanion.INSTANCE)
                // The descriptor gets two elements, "type" then "value".
                SerialDescriptorBuilder.element(builder, "type", StringSerializer.descriptor)
                SerialDescriptorBuilder.element(
                    builder,
                    "value",
                    DescriptorBuilders.buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + (serializer.baseClass as KClassImpl).simpleName() + ">",
                        ContextualKind.INSTANCE,
                        emptyArray<Descriptor>(),
                    ),
                )
                builder.annotations = serializer.annotations
                return Unit
            }
            20 -> {
                val descriptor = target as IndexedDescriptor
                val index = p as Int
                // Example: element "id" whose descriptor is named "kotlin.Int" gives "id:
                // kotlin.Int". The index must be below the element count.
                return descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName()
            }
            21 -> {
                val serializer = target as AnnotatedDescriptor
                val builder = p as SerialDescriptorBuilder
                builder.annotations = serializer.annotations
                return Unit
            }
            22 -> {
                val descriptor = target as GenericDescriptor
                val index = p as Int
                return descriptor.elementNames[index] + ": " + descriptor.elementDescriptor(index).serialName()
            }
            23 -> {
                val serializer = target as ProviderModule
                val builder = p as SerialDescriptorBuilder
                // The call order fixes element indices: first is 0, second is 1, third is 2.
                SerialDescriptorBuilder.element(builder, "first", serializer.firstSerializer.descriptor)
                SerialDescriptorBuilder.element(builder, "second", serializer.secondSerializer.descriptor)
                SerialDescriptorBuilder.element(builder, "third", serializer.thirdSerializer.descriptor)
                return Unit
            }
            else -> return target as ClassSerializer
        }
    }
}
