/*
 * Draws one row of a source list for a lazy scope, with the row chosen by the index passed in. The
 * item's SourceDisplay is built by SourceDisplayMapper and cached until its source changes. Index
 * 0 while hasFocus is true gets featuredSourceRow with a variant-0 SourceClickAction. Every other
 * row gets sourceRow with a variant-1 SourceClickAction, plus a long-click IndexedItemAction when
 * isSelectable, or null when not. Each cached action is rebuilt when its callback or item changes.
 */
package app.playback3

import widgets.IndexedItemAction

class EpisodeItemContent(
    val items: List<SourcePresentation>,
    val hasFocus: Boolean,
    val selectedIndex: Int,
    val isSelectable: Boolean,
    val isLast: Boolean,
    val onClick: Function1<*, *>,
    val actions: SearchRepository2,
    val focusedIndex: Int,
    val showDivider: Boolean,
    val onLongClick: Function2<*, *, *>,
) : (a0.b_2, Int, q0.n_2, Int) -> Unit {

    override fun invoke(scope: a0.b_2, index: Int, composer: q0.n_2, changed: Int) {
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.f(scope)) 4 else 2) or changed
        } else {
            changed
        }
        // Index bits go into 0x70: 32 or 16 depending on composer.d(index), unless changed already
        // carries them.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        if ((dirty and 0x2db) == 146 && composer.G()) {
            composer.T()
        } else {
            // Throws when index is outside items.
            val item = items[index]
            val indexBits = dirty and 0x7e
            composer.Z(-1765102709)
            val source = item.source
            composer.Z(1189987161)
            val sourceChanged = composer.f(source)
            var display = composer.P()
            val empty = q0.k_2.a
            if (sourceChanged || display === empty) {
                display = SourceDisplayMapper.toDisplay(item.source)
                composer.k0(display)
            }
            val sourceDisplay = display as SourceDisplay
            composer.r(false)
            val selectedIndex = this.selectedIndex
            val onClick = this.onClick
            // Index 0 without focus falls through to the regular row.
            if (index == 0 && hasFocus) {
                // The first row is shown as the featured row while focused
                composer.Z(1189990240)
                // Selection here compares selectedIndex with 0, not with focusedIndex.
                val isSelected = selectedIndex == 0
                val isSelectable = this.isSelectable
                // The highlight needs a selectable row that is not the last one.
                val showHighlight = isSelectable && !isLast
                composer.Z(1189994269)
                val clickChanged = composer.f(onClick) or composer.f(item)
                var click = composer.P()
                if (clickChanged || click === empty) {
                    click = SourceClickAction(onClick, item, 0)
                    composer.k0(click)
                }
                @Suppress("UNCHECKED_CAST")
                val clickAction = click as Function0<Any?>
                composer.r(false)
                SourceRows.featuredSourceRow(item, sourceDisplay, isSelected, isSelectable, showHighlight, clickAction, actions, composer, 0)
                composer.r(false)
            } else {
                composer.Z(1189996740)
                val isSelected = selectedIndex == index
                val isFocused = index == focusedIndex
                composer.Z(1190001629)
                val clickChanged = composer.f(onClick) or composer.f(item)
                var click = composer.P()
                if (clickChanged || click === empty) {
                    click = SourceClickAction(onClick, item, 1)
                    composer.k0(click)
                }
                @Suppress("UNCHECKED_CAST")
                val clickAction = click as Function0<Any?>
                composer.r(false)
                composer.Z(1190003156)
                val longClickAction: Function0<Any?>?
                if (this.isSelectable) {
                    composer.Z(1190003517)
                    val onLongClick = this.onLongClick
                    val longClickChanged = composer.f(onLongClick) or
                        ((((dirty and 0x70) xor 0x30) > 32 && composer.d(index)) || (dirty and 0x30) == 32) or
                        composer.f(item)
                    var longClick = composer.P()
                    if (longClickChanged || longClick === empty) {
                        longClick = IndexedItemAction(onLongClick, index, item, 2)
                        composer.k0(longClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    longClickAction = longClick as Function0<Any?>
                    composer.r(false)
                } else {
                    longClickAction = null
                }
                composer.r(false)
                // The shift moves the 0x70 index bits into 0x380, for example 32 becomes 256. The
                // scope bits land in 0x70 and are masked away.
                SourceRows.sourceRow(
                    item, sourceDisplay, index, isSelected, isFocused, this.isSelectable, showDivider,
                    clickAction, longClickAction, composer, (indexBits shl 3) and 0x380
                )
                composer.r(false)
            }
            composer.r(false)
        }
    }
}
