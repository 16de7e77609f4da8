package app.di

/**
 * The fragment component as InjectedBottomSheetFragment sees it; the sheets have no @Inject fields,
 * so there is nothing to inject.
 */
interface FragmentInjector
