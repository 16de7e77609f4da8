/*
 * Pairs an icon resource with a title resource for one tab.
 */
package app.model

data class TabItem(
    val iconResource: Int,
    val titleResource: Int
)
