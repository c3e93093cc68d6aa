package app.playback3

class TabItemContent(
    val tabType: CachedProfile,
) : (b8.t_2, Int, androidx.compose.runtime.Composer, Int) -> Unit {

    override fun invoke(scope: b8.t_2, index: Int, composer: androidx.compose.runtime.Composer, changed: Int) {
        if ((changed and 0x81) == 128 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The branch depends on the declaration order of CachedProfile. Reordering or
            // inserting constants changes which view is shown, and any ordinal above 3 throws
            // after closing its group.
            when (tabType.ordinal) {
                0 -> {
                    composer.startReplaceGroup(-142051088)
                    TabItemViews.wideItem(0.0f, null, composer, 0)
                    composer.endReplaceGroup()
                }
                1 -> {
                    composer.startReplaceGroup(-142048945)
                    TabItemViews.tallItem(0.0f, null, composer, 0)
                    composer.endReplaceGroup()
                }
                2 -> {
                    composer.startReplaceGroup(-142046767)
                    TabItemViews.listItem(null, composer, 0)
                    composer.endReplaceGroup()
                }
                3 -> {
                    composer.startReplaceGroup(-142044626)
                    TabItemViews.compactItem(null, composer, 0)
                    composer.endReplaceGroup()
                }
                else -> {
                    composer.startReplaceGroup(-142052885)
                    composer.endReplaceGroup()
                    // The group is closed before the throw, so the startReplaceGroup and endReplaceGroup calls stay paired.
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
