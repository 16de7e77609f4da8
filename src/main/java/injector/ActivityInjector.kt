package injector

/**
 * Member injection through the activity component: injects the activity the component was built
 * for (the Hilt_Scan*, Hilt_GraphActivity bases call it).
 */
interface ActivityInjector {
    fun inject()
}
