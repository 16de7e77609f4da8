/*
 * Kotlin extension helpers for activities that run fragment transactions, start screens or return
 * results with extras built by a Bundle lambda, read the device ID and screen size, and hide the
 * soft keyboard. The starting helpers pair each launch with overridePendingTransition, so the new
 * screen slides in from the right while the old one holds. The ActivityUtils object forwards to
 * the same extensions with the activity as first argument. Its methods are marked @JvmStatic, so
 * Java code can call them as static methods.
 */
package app.network

import com.lanvirix.android.mathsolver.R
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import app.ui2.TouchHideKeyboardListener
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.main.MainActivity
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity

/**
 * Does nothing when rootView is null, and otherwise attaches a TouchHideKeyboardListener built
 * with this activity, the root view and an empty callback.
 */
fun FragmentActivity.hideKeyboardOnTouch(rootView: ConstraintLayout?) {
    val container: View? = rootView
    if (container !is EditText && container != null) {
        container.setOnTouchListener(TouchHideKeyboardListener(this, rootView!!) { })
    }
}

fun BaseActivity.replaceFragment(
    containerId: Int,
    fragment: Fragment,
    addToBackStack: Boolean = false,
    transaction: FragmentTransaction.() -> Unit = {}
) {
    val manager = supportFragmentManager
    // Adds the fragment on top of whatever the container holds instead of removing it, tagged with
    // its simple class name, so two instances of one class share a tag. The transaction lambda
    // runs before add, so any animations or operations it sets belong to this same transaction.
    manager.beginTransaction().apply {
        transaction()
        add(containerId, fragment, fragment.javaClass.simpleName)
        if (addToBackStack) {
            addToBackStack(fragment.javaClass.simpleName)
        }
    }.commitAllowingStateLoss()
    // commitAllowingStateLoss lets the commit run even after the activity has saved its state, at
    // the cost of the change being lost on restore. executePendingTransactions then runs it at
    // once, so the fragment is attached by the time this returns.
    manager.executePendingTransactions()
}

// No transition: the entering screen holds and the leaving one stays.
fun FragmentActivity.applyNoTransition() {
    overridePendingTransition(R.anim.hold, R.anim.stay)
}

/**
 * Inline, so the extras lambda is expanded at each call site, and the extras go into a fresh
 * Bundle before the start.
 */
inline fun Activity.startActivityWithExtras(
    cls: Class<*>,
    extras: Bundle.() -> Unit
) {
    val intent = Intent(this, cls)
    intent.putExtras(Bundle().apply(extras))
    startActivity(intent)
    overridePendingTransition(R.anim.slide_in_right, R.anim.hold)
}

/**
 * Only sets RESULT_OK with the extras, and the activity is not finished here, so the caller
 * finishes it to deliver the result.
 */
inline fun Activity.setResultWithExtras(extras: Bundle.() -> Unit) {
    val intent = Intent().apply { putExtras(Bundle().apply(extras)) }
    setResult(Activity.RESULT_OK, intent)
}

/**
 * Launching through the registered launcher delivers the result to that launcher's callback rather
 * than to onActivityResult.
 */
fun ActivityResultLauncher<Intent>.launchActivityForResult(
    context: Activity?,
    cls: Class<*>,
    extras: Bundle.() -> Unit
) {
    val intent = Intent(context, cls).apply { putExtras(Bundle().apply(extras)) }
    launch(intent)
    context?.overridePendingTransition(R.anim.slide_in_right, R.anim.hold)
}

inline fun ScanResultActivity.returnToMain(extras: Bundle.() -> Unit = {}) {
    val intent = Intent(this, MainActivity::class.java).apply {
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so MainActivity starts as the
        // only screen, and finish() then closes this result screen too.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        putExtras(android.os.Bundle().apply(extras))
    }

    startActivity(intent)
    overridePendingTransition(R.anim.slide_in_right, R.anim.hold)
    finish()
}

/**
 * Read from Settings.Secure with the hardware-ID lint check suppressed, and the value may be null,
 * which getAndroidDeviceId maps to an empty string.
 */
@get:SuppressLint("HardwareIds")
val Context.androidId: String?
    get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

val Context.screenWidth: Int
    get() {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as? android.view.WindowManager
        val displayMetrics = DisplayMetrics()
        // If the window manager cannot be obtained, the metrics keep their defaults, so the width
        // reads 0.
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

val Context.screenHeight: Int
    get() {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as? android.view.WindowManager
        val displayMetrics = DisplayMetrics()
        // Uses the same fallback as screenWidth, so the height reads 0 without a window manager.
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

/**
 * The same helpers called with the activity as first argument (ActivityUtils.x(activity, ...)),
 * the way most of the app calls them.
 */
object ActivityUtils {
    /**
     * Each forwarder here passes its arguments straight to the extension of the same name, so
     * behaviour matches the extension exactly.
     */
    @JvmStatic
    fun hideKeyboardOnTouch(activity: FragmentActivity, rootView: ConstraintLayout?) =
        activity.hideKeyboardOnTouch(rootView)

    @JvmStatic
    fun replaceFragment(
        activity: BaseActivity,
        containerId: Int,
        fragment: Fragment,
        addToBackStack: Boolean = false,
        transaction: FragmentTransaction.() -> Unit = {}
    ) = activity.replaceFragment(containerId, fragment, addToBackStack, transaction)

    @JvmStatic
    fun applyNoTransition(activity: FragmentActivity) = activity.applyNoTransition()

    @JvmStatic
    fun startActivityWithExtras(activity: Activity, cls: Class<*>, extras: Bundle.() -> Unit) =
        activity.startActivityWithExtras(cls, extras)

    @JvmStatic
    fun setResultWithExtras(activity: Activity, extras: Bundle.() -> Unit) = activity.setResultWithExtras(extras)

    /** onResultOk fills the extras of the launched screen (the names are the callers'). */
    @JvmStatic
    fun launchActivityForResult(
        launcher: ActivityResultLauncher<Intent>,
        fromContext: Activity?,
        clazz: Class<*>,
        onResultOk: Bundle.() -> Unit
    ) = launcher.launchActivityForResult(fromContext, clazz, onResultOk)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.screenWidth

    /** A tap on the screen's background: hides the soft keyboard from the focused view. */
    @JvmStatic
    fun handleViewTap(activity: Activity) {
        // Returns at once when no view has focus, since there is then no window token to hide the
        // keyboard from.
        val focused = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Flag 0 asks for no special hide behaviour.
        imm?.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /** Runs after a screen's close button pressed back: the closing transition. */
    @JvmStatic
    fun afterBackPressed(activity: FragmentActivity) = activity.applyNoTransition()

    /**
     * Maps a null ID to an empty string, so the return type stays non-null.
     */
    @JvmStatic
    fun getAndroidDeviceId(context: Context): String = context.androidId ?: ""
}
