package scancomponent

/** The activity component as Hilt_ScanResultActivity sees it. */
interface ScanResultActivityComponent
