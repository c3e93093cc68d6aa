package app.playback3

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import com.zenvaria.tv.ui.screens.collections.StateUpdater
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

/**
 * Labels and hints are matched by index, so labels must be at least as long as hints. focusedIndex
 * and selectedIndex count positions, with position 0 taken by the leading item when there is one.
 */
class ControlHintsRowContent(
    val labels: ArrayList<String>,
    val textStyle: androidx.compose.ui.text.TextStyle,
    val density: androidx.compose.ui.unit.Density,
    val textMeasurer: androidx.compose.ui.text.TextMeasurer,
    val layoutState: androidx.compose.runtime.MutableFloatState,
    val hints: ArrayList<HintItem>,
    val hasLeadingItem: Boolean,
    val hasFocus: Boolean,
    val focusedIndex: Int,
    val selectedIndex: Int,
) : (BoxWithConstraintsScope, androidx.compose.runtime.Composer, Int) -> Unit {

    override fun invoke(scope: BoxWithConstraintsScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val maxWidth = scope.maxWidth.value
            composer.startReplaceGroup(1812332667)
            val labels = this.labels
            val textStyle = this.textStyle
            val density = this.density
            // Sizing is worked out again when the labels, the max width, the text style or the
            // density change, or when the value read back is the androidx.compose.runtime.Composer.Empty marker.
            val inputsChanged = composer.changed(labels) or composer.changed(maxWidth) or composer.changed(textStyle) or composer.changed(density)
            var sizing = composer.rememberedValue()
            val empty = androidx.compose.runtime.Composer.Empty
            if (inputsChanged || sizing === empty) {
                // Labels are always measured at the default text size, so the fit check is against
                // the default sizing even when compact sizing was chosen before.
                val measureStyle = textStyle.merge(
                    androidx.compose.ui.text.TextStyle(0L, ControlHints.defaultSizing.textSize, androidx.compose.ui.text.font.FontWeight.w, null, 0L, null, 0L, null, null, 16777209)
                )
                val textWidths = labels.map { label ->
                    val width = density.run { (androidx.compose.ui.text.TextMeasurer.a(textMeasurer, label, measureStyle, 1, 0L, 1004).c shr 32).toInt().toDp() }.value
                    androidx.compose.ui.unit.Dp(width)
                }
                val availableWidth = scope.maxWidth.value
                val defaultSizing = ControlHints.defaultSizing
                // Total width the hints need with the default sizing
                val requiredWidth: Float
                // With no labels the required width is 0.
                if (textWidths.isEmpty()) {
                    requiredWidth = 0f
                } else {
                    // Example: three labels of widths 40, 50 and 60, item spacing 8, container
                    // padding 6, horizontal padding 10, icon 16 and icon spacing 4 need 16 + 12 +
                    // 3 × 40 + 150 = 298.
                    val two = 2f
                    val padding = ControlHints.containerPadding * two
                    val gaps = (textWidths.size - 1).toFloat()
                    var width = defaultSizing.itemSpacing * gaps + padding
                    for (textWidth in textWidths) {
                        val labelWidth = textWidth.value
                        width += defaultSizing.horizontalPadding * two + defaultSizing.iconSize + defaultSizing.iconSpacing + labelWidth
                    }
                    requiredWidth = width
                }
                // Falls back to the compact sizing when the hints don't fit
                sizing = if (requiredWidth.compareTo(availableWidth) <= 0) {
                    defaultSizing
                } else {
                    ControlHints.compactSizing
                }
                composer.updateRememberedValue(sizing)
            }
            val hintSizing = sizing as HintSizing
            composer.endReplaceGroup()
            val modifier = androidx.compose.ui.Modifier
            composer.startReplaceGroup(1812350897)
            var layoutCallback = composer.rememberedValue()
            if (layoutCallback === empty) {
                layoutCallback = StateUpdater(layoutState, 3)
                composer.updateRememberedValue(layoutCallback)
            }
            @Suppress("UNCHECKED_CAST")
            val onLayout = layoutCallback as Function1<Any?, Any?>
            composer.endReplaceGroup()
            val positionedModifier = modifier.onGloballyPositioned(onLayout)
            val containerColor = ControlHints.containerColor
            val containerShape = ControlHints.containerShape
            val rowModifier = positionedModifier.background(containerColor, containerShape).border(
                    1.dp, ControlHints.borderColor, containerShape
                ).padding(
                ControlHints.containerPadding.dp
            )
            val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            val horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start
            val measurePolicy = z.k_2.i(hintSizing.itemSpacing, composer, 693286680, verticalAlignment, composer)
            composer.startReplaceGroup(-1323940314)
            val compoundKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val skippableContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != measurePolicy) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != localMap) { composer.updateRememberedValue(localMap); composer.apply(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }
            val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                composer.updateRememberedValue(compoundKeyHash); composer.apply(compoundKeyHash, setKeyHash)
            }
            skippableContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
            composer.startReplaceGroup(-350865762)
            // An index past the end of labels throws here.
            hints.forEachIndexed { index, hint ->
                // With a leading item the hint positions are shifted by one
                val position = if (hasLeadingItem) index + 1 else index
                val label = labels[index]
                val isFocused = hasFocus && focusedIndex == position
                // Selection does not depend on focus. Focus needs both hasFocus and a matching
                // position.
                val isSelected = selectedIndex == position
                ControlHints.controlHint(hint, label, isFocused, isSelected, hintSizing, composer, 0)
            }
            composer.endReplaceGroup(); composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup()
            composer.endReplaceGroup()
        }
    }
}
