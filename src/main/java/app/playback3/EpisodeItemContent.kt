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
) : (androidx.compose.foundation.lazy.LazyItemScope, Int, androidx.compose.runtime.Composer, Int) -> Unit {

    /**
     * index must be within items, because items[index] throws otherwise.
     */
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int, composer: androidx.compose.runtime.Composer, changed: Int) {
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = items[index]
            val indexBits = dirty and 0x7e
            composer.startReplaceGroup(-1765102709)
            val source = item.source
            composer.startReplaceGroup(1189987161)
            val sourceChanged = composer.changed(source)
            var display = composer.rememberedValue()
            val empty = androidx.compose.runtime.Composer.Empty
            if (sourceChanged || display === empty) {
                // The display is mapped again only when the check on item.source reports a change
                // or the marker is read back.
                display = SourceDisplayMapper.toDisplay(item.source)
                composer.updateRememberedValue(display)
            }
            val sourceDisplay = display as SourceDisplay
            composer.endReplaceGroup()
            val selectedIndex = this.selectedIndex
            val onClick = this.onClick
            // While focused, row 0 always uses the featured layout. It ignores focusedIndex, never
            // gets a long-click action, and is selected only when selectedIndex is 0.
            if (index == 0 && hasFocus) {
                // The first row is shown as the featured row while focused
                composer.startReplaceGroup(1189990240)
                val isSelected = selectedIndex == 0
                val isSelectable = this.isSelectable
                // Only a selectable row that is not the last one is highlighted.
                val showHighlight = isSelectable && !isLast
                composer.startReplaceGroup(1189994269)
                val clickChanged = composer.changed(onClick) or composer.changed(item)
                var click = composer.rememberedValue()
                if (clickChanged || click === empty) {
                    // Variant 0 builds the featured row's click and variant 1 builds the normal
                    // row's click. Both are rebuilt when onClick or item changes.
                    click = SourceClickAction(onClick, item, 0)
                    composer.updateRememberedValue(click)
                }
                @Suppress("UNCHECKED_CAST")
                val clickAction = click as Function0<Any?>
                composer.endReplaceGroup()
                SourceRows.featuredSourceRow(item, sourceDisplay, isSelected, isSelectable, showHighlight, clickAction, actions, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1189996740)
                val isSelected = selectedIndex == index
                val isFocused = index == focusedIndex
                composer.startReplaceGroup(1190001629)
                val clickChanged = composer.changed(onClick) or composer.changed(item)
                var click = composer.rememberedValue()
                if (clickChanged || click === empty) {
                    click = SourceClickAction(onClick, item, 1)
                    composer.updateRememberedValue(click)
                }
                @Suppress("UNCHECKED_CAST")
                val clickAction = click as Function0<Any?>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1190003156)
                val longClickAction: Function0<Any?>?
                if (this.isSelectable) {
                    composer.startReplaceGroup(1190003517)
                    val onLongClick = this.onLongClick
                    val longClickChanged = composer.changed(onLongClick) or
                        ((((dirty and 0x70) xor 0x30) > 32 && composer.changed(index)) || (dirty and 0x30) == 32) or
                        composer.changed(item)
                    var longClick = composer.rememberedValue()
                    if (longClickChanged || longClick === empty) {
                        longClick = IndexedItemAction(onLongClick, index, item, 2)
                        composer.updateRememberedValue(longClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    longClickAction = longClick as Function0<Any?>
                    composer.endReplaceGroup()
                } else {
                    longClickAction = null
                }
                composer.endReplaceGroup()
                // Shifting by 3 moves the index bits from 0x70 to 0x380. For example, 0x20 becomes
                // 0x100, and the scope bits 0xe fall outside the mask.
                SourceRows.sourceRow(
                    item, sourceDisplay, index, isSelected, isFocused, this.isSelectable, showDivider,
                    clickAction, longClickAction, composer, (indexBits shl 3) and 0x380
                )
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
        }
    }
}
