package app.util

import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import app.network.screenHeight
import app.network.screenWidth
import com.google.android.material.tabs.TabLayout

/**
 * The activity's binding over the content view that its layout id made, bound on first use
 * (from setupViews on).
 */
fun <VB : ViewBinding> ComponentActivity.viewBinding(bind: (View) -> VB): Lazy<VB> =
    lazy(LazyThreadSafetyMode.NONE) {
        bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

/** The fragment's binding over its current view (read it while the view exists). */
fun <VB : ViewBinding> Fragment.viewBinding(bind: (View) -> VB): Lazy<VB> = object : Lazy<VB> {
    override val value: VB
        get() = bind(requireView())

    override fun isInitialized(): Boolean = view != null
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.enable() {
    isEnabled = true
}

fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

/** A click listener that ignores taps coming within 600 ms of the last handled one. */
fun View.setOnSafeClickListener(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= 600L) {
            lastClick = now
            action(it)
        }
    }
}

/** Pads the view by the system bars: at the top when isTop, at the bottom when isBottom. */
fun View.applyWindowInsets(isTop: Boolean = false, isBottom: Boolean = false) {
    val startTop = paddingTop
    val startBottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(
            top = startTop + if (isTop) bars.top else 0,
            bottom = startBottom + if (isBottom) bars.bottom else 0,
        )
        insets
    }
}

/**
 * Pads the view by the system bars on the sides flagged in sides: 1 top, 2 bottom (3 both).
 */
fun View.applyInsets(sides: Int) = applyWindowInsets(isTop = sides and 1 != 0, isBottom = sides and 2 != 0)

fun TabLayout.doOnTabSelected(action: (TabLayout.Tab?) -> Unit) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) = action(tab)
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    })
}

fun ViewPager.doOnPageSelected(action: (Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = action(position)
    })
}

/** dp in pixels on this device's screen. */
fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

fun Context.getScreenWidth(): Int = screenWidth

fun Context.getScreenHeight(): Int = screenHeight

/** The same view helpers, called with the view as first argument. */
object ViewUtils {
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun setOnClickListener(view: View, action: (View) -> Unit) = view.onClick(action)

    @JvmStatic
    fun setOnSafeClickListener(view: View, action: (View) -> Unit) = view.setOnSafeClickListener(action)

    /** dp in whole pixels on the view's screen. */
    @JvmStatic
    fun dpToPx(dp: Int, view: View): Int = (dp * view.resources.displayMetrics.density).toInt()
}
