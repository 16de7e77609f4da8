package app.scan

/**
 * What the scan-quota dialog (PaywallDialogFragment) asks its caller to do: open the paywall, or
 * continue after a watched ad granted a bonus scan.
 */
enum class PaywallAction {
    REQUEST_PAYWALL,
    REQUEST_WATCH_ADS,
}
