/*
 * Emits one item layout chosen by the ordinal of tabType: wide, tall, list or compact item views
 * from TabItemViews. Each is wrapped in its own composer.Z group that is closed with
 * composer.r(false).
 */
package app.playback3

class TabItemContent(
    val tabType: CachedProfile,
) : (b8.t_2, Int, q0.n_2, Int) -> Unit {

    override fun invoke(scope: b8.t_2, index: Int, composer: q0.n_2, changed: Int) {
        // When (changed and 0x81) equals 128 and composer.G() is true, only composer.T() runs and
        // no item is emitted.
        if ((changed and 0x81) == 128 && composer.G()) {
            composer.T()
        } else {
            // For example, ordinal 1 calls TabItemViews.tallItem(0.0f, null, composer, 0).
            when (tabType.ordinal) {
                0 -> {
                    composer.Z(-142051088)
                    TabItemViews.wideItem(0.0f, null, composer, 0)
                    composer.r(false)
                }
                1 -> {
                    composer.Z(-142048945)
                    TabItemViews.tallItem(0.0f, null, composer, 0)
                    composer.r(false)
                }
                2 -> {
                    composer.Z(-142046767)
                    TabItemViews.listItem(null, composer, 0)
                    composer.r(false)
                }
                3 -> {
                    composer.Z(-142044626)
                    TabItemViews.compactItem(null, composer, 0)
                    composer.r(false)
                }
                else -> {
                    // Any ordinal above 3 opens and closes its group before throwing.
                    composer.Z(-142052885)
                    composer.r(false)
                    throw androidx.datastore.preferences.protobuf.j1_2()
                }
            }
        }
    }
}
