/*
 * Holds an optional category tree with its loading and failure flags.
 */
package app.livetv

data class LiveTvCategoryTreeLoadState(
    val tree: CategoryTree?,
    val loading: Boolean,
    val failed: Boolean
)
