package injection

/**
 * Member injection for ManageSubscriptionActivity; the component injects the activity it was built
 * for.
 */
interface ManageSubscriptionActivity_GeneratedInjector {
    fun injectManageSubscriptionActivity()
}
