// The first commit's i0_2 as R8 merged it, kept here for its library cases: they are bodies of
// library internals (inlined or merged by R8) that the real libraries keep private, so they can't
// compile against the published APIs. src/main/java/androidx/lifecycle/DeferredAction.kt is the built version: its app cases, with
// each library case pointed at the real library call or left out.
package androidx.lifecycle

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import builders.DescriptorBuilders
import calculator.CalculatorFragment
import com.lanvirix.android.mathsolver.data.database.AppDatabase_Impl
import com.lanvirix.android.mathsolver.ui.auth.AuthActivity
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import com.lanvirix.android.mathsolver.ui.widget.camera.CameraCustomView
import com.google.android.gms.internal.ads.Ug
import compat.BundleUtils
import core.Database
import core.SwitchFunction
import descriptors.BuiltDescriptor
import descriptors.ContextualDescriptor
import descriptors.Descriptor
import descriptors.OpenKind
import extras.ExtrasSetter
import helpers.ContextHelper
import history.HistoryFragment
import history.HistoryType
import holders.RefHolder
import java.io.File
import app.model.MathResult
import openhelper.DaoObject
import openhelper.DatabaseOpenHelper
import openhelper.LazyHelper
import result.ResultFragment
import savedstate.OwnerObserver
import savedstate.RegistryOwner
import serial.PolymorphicTypeSerializer
import services.ContextService
import utils.ContextUtils

// Runs one of several deferred actions, selected by A, on the captured value B.
class i0_2(
    @JvmField val A: Int,
    @JvmField val B: Any?
) : () -> Any? {
    override fun invoke(): Any? = when (A) {
        0 -> h0_2.d(B as x0_2)

        1 -> {
            val statement = B as androidx.appcompat.view.menu.e_2
            val sql = statement.d()
            val database = statement.a as Database
            // Both checks run before the writable database is opened, so a failing check stops the
            // statement from being compiled.
            database.checkAccess()
            database.checkState()
            database.getOpenHelper().getWritableDatabase().compileStatement(sql)
        }

        2 -> {
            Ug.z(B)
            throw NullPointerException()
        }

        3 -> {
            val provider = B as RegistryOwner
            provider.i().a(OwnerObserver(provider))
            Unit
        }

        4 -> {
            val factory = B as LazyHelper
            // The path goes under noBackupFilesDir only when a name exists and
            // useNoBackupDirectory is set; otherwise the bare name is passed on, and a null name
            // stays null.
            val databasePath = factory.name?.takeIf { factory.useNoBackupDirectory }?.let {
                File(factory.context.noBackupFilesDir, it).absolutePath
            }
            val config = RefHolder(4, null)
            val helper: SQLiteOpenHelper = if (databasePath != null) {
                DatabaseOpenHelper(factory.context, databasePath, config, factory.callback, factory.allowDataLossOnRecovery)
            } else {
                DatabaseOpenHelper(factory.context, factory.name, config, factory.callback, factory.allowDataLossOnRecovery)
            }
            // Write-ahead logging is set after construction, before the helper is returned.
            helper.setWriteAheadLoggingEnabled(factory.writeAheadLoggingEnabled)
            helper
        }

        5 -> {
            val database = B as AppDatabase_Impl
            DaoObject()
        }

        // A missing "from_screen" extra gives an empty string, never null.
        6 -> ((B as AuthActivity).intent.getStringExtra("from_screen")
            ?: "")

        7 -> {
            (B as Function0<*>).invoke()
            Unit
        }

        8 -> {
            val fragment = B as CalculatorFragment
            val formula = fragment.getBinding().formulaView.getFormula()
            // An empty formula launches nothing; the result is Unit either way.
            if (formula.isNotEmpty()) {
                val activity: FragmentActivity = fragment.requireActivity()
                ContextUtils.startActivity(
                    activity,
                    SolutionActivity::class.java,
                    ExtrasSetter(formula, 1)
                )
            }
            Unit
        }

        // Missing arguments fall back to the HISTORY ordinal, but a bundle without "type" gives 0
        // from getInt.
        9 -> (B as HistoryFragment).argumentsBundle?.getInt("type")
            ?: HistoryType.HISTORY.ordinal

        10 -> {
            val context = B as Context
            ContextUtils.fromContext(context)
        }

        11 -> {
            val request = B as ContextService
            ContextUtils.fromContext(request.context)
        }

        12 -> {
            val fragment = B as ResultFragment
            fragment.argumentsBundle?.let {
                // The class-typed getParcelable exists from API 33. Older releases use the untyped
                // call with a safe cast, so a value of another type gives null. Absent arguments
                // also give null.
                if (Build.VERSION.SDK_INT >= 33) {
                    BundleUtils.getParcelable(it, "ARG_MATH_RESULT", MathResult::class.java) as MathResult?
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("ARG_MATH_RESULT") as? MathResult
                }
            }
        }

        13 -> {
            val request = B as ContextHelper
            ContextUtils.fromContext(request.context)
        }

        // "display" is the value of Context.DISPLAY_SERVICE.
        14 -> (B as CameraCustomView).context.getSystemService("display") as DisplayManager

        15 -> {
            val serializer = B as PolymorphicTypeSerializer
            // The polymorphic descriptor has open kind and no element descriptors. It is then
            // bound to the serializer's base class.
            val descriptor = DescriptorBuilders.buildDescriptor(
                "kotlinx.serialization.Polymorphic",
                OpenKind.INSTANCE,
                arrayOf<Descriptor>(),
                SwitchFunction(19, serializer)
            )
            ContextualDescriptor(descriptor, serializer.baseClass)
        }

        else -> (B as BuiltDescriptor).let { com.bumptech.glide.c_2.q(it, it.typeParameters) }
    }
}
