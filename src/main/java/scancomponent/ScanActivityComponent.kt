package scancomponent

/** The activity component as Hilt_ScanActivity sees it. */
interface ScanActivityComponent
