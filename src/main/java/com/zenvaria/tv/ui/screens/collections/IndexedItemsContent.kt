/*
 * Renders one filter tab per lazy list index, turning the integer at that index into the tab's
 * label and highlight, and gives FilterTab a click handler that reports the value.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

class IndexedItemsContent(
    private val values: List<Int>,
    private val selected: Int?,
    private val onSelect: (Int) -> Unit,
    private val focusRequesters: Map<Int, FocusRequester>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // The composer is asked whether the index changed only when the caller's flags leave the
        // bits under 0x30 unset.
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skip when the index is unchanged and the composer allows skipping
        if ((dirty and 0x91) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val value = values[index]
            val label = value.toString()
            val isSelected = selected != null && value == selected
            composer.startReplaceGroup(-1398290562)
            // The remembered click lambda is rebuilt only when onSelect or the value changes, or
            // on first use when the slot holds Composer.Empty, so other recompositions reuse it.
            val invalid = composer.changed(onSelect) or composer.changed(value)
            var onClick = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = { onSelect(value) }
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val clickHandler = onClick as () -> Unit
            composer.endReplaceGroup()
            // getValue throws if focusRequesters has no entry for this value, so every value needs
            // a requester.
            CollectionsScreenKt2.FilterTab(
                label = label,
                selected = isSelected,
                onClick = clickHandler,
                modifier = Modifier.focusRequester(focusRequesters.getValue(value)),
                composer = composer,
            )
        }
    }
}
