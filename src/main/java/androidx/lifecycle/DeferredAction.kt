package androidx.lifecycle

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.ActionFunction
import app.graph.GraphFragment
import app.history.HistoryTab
import app.model.MathResult
import app.network.androidId
import app.network.startActivityWithExtras
import app.steps.SolutionStepsViewModel
import app.ui.calculatordraw.CalculatorDrawFragment
import com.lanvirix.android.mathsolver.ui.auth.AuthActivity
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import com.lanvirix.android.mathsolver.ui.widget.camera.CameraCustomView
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Runs one of several deferred actions, selected by kind, on the captured target. Cases 6-10 and
 * 12-14 are the app's lazies; 15 and the rest are kotlinx.serialization's descriptor lazies,
 * reduced to the public calls they stand for. R8 had also merged lifecycle's saved-state-handles
 * lazy (0), Room's statement lazy (1), a dead null check (2), savedstate's recreator hookup (3),
 * sqlite's open-helper lazy (4), Room's QuestionDao_Impl lazy (5; AppDatabase_Impl builds its DAO
 * itself) and a device-id lazy whose owner is not in the tree (11); those
 * work on library internals or an unknown owner, nothing in the app reaches them, and they are
 * left out.
 */
class DeferredAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // A missing "from_screen" extra gives an empty string, never null.
        6 -> ((target as AuthActivity).intent.getStringExtra("from_screen")
            ?: "")

        7 -> {
            (target as Function0<*>).invoke()
            Unit
        }

        8 -> {
            val fragment = target as CalculatorDrawFragment
            val formula = fragment.binding.formulaView.formula
            // An empty formula launches nothing; the result is Unit either way.
            if (formula.isNotEmpty()) {
                val activity: FragmentActivity = fragment.requireActivity()
                activity.startActivityWithExtras(SolutionActivity::class.java) { ActionFunction(formula, 1)(this) }
            }
            Unit
        }

        // Missing arguments fall back to the HISTORY ordinal, but a bundle without "type" gives 0
        // from getInt.
        9 -> (target as Fragment).arguments?.getInt("type")
            ?: HistoryTab.HISTORY.ordinal

        10 -> (target as Context).androidId

        12 -> {
            val fragment = target as GraphFragment
            fragment.arguments?.let {
                // The class-typed getParcelable exists from API 33. Older releases use the untyped
                // call with a safe cast, so a value of another type gives null. Absent arguments
                // also give null.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable("ARG_MATH_RESULT", MathResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("ARG_MATH_RESULT") as? MathResult
                }
            }
        }

        13 -> (target as SolutionStepsViewModel).context.androidId

        // "display" is the value of Context.DISPLAY_SERVICE.
        14 -> (target as CameraCustomView).context.getSystemService("display") as DisplayManager

        15 -> (target as PolymorphicSerializer<*>).descriptor

        else -> (target as SerialDescriptor).hashCode()
    }
}
