/*
 * Renders one entry of a lazily laid-out media row by picking one of three card shapes for the
 * item at the given index: a compact card, an expanded gradient card, or a standard content card.
 * Each call reads items[index] and runs the load-more check against the category's item count. It
 * then keeps focus and press callbacks in the composer, so they last across recompositions until
 * the item or index changes. Which branch runs depends on showHeader, showImage, whether the index
 * is below 10, and whether the item is selected with both badge and subtitle on. Every replaceable
 * group opened here is closed in reverse order before returning.
 */
package app.home

import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import app.playback3.MediaCards
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import kotlin.jvm.internal.Lambda
import outline.LayoutOutlines

/**
 * All sizes, visibility flags, shared states and the label map are fixed at construction. Only the
 * scope, index and composer vary from call to call, so changing any flag needs a new instance.
 */
internal class MediaItemRow(
    private val headerHeight: Float,
    private val itemSpacing: Float,
    private val cardWidth: Float,
    private val cardHeight: Float,
    private val selectedIndex: Int,
    private val category: Category,
    private val rowTitle: String,
    private val rowSubtitle: String,
    private val items: List<MediaItem>,
    private val itemLabels: Map<String, String>,
    private val onItemClick: () -> Unit,
    private val focusedItem: MutableState<Pair<MediaItem, Int>?>,
    private val pressedItem: MutableState<Pair<MediaItem, Int>?>,
    private val hasFocusState: State<Boolean>,
    private val loadMoreEnabled: Boolean,
    private val selectable: Boolean,
    private val showHeader: Boolean,
    private val showImage: Boolean,
    private val showTitles: Boolean,
    private val showBadge: Boolean,
    private val showSubtitle: Boolean,
    private val showProgress: Boolean,
    private val showDescription: Boolean,
    private val isFocusable: Boolean,
    private val isCompact: Boolean,
    private val isLoading: Boolean,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        int: Int,
    ) {
        // dirty starts as the caller's change bits. The two checks below fill in the scope and
        // index bits only when the caller left them unset.
        var dirty = int
        // The caller gave no change bits for scope, so the composer is asked and 4 (changed) or 2
        // (unchanged) is merged in.
        if ((int and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or int
        }
        // The same is done for the index: 32 when it changed, 16 when it did not.
        if ((int and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip when neither the scope nor the index changed
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // There is no bounds check, so an index outside items throws IndexOutOfBoundsException.
        val item = items[index]
        // This outer group stays open through whichever branch runs and is closed only at the end
        // of invoke.
        composer.startReplaceableGroup(1139726982)
        val isPlaceholder = item.isPlaceholder
        // Counts against category.items, not items. With paging on and 40 category items, 40 - 5 =
        // 35, so indices 35 and above mark the end.
        val isLastItem = loadMoreEnabled && index >= category.items.size - 5
        // Called for every item, placeholders included, before any branch is chosen. It receives
        // the placeholder flag, the near-end flag, the category size, the item id and onItemClick.
        LoadMoreTrigger(isPlaceholder, isLastItem, category.items.size, item.id, onItemClick, composer, 0)

        // Selected state (available for both image and text-only modes)
        val isSelected = selectable && index == selectedIndex

        // Memoize callbacks to prevent recreation on each recomposition
        composer.startReplaceableGroup(-1487253214)
        // Evaluated first, so the item comparison runs on every pass even when the index test
        // below short-circuits.
        val itemChanged = composer.changed(item)
        // The focus callback is rebuilt when the index counts as changed, either from its bits in
        // dirty or from a fresh composer check, or when the item changed. The non-short-circuit or
        // keeps the item result in play.
        val focusInvalid =
            ((((dirty and 0x70) xor 0x30) > 32 && composer.changed(index)) || (dirty and 0x30) == 32) or itemChanged
        var focusCallback = composer.rememberedValue()
        // Composer.Empty means nothing has been remembered in this slot yet, as on first
        // composition.
        if (focusInvalid || focusCallback === Composer.Empty) {
            focusCallback = ValueSetterSupplier(focusedItem, item, index)
            composer.updateRememberedValue(focusCallback)
        }
        val onFocus = focusCallback as () -> Unit
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-1487248782)
        // The press callback is keyed on the item alone, since its supplier receives pressedItem
        // and the item but no index.
        val pressInvalid = composer.changed(item)
        var pressCallback = composer.rememberedValue()
        if (pressInvalid || pressCallback === Composer.Empty) {
            pressCallback = DeferredActionSupplier(pressedItem, 0, item)
            composer.updateRememberedValue(pressCallback)
        }
        val onPress = pressCallback as () -> Unit
        composer.endReplaceableGroup()

        // Compact path, for real items when headers are on. Placeholders with showHeader set fall
        // through to the image or text-only paths below.
        if (showHeader && !item.isPlaceholder) {
            composer.startReplaceableGroup(1140083202)
            // The compact card is highlighted only when it is the selected index and hasFocusState
            // reads false.
            val highlighted = isSelected && !hasFocusState.value
            CompactMediaCard(item, headerHeight, highlighted, onFocus, onPress, null, composer, 3072, 64)
            composer.endReplaceableGroup()
        } else {
            val topAlignment = c1.a_2.t
            // Starts as isFocusable. The standard image card replaces it with the completion check
            // when showTitles is on.
            var titleFlag = isFocusable
            // Image cards are used only for non-placeholder items at indices 0 to 9. Index 10 and
            // beyond, and every placeholder, take the text-only branch even with showImage on.
            if (showImage && !item.isPlaceholder && index < 10) {
                composer.startReplaceableGroup(1140703667)
                // Label shown for the item, looked up by its type and id
                val itemLabel = "${item.mediaType}_${item.id}"
                composer.startReplaceableGroup(-1487210700)
                // Uses or rather than || so that both comparisons run and each updates its
                // remembered slot on every pass.
                val labelInvalid = composer.changed(itemLabel) or composer.changed(showTitles)
                var labelHolder = composer.rememberedValue()
                if (labelInvalid || labelHolder === Composer.Empty) {
                    labelHolder = derivedStateOf(MapValueSupplier(showTitles, itemLabels, itemLabel, 0))
                    composer.updateRememberedValue(labelHolder)
                }
                // Only the standard card below reads this state; the expanded branch builds it but
                // never reads it.
                val labelState = labelHolder as State<String?>
                composer.endReplaceableGroup()
                val boxScope = androidx.compose.foundation.layout.b_2.a
                val bottomAlignment = c1.a_2.p

                // The expanded card needs badge, selection and subtitle all set; any one of them
                // off gives the standard card.
                if (showBadge && isSelected && showSubtitle && !item.isPlaceholder) {
                    // Expanded card with the rank overlay for the selected item
                    composer.startReplaceableGroup(1141760953)
                    // One animated height sizes both the outer box and the gradient card inside
                    // it, so the two stay in step.
                    val maxHeight = animatedHeight(headerHeight, composer)
                    val cardModifier = androidx.compose.foundation.layout.d_2.h(
                        androidx.compose.foundation.layout.d_2.n(Modifier, maxHeight),
                        itemSpacing
                    )
                    // Opens the outer box. A layout node is created on first insertion and reused
                    // after that, and its measure policy, composition locals and key hash are then
                    // written.
                    composer.startReplaceableGroup(733328855)
                    val outerPolicy = rememberBoxMeasurePolicy(topAlignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val outerKeyHash = composer.compoundKeyHash
                    val outerLocals = composer.currentCompositionLocalMap
                    val constructor = ComposeUiNode.Constructor
                    val outerContent = materializerOf(cardModifier)
                    composer.startReusableNode()
                    // inserting is true only while this slot is composed for the first time; later
                    // passes call useNode on the existing node.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(outerPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(outerLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written on insertion, or when the remembered value differs
                    // from the current hash; otherwise no update is made.
                    if (composer.inserting || composer.rememberedValue() != outerKeyHash) {
                        LayoutOutlines.setCompositeKeyHash(outerKeyHash, composer, outerKeyHash, setKeyHash)
                    }
                    LayoutOutlines.startContent(0, outerContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)

                    // A nested box with its own measure policy from bottomAlignment, holding both
                    // the gradient card and the options dialog.
                    composer.startReplaceableGroup(733328855)
                    val innerPolicy = rememberBoxMeasurePolicy(bottomAlignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val innerKeyHash = composer.compoundKeyHash
                    val innerLocals = composer.currentCompositionLocalMap
                    val innerContent = materializerOf(Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(innerPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(innerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                        LayoutOutlines.setCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    LayoutOutlines.startContent(0, innerContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)

                    // Receives the animated height rather than headerHeight, along with both card
                    // sizes, row title and subtitle, the loading flag and onPress. No focus
                    // callback is passed.
                    MediaCards.gradient(
                        item,
                        maxHeight,
                        cardWidth,
                        rowSubtitle,
                        cardHeight,
                        rowTitle,
                        isLoading,
                        onPress,
                        composer,
                        24960
                    )
                    // index + 1 makes the shown position 1-based, so the first item passes 1. The
                    // progress flag is passed inverted.
                    ShowOptionsDialog(
                        index + 1,
                        isSelected,
                        !showProgress,
                        androidx.compose.foundation.layout.a_2.o(
                            bi.e_2.K(boxScope.a(Modifier, bottomAlignment), 2.0f),
                            8f,
                            0f,
                            0f,
                            0f,
                            14
                        ),
                        composer,
                        0
                    )
                    // Two endLayout calls, one for each startContent above, close the inner box
                    // first and then the outer one.
                    LayoutOutlines.endLayout(composer, false, true, false, false)
                    LayoutOutlines.endLayout(composer, false, true, false, false)
                    composer.endReplaceableGroup()
                } else {
                    // Standard image card: a single box sized by headerHeight, holding the content
                    // card and the options dialog.
                    composer.startReplaceableGroup(1144194422)
                    val cardModifier = androidx.compose.foundation.layout.d_2.n(Modifier, headerHeight)
                    composer.startReplaceableGroup(733328855)
                    val boxPolicy = rememberBoxMeasurePolicy(bottomAlignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val constructor = ComposeUiNode.Constructor
                    val boxContent = materializerOf(cardModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        LayoutOutlines.setCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    LayoutOutlines.startContent(0, boxContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)

                    // The progress flag is inverted here and passed the same way to both the card
                    // and the dialog.
                    val hideProgress = !showProgress
                    val isEnabled = labelState.value
                    // showOverlay is false only when showDescription is on and the item is
                    // selected.
                    val showOverlay = !showDescription || !isSelected
                    if (showTitles) {
                        // With titles on, the title flag depends only on whether the item is
                        // completed; isFocusable no longer matters.
                        titleFlag = !item.isCompleted
                    }
                    val highlighted = isSelected && !hasFocusState.value
                    // True only with titles off and not a selected item with description on. For
                    // example, showTitles false, showDescription true and selected gives false.
                    val focused = !showTitles && (!showDescription || !isSelected)
                    MediaCards.MediaCardContent(
                        item,
                        headerHeight,
                        hideProgress,
                        isEnabled,
                        focused,
                        false,
                        true,
                        showOverlay,
                        false,
                        titleFlag,
                        rowTitle,
                        0,
                        0,
                        highlighted,
                        1.0f,
                        false,
                        onFocus,
                        onPress,
                        null,
                        null,
                        composer,
                        819462144,
                        1769472,
                        1585168
                    )
                    // The same options dialog as in the expanded card, with the same position and
                    // inverted progress flag.
                    ShowOptionsDialog(
                        index + 1,
                        isSelected,
                        hideProgress,
                        androidx.compose.foundation.layout.a_2.o(
                            bi.e_2.K(boxScope.a(Modifier, bottomAlignment), 2.0f),
                            8f,
                            0f,
                            0f,
                            0f,
                            14
                        ),
                        composer,
                        0
                    )
                    // A single endLayout matches the single box opened in this branch.
                    LayoutOutlines.endLayout(composer, false, true, false, false)
                    composer.endReplaceableGroup()
                }
                composer.endReplaceableGroup()
            } else {
                // Text-only path, reached when showImage is off, the item is a placeholder, or the
                // index is 10 or more. It keeps its own label state under a separate group.
                composer.startReplaceableGroup(1146711529)
                val itemLabel = "${item.mediaType}_${item.id}"
                composer.startReplaceableGroup(-1487014956)
                val labelInvalid = composer.changed(itemLabel) or composer.changed(showTitles)
                var labelHolder = composer.rememberedValue()
                if (labelInvalid || labelHolder === Composer.Empty) {
                    labelHolder = derivedStateOf(MapValueSupplier(showTitles, itemLabels, itemLabel, 1))
                    composer.updateRememberedValue(labelHolder)
                }
                val labelState = labelHolder as State<String?>
                composer.endReplaceableGroup()

                // Placeholders do reach this branch, so the isPlaceholder test here is what keeps
                // them out of the expanded card.
                if (showBadge && isSelected && showSubtitle && !item.isPlaceholder) {
                    composer.startReplaceableGroup(1147808991)
                    val maxHeight = animatedHeight(headerHeight, composer)
                    val cardModifier = androidx.compose.foundation.layout.d_2.h(
                        androidx.compose.foundation.layout.d_2.n(Modifier, maxHeight),
                        itemSpacing
                    )
                    composer.startReplaceableGroup(733328855)
                    val boxPolicy = rememberBoxMeasurePolicy(topAlignment, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val constructor = ComposeUiNode.Constructor
                    val boxContent = materializerOf(cardModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        LayoutOutlines.setCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    LayoutOutlines.startContent(0, boxContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
                    MediaCards.gradient(
                        item,
                        maxHeight,
                        cardWidth,
                        rowSubtitle,
                        cardHeight,
                        rowTitle,
                        isLoading,
                        onPress,
                        composer,
                        24960
                    )
                    // Closes the one box opened for the gradient card; this branch draws no
                    // options dialog.
                    LayoutOutlines.endLayout(composer, false, true, false, false)
                    composer.endReplaceableGroup()
                } else {
                    // No box is opened here; the card goes straight into the item slot. Unlike the
                    // image branch, it receives isCompact instead of false.
                    composer.startReplaceableGroup(1149710252)
                    val hideProgress = !showProgress
                    val isEnabled = labelState.value
                    val clipToBounds = !showDescription || !isSelected
                    // Same rule as the image branch, but computed into a new value without writing
                    // to titleFlag.
                    val showTitleFlag = if (showTitles) !item.isCompleted else titleFlag
                    val highlighted = isSelected && !hasFocusState.value
                    val enabled = !showTitles && (!showDescription || !isSelected)
                    MediaCards.MediaCardContent(
                        item,
                        headerHeight,
                        hideProgress,
                        isEnabled,
                        enabled,
                        false,
                        true,
                        clipToBounds,
                        isCompact,
                        showTitleFlag,
                        rowTitle,
                        0,
                        0,
                        highlighted,
                        1.0f,
                        false,
                        onFocus,
                        onPress,
                        null,
                        null,
                        composer,
                        14155776,
                        1769472,
                        1585168
                    )
                    composer.endReplaceableGroup()
                }
                composer.endReplaceableGroup()
            }
        }
        // Closes the group opened right after reading the item. Every branch above must have
        // closed its own groups before this point.
        composer.endReplaceableGroup()
    }

}
