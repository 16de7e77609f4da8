package graphcomponent

/** The activity component as Hilt_GraphActivity sees it. */
interface GraphActivityComponent
