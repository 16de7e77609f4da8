/*
 * Runs one action chosen by kind each time it is invoked. The actions cover screen navigation,
 * dialog dismissal, filling argument bundles and helpers for serialization descriptors. kind and
 * target are fixed at construction, while p changes with each call. Most branches return Unit;
 * kinds 18, 20 and 22 and the fallback return a value.
 */
package app.database3

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DeferredAction
import app.ads2.InterstitialManager
import app.analytics2.ToolType
import app.calculator.CalculatorFragment
import app.graph.GraphFragment
import app.instructions.VideoFragment
import app.language.LanguageFragment
import app.model.MathResult
import app.paywall.UpgradeDialogFragment
import app.steps.StepsDialogFragment
import app.survey.FirstSurveyFragment
import app.survey.SecondSurveyFragment
import app.ui.calculatordraw.CalculatorDrawFragment
import app.ui.sheet.AppFragment
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.main.MainActivity
import com.lanvirix.android.mathsolver.ui.survey.SurveyActivity
import com.lanvirix.android.mathsolver.ui.web.WebActivity
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * One callable whose behaviour is chosen by kind: target is the captured object, p is the single
 * argument. Each branch casts target and usually p to the types its kind expects, so a mismatch
 * throws ClassCastException. Kinds 1-15 are the app's; kinds 17-20, 22 and the rest are Kotlin
 * stdlib and kotlinx.serialization lambdas (17 list add, 18 regex group, 19 PolymorphicSerializer's
 * descriptor, 20/22 a descriptor's element text, else a contextual serializer provider). R8 had
 * also merged Room's init (0), Firebase's heartbeat-storage cleanup (16) and two kotlinx
 * serialization descriptor builders (21, 23) in here; those work on library internals that have no
 * public API and nothing in the app reaches them, so they are left out.
 */
class LambdaFunction(
    val kind: Int,
    val target: Any?,
) : (Any?) -> Any? {

    /**
     * The unchecked cast is the ArrayList<String> cast in kind 17, which the JVM cannot check for
     * the element type.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override operator fun invoke(p: Any?): Any? {
        // Any kind without its own branch, including 0, 16, 21 and 23, reaches the fallback, where
        // target must be a KSerializer or the cast throws.
        when (kind) {
            1 -> {
                (target as BaseActivity).launchInitTask()
                return Unit
            }
            2 -> {
                val fragment = target as AppFragment
                // p must be a non-null Boolean; a null p makes the cast throw before the activity
                // is looked up.
                val isLoading = p as Boolean
                // If the fragment is detached or its host is not a BaseActivity, the safe cast
                // gives null and the loading state is left unchanged.
                val activity = fragment.activity as? BaseActivity
                activity?.setLoading(isLoading)
                return Unit
            }
            3 -> {
                val fragment = target as CalculatorFragment
                // A detached fragment has no activity, so the back press is skipped instead of
                // failing.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                return Unit
            }
            4 -> {
                val fragment = target as CalculatorDrawFragment
                val parent = fragment.parentFragment as? CalculatorFragment
                // The limit check gets a callback that runs DeferredAction kind 8 on this
                // fragment. markInputFinished still runs afterwards, even if there is no
                // CalculatorFragment parent.
                parent?.checkScanLimit { DeferredAction(8, fragment)() }
                fragment.calculatorViewModel.markInputFinished(ToolType.DRAWING)
                return Unit
            }
            5 -> {
                val result = target as MathResult
                val bundle = p as Bundle
                // Writes into the caller's bundle instead of returning it, storing the result
                // together with a from_history flag set to true.
                bundle.putParcelable("math_result", result)
                bundle.putBoolean("from_history", true)
                return Unit
            }
            6 -> {
                val activity = target as MainActivity
                val position = p as Int
                // getTabAt returns null for a position outside the tabs, so an out-of-range p
                // marks nothing but still shows the ad.
                activity.binding.tabLayout.getTabAt(position)?.view?.isActivated = true
                val onAdClosedListener = ConstantSupplier(12)
                val adManager = InterstitialManager.getInstance(activity)
                // If getInstance returns null, no interstitial is shown and the close callback
                // never runs.
                adManager?.showInterstitial { DeferredAction(7, onAdClosedListener)() }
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
                // If the extra is absent, getStringExtra gives null, and the bundle still gets a
                // short_code key holding null.
                bundle.putString("short_code", intent?.getStringExtra("short_code"))
                return Unit
            }
            // Kinds 9 to 12 differ only in the fragment type that target must have before dismiss
            // is called.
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
                (fragment.activity as? SurveyActivity)?.showSelectedTabIndex(1)
                return Unit
            }
            14 -> {
                val fragment = target as SecondSurveyFragment
                (fragment.activity as? SurveyActivity)?.checkCameraPermission()
                return Unit
            }
            15 -> {
                (target as WebActivity).onBackPressedDispatcher.onBackPressed()
                return Unit
            }
            17 -> {
                (target as ArrayList<String>).add(p as String)
                return Unit
            }
            // Gives null for a group that took no part in the match.
            18 -> return (target as MatchGroupCollection)[p as Int]
            19 -> {
                val serializer = target as PolymorphicSerializer<*>
                val builder = p as ClassSerialDescriptorBuilder
                // Builds a two-element descriptor: a string "type" and a contextual "value". For a
                // base class Shape, the value is named kotlinx.serialization.Polymorphic<Shape>.
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL,
                    ),
                )
                return Unit
            }
            20, 22 -> {
                val descriptor = target as SerialDescriptor
                val index = p as Int
                // For element 0 named id with a descriptor named kotlin.Int, this returns "id:
                // kotlin.Int". An index outside the descriptor's elements throws.
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            else -> return target as KSerializer<*>
        }
    }
}
