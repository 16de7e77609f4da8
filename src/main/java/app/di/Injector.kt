package app.di

/**
 * The fragment component as the Hilt fragment bases (SolutionFragment's HiltFragmentBase) see it;
 * those fragments have no @Inject fields, so there is nothing to inject.
 */
interface Injector
