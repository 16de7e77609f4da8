package app.ui.touch

/**
 * Tap state for TouchListener: when the last tap ended, and whether the view counts as pressed
 * (a tap within 300 ms of the previous one keeps it pressed). onTap runs on each tap.
 */
class TapTracker(val onTap: () -> Unit) {
    var lastTapTime = 0L
    var pressed = false
}
