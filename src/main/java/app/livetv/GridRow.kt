/*
 * A composable lambda that shows one of four CategoryTree section titles, chosen by kind, and can
 * skip that work on recomposition.
 */
package app.livetv

import androidx.compose.runtime.Composer

internal class GridRow(
    private val config: CategoryTree,
    private val compact: Boolean,
    private val kind: Int,
) : Function3<a0.b_2, Composer, Int, Unit> {
    override fun invoke(item: a0.b_2, composer: Composer, changed: Int) {
        // kind 0, 1 and 2 pick the first three sections; any other value, such as 3 or -1, shows
        // the fourth.
        when (kind) {
            0 -> {
                // changed and 0x11 equals 16 only with bit 4 set and bit 0 clear, such as 0x10;
                // then a skipping composer skips the title, while 0x11 always draws it.
                if (changed and 0x11 != 16 || !composer.skipping) {
                    CollectionUtils.sectionTitle(0, config.firstSection.title, composer, compact)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (changed and 0x11 != 16 || !composer.skipping) {
                    CollectionUtils.sectionTitle(0, config.secondSection.title, composer, compact)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if (changed and 0x11 != 16 || !composer.skipping) {
                    CollectionUtils.sectionTitle(0, config.thirdSection.title, composer, compact)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (changed and 0x11 != 16 || !composer.skipping) {
                    CollectionUtils.sectionTitle(0, config.fourthSection.title, composer, compact)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
