/*
 * Supplies the per-item content for three lazy rows of cast members, channels and reviews,
 * choosing the item by index from items and the card composable by kind. Each branch runs the same
 * steps: build dirty flags from p1 and the index, and skip when nothing relevant changed.
 * Otherwise it looks up the item, remembers a click lambda that calls onClick with the index, and
 * passes that lambda to the card. p1 is only compared for change; p3 must be the Composer and p4
 * the changed flags.
 */
package app.details

import androidx.compose.runtime.Composer
import com.zenvaria.tv.data.model.CastMember
import com.zenvaria.tv.data.model.Review

// kind: 0 = cast member cards, 1 = channel cards, any other value = review cards
class ItemCardLambda(
    private val kind: Int,
    private val items: List<Any>,
    private val onClick: (Int) -> Unit,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val index = p2 as Int
                val composer = p3 as Composer
                val changed = p4 as Int
                var dirty = changed
                // Bits the caller left unset are filled by comparing with the previous
                // composition: 4 or 2 for p1 and 32 or 16 for the index, the higher value meaning
                // changed.
                if ((changed and 0xe) == 0) {
                    dirty = (if (composer.changed(p1)) 4 else 2) or changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Skips only when the masked flags equal 146 and the composer is skipping; with
                // changed = 0 and neither value changed, dirty becomes 18, so the card is still
                // composed.
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // items[index] must hold a CastMember here, or the cast throws
                    // ClassCastException.
                    val actor = items[index] as CastMember
                    composer.startReplaceableGroup(369422425)
                    composer.startReplaceableGroup(1813037348)
                    val onClickChanged = composer.changed(onClick)
                    // The lambda is rebuilt when the index bits are 32, when they fall outside 16,
                    // 32 and 48 and the index compares as changed, or when onClick changed; with
                    // index bits 16 and the same onClick the remembered lambda is reused.
                    val invalid = (((dirty and 0x70) xor 0x30) > 32 && composer.changed(index) ||
                        (dirty and 0x30) == 32) or onClickChanged
                    var itemClick = composer.rememberedValue()
                    // rememberedValue returns Composer.Empty on first composition, so a lambda is
                    // always stored then; later compositions hand the card the same instance while
                    // index and onClick stay unchanged.
                    if (invalid || itemClick === Composer.Empty) {
                        itemClick = { onClick(index) }
                        composer.updateRememberedValue(itemClick)
                    }
                    composer.endReplaceableGroup()
                    @Suppress("UNCHECKED_CAST")
                    SourceItem(actor, false, itemClick as () -> Unit, composer, 0x30)
                    composer.endReplaceableGroup()
                }
            }
            1 -> {
                val index = p2 as Int
                val composer = p3 as Composer
                val changed = p4 as Int
                var dirty = changed
                if ((changed and 0xe) == 0) {
                    dirty = (if (composer.changed(p1)) 4 else 2) or changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val channel = items[index] as LiveChannel
                    composer.startReplaceableGroup(373596358)
                    // Channel cards get a fixed width of 150, while the other two kinds pass no
                    // width.
                    val width2 = 150f
                    composer.startReplaceableGroup(1813173448)
                    val onClickChanged = composer.changed(onClick)
                    val invalid = (((dirty and 0x70) xor 0x30) > 32 && composer.changed(index) ||
                        (dirty and 0x30) == 32) or onClickChanged
                    var itemClick = composer.rememberedValue()
                    if (invalid || itemClick === Composer.Empty) {
                        itemClick = { onClick(index) }
                        composer.updateRememberedValue(itemClick)
                    }
                    composer.endReplaceableGroup()
                    @Suppress("UNCHECKED_CAST")
                    drawMediaCard(channel, width2, false, itemClick as () -> Unit, composer, 0x1B0)
                    composer.endReplaceableGroup()
                }
            }
            else -> {
                val index = p2 as Int
                val composer = p3 as Composer
                val changed = p4 as Int
                var dirty = changed
                if ((changed and 0xe) == 0) {
                    dirty = (if (composer.changed(p1)) 4 else 2) or changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same flow as the cast branch, with items[index] expected to be a Review
                    // drawn by reviewCard.
                    val review = items[index] as Review
                    composer.startReplaceableGroup(377585221)
                    composer.startReplaceableGroup(1813300230)
                    val onClickChanged = composer.changed(onClick)
                    val invalid = (((dirty and 0x70) xor 0x30) > 32 && composer.changed(index) ||
                        (dirty and 0x30) == 32) or onClickChanged
                    var itemClick = composer.rememberedValue()
                    if (invalid || itemClick === Composer.Empty) {
                        itemClick = { onClick(index) }
                        composer.updateRememberedValue(itemClick)
                    }
                    composer.endReplaceableGroup()
                    @Suppress("UNCHECKED_CAST")
                    reviewCard(review, false, itemClick as () -> Unit, composer, 0x30)
                    composer.endReplaceableGroup()
                }
            }
        }
        return Unit
    }
}
