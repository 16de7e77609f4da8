package applaunch

/** How the app was opened again (after the first launch): the source the re-open event logs. */
enum class Source(val value: String) {
    Notification("notification"),
    Deeplink("deeplink"),
    Reopen("reopen"),
}
