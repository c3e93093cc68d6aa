/*
 * Composes one card of a collection row for the given index. It looks up the item's label, keeps a
 * focus requester and a focused flag across recompositions, and launches an effect keyed on the
 * row index that can move focus to this card. The card is drawn by renderMediaCardRow inside a
 * TopStart box, with an optional meta line overlaid at its corner. Click, menu and focus callbacks
 * are remembered and rebuilt only when the values they capture change. Every start group call must
 * be matched in the same order on each pass.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import cards.renderMediaCardRow
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.MessageBuilder
import kotlinx.coroutines.CoroutineScope
import media.MediaKeys
import nodes.NodeGroups
import kotlin.jvm.functions.Function4

class CollectionRowComposable(
    val items: List<MediaItem>,
    val labels: Map<String, String>,
    val rowIndex: Int,
    val onItemFocus: () -> Unit,
    val onItemClick: () -> Unit,
    val isSelectedRow: Boolean,
    val selectedId: String?,
    val onRowFocus: ((MediaItem) -> Unit)?,
    val cardWidth: Float,
    val isTv: Boolean,
    val onKeyAction: (MediaItem, Int) -> Unit,
    val visibleItems: List<MediaItem>,
    val onLongPress: () -> Unit,
    val onMenu: (MediaItem) -> Unit,
    val showDetails: Boolean
) : Function4<z7.u_2, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: z7.u_2, p2: Int, p3: Composer, p4: Int) {
        val scope = p1
        val index = p2
        val composer = p3
        val changed = p4
        // Flags 4 and 2 record whether the scope changed, and 32 and 16 do the same for the index;
        // each is set only when the caller left that slot unset.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skips only when the flags report scope and index unchanged (2 and 16) and the 128 bit is
        // also set. Changed 0 with equal inputs gives dirty 18, and 18 and 0x93 is 18, so the card
        // recomposes.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        composer.startReplaceableGroup(-856293047)
        val type = item.type
        // Labels are keyed by id and type joined with an underscore; an item without an entry gets
        // a null label.
        val key = MessageBuilder.joinKey(item.id, type, "_")
        val cardLabel = labels[key]
        composer.startReplaceableGroup(-1690189927)
        val rememberedRequester = composer.rememberedValue()
        val empty = Composer.Empty
        val focusRequester = (
            if (rememberedRequester === empty) {
                MessageBuilder.newFocusRequester(composer)
            } else {
                rememberedRequester
            }
            ) as FocusRequester
        // The focused flag starts false on first composition and then persists; it is shared with
        // the selection effect and the click handler.
        var rememberedFocus = MessageBuilder.nextRememberedValue(-1690187810, composer, false)
        if (rememberedFocus === empty) {
            rememberedFocus = mutableStateOf(false)
            composer.updateRememberedValue(rememberedFocus)
        }
        val focusState = rememberedFocus as MutableState<Boolean>
        composer.endReplaceableGroup()

        // Focus this card when the row's selected index points at it.
        val rowKey = rowIndex
        composer.startReplaceableGroup(-1690170932)
        val rowChanged = composer.changed(rowKey)
        // Example: an index flagged changed (0x20) makes dirty and 0x30 equal 32, so the effect is
        // rebuilt. An index flagged unchanged (0x10) gives indexFlags 32, which is not above 32,
        // so only the row, onItemFocus or onItemClick can rebuild it.
        val indexFlags = (dirty and 0x70) xor 0x30
        val effectInvalid = ((indexFlags > 32 && composer.changed(index)) || (dirty and 0x30) == 32) or
            rowChanged or
            composer.changed(onItemFocus) or
            composer.changed(onItemClick)
        var effect = composer.rememberedValue()
        if (effectInvalid || effect === empty) {
            effect = SelectionFocusEffect(rowIndex, index, onItemFocus, onItemClick, focusState, focusRequester, null)
            composer.updateRememberedValue(effect)
        }
        composer.endReplaceableGroup()
        // Keyed on rowIndex alone, so a rebuilt effect lambda does not restart a running effect;
        // only a new row index does.
        LaunchedEffect(rowKey, effect as suspend CoroutineScope.() -> Unit, composer)

        composer.startReplaceableGroup(733328855)
        val topStart = Alignment.TopStart
        val measurePolicy = rememberBoxMeasurePolicy(topStart, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val keyHash = composer.compositeKeyHash
        val localMap = composer.currentCompositionLocalMap
        val constructor = ComposeUiNode.Constructor
        val content = modifierMaterializerOf(Modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            NodeGroups.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        NodeGroups.materialize(0, content, SkippableUpdater(composer), composer, 2058660585)
        val boxScope = BoxScopeInstance
        // Cards in the selected row are full size with two text lines; cards in other rows are
        // compact with one line.
        val compact = !isSelectedRow
        val maxLines = if (isSelectedRow) 2 else 1
        // Marked focused only when a selection exists and matches this item's key; a null
        // selection marks no card.
        val isFocused = selectedId != null && selectedId == MediaKeys.itemKey(item)

        composer.startReplaceableGroup(-1369958045)
        val rowFocus = onRowFocus
        val focusCallback: (() -> Unit)?
        if (rowFocus == null) {
            focusCallback = null
        } else {
            composer.startReplaceableGroup(1182174509)
            val callbackInvalid = composer.changed(rowFocus) or composer.changed(item)
            var callback = composer.rememberedValue()
            if (callbackInvalid || callback === empty) {
                callback = ItemCallback(rowFocus, item, 0)
                composer.updateRememberedValue(callback)
            }
            focusCallback = callback as () -> Unit
            composer.endReplaceableGroup()
        }
        composer.endReplaceableGroup()
        val focusModifier = Modifier.focusRequester(focusRequester)

        composer.startReplaceableGroup(-1369955290)
        val keyActionChanged = composer.changed(onKeyAction) or composer.changed(item)
        // Uses the same index test as the effect, plus onKeyAction, the item, visibleItems and
        // onLongPress; onItemFocus and onItemClick do not invalidate the click handler.
        val clickInvalid = (((indexFlags > 32 && composer.changed(index)) || (dirty and 0x30) == 32) or keyActionChanged) or
            composer.changed(visibleItems) or
            composer.changed(onLongPress)
        var click = composer.rememberedValue()
        if (clickInvalid || click === empty) {
            click = CardClickHandler(onKeyAction, item, index, visibleItems, onLongPress, focusState)
            composer.updateRememberedValue(click)
        }
        val onClick = click as () -> Unit
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-1369941008)
        val menuInvalid = composer.changed(onMenu) or composer.changed(item)
        var menu = composer.rememberedValue()
        if (menuInvalid || menu === empty) {
            menu = ItemCallback(onMenu, item, 1)
            composer.updateRememberedValue(menu)
        }
        val onMenuClick = menu as () -> Unit
        composer.endReplaceableGroup()

        renderMediaCardRow(
            item,
            cardWidth,
            compact,
            cardLabel,
            false,
            false,
            false,
            false,
            isTv,
            true,
            null,
            maxLines,
            0,
            isFocused,
            0.0f,
            false,
            onClick,
            onMenuClick,
            focusCallback,
            focusModifier,
            composer,
            0,
            6,
            109040
        )
        composer.startReplaceableGroup(-1369933976)
        // The meta line sits at the box's top start, inset 8 dp from the left and top, and is
        // emitted after the card so it lies over the card's corner.
        if (showDetails) {
            renderMetaLine(
                item,
                boxScope.run { Modifier.align(topStart) }.padding(start = 8.dp, top = 8.dp),
                composer,
                0
            )
        }
        NodeGroups.endGroups(composer, false, false, true, false)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
