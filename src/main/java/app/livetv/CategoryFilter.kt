/*
 * Holds four sets used for filtering; toString prints them under a name other than this class's
 * own.
 */
package app.livetv

data class CategoryFilter(
    val favorites: Set<Any>,
    val recents: Set<Any>,
    val manuallyBlocked: Set<Any>,
    val hiddenGroups: Set<Any>,
) {
    override fun toString(): String =
        "LiveTvNavigationOverlays(favorites=$favorites, recents=$recents, manuallyBlocked=$manuallyBlocked, " +
            "hiddenGroups=$hiddenGroups)"
}
