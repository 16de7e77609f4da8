package app.ui.touch

/**
 * A view that counts quick repeated taps (TouchListener kind 1): the time of the last tap, whether
 * the previous tap is still part of the run, and what a tap does.
 */
interface TapTracker {
    var lastTapTime: Long
    var pressed: Boolean

    fun onTap()
}
