/*
 * Renders one list item as a cast card or a review card, chosen by mode. The constructor taking
 * onClick second sets mode 0 (CastMember via SourceItem), and the other sets mode 1 (Review via
 * reviewCard). invoke unpacks untyped arguments and may return early; otherwise it shows the card
 * with a click handler reused across calls.
 */
package app.details

import app.ui.details.SourceItem
import app.ui.details.reviewCard
import com.zenvaria.tv.data.model.CastMember
import com.zenvaria.tv.data.model.Review

class CastReviewItem(
    private val mode: Int,
    private val reviews: List<*>,
    private val castKind: ContentType,
    private val selectedIndex: Int,
    private val onClick: (Any?) -> Any?
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    constructor(
        reviews: List<*>,
        castKind: ContentType,
        selectedIndex: Int,
        onClick: (Any?) -> Any?
    ) : this(1, reviews, castKind, selectedIndex, onClick)

    constructor(reviews: List<*>, onClick: (Any?) -> Any?, castKind: ContentType, selectedIndex: Int) : this(0, reviews, castKind, selectedIndex, onClick)

    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?
    ): Any? {
        val itemScope = first as b8.t_2
        val index = (second as Number).toInt()
        val composer = third as q0.n_2
        val changed = (fourth as Number).toInt()
        var dirty = changed
        // Unset scope bits (0x6) and index bits (0x30) are filled in as 4 or 2 and 32 or 16. For
        // example, changed = 0x80 with both checks false gives 0x80|2|16 = 146, which allows the
        // early return.
        if ((changed and 6) == 0) {
            dirty = (if (composer.f(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // Nothing changed and the composer may skip this item
        if ((dirty and 0x93) == 146 && composer.G()) {
            composer.T()
            return Unit
        }
        when (mode) {
            0 -> {
                val item = reviews[index] as CastMember
                composer.Z(-1547791948)
                composer.Z(-465570354)
                // Index bits 0x20 mean changed. Bits 0x10 give (0x10 xor 0x30) = 32, which is not
                // above 32, so composer.d is not asked again.
                val indexChanged = ((dirty and 0x70) xor 0x30) > 32 && composer.d(index) || (dirty and 0x30) == 32
                val invalid = indexChanged or composer.f(onClick)
                var handler = composer.P()
                // The handler from composer.P() is kept unless invalid or identical to q0.k_2.a.
                // Otherwise an invoker with code 0 is made and passed to composer.k0.
                if (invalid || handler === q0.k_2.a) {
                    handler = IntegerCallbackInvoker(index, 0, onClick)
                    composer.k0(handler)
                }
                composer.r(false)
                // With castKind REVIEWS, no cast card is selected.
                val selected = castKind == ContentType.CAST && index == selectedIndex
                SourceItem(item, selected, handler as () -> Any?, composer, 0)
                composer.r(false)
            }

            else -> {
                val item = reviews[index] as Review
                composer.Z(-1063048677)
                val selected = castKind == ContentType.REVIEWS && index == selectedIndex
                composer.Z(935544932)
                val invalid = composer.f(onClick) or
                    (((dirty and 0x70) xor 0x30) > 32 && composer.d(index) || (dirty and 0x30) == 32)
                var handler = composer.P()
                if (invalid || handler === q0.k_2.a) {
                    // Review handlers carry code 11 instead of 0.
                    handler = IntegerCallbackInvoker(index, 11, onClick)
                    composer.k0(handler)
                }
                composer.r(false)
                reviewCard(item, selected, handler as () -> Any?, composer, 0)
                composer.r(false)
            }
        }
        return Unit
    }
}
