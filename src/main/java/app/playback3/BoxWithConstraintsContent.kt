/*
 * Lays out a row of control hints and picks their sizing from the width the scope offers. It
 * measures every label with textMeasurer and sums the widths of icons, padding and gaps. If that
 * total exceeds scope.c(), it switches from ControlHints.defaultSizing to
 * ControlHints.compactSizing. The chosen HintSizing is stored and recomputed only when labels, the
 * width, textStyle or density change. The row is decorated with the container color, border and
 * padding, and reports layout through a StateUpdater over layoutState. Each hint is drawn with the
 * shared sizing, its matching label, and focus and selection worked out from its position.
 */
package app.playback3

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import com.zenvaria.tv.ui.screens.collections.StateUpdater

class ControlHintsRowContent(
    val labels: ArrayList<String>,
    val textStyle: f2.b0_2,
    val density: r2.b_2,
    val textMeasurer: f2.z_2,
    val layoutState: q0.x0_2,
    val hints: ArrayList<HintItem>,
    val hasLeadingItem: Boolean,
    val hasFocus: Boolean,
    val focusedIndex: Int,
    val selectedIndex: Int,
) : (BoxWithConstraintsScope, q0.n_2, Int) -> Unit {

    override fun invoke(scope: BoxWithConstraintsScope, composer: q0.n_2, changed: Int) {
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.G()) {
            composer.T()
        } else {
            val maxWidth = scope.c()
            composer.Z(1812332667)
            val labels = this.labels
            val textStyle = this.textStyle
            val density = this.density
            // Uses non-short-circuit or, so that every composer check runs even when an earlier
            // one is already true.
            val inputsChanged = composer.f(labels) or composer.c(maxWidth) or composer.f(textStyle) or composer.f(density)
            var sizing = composer.P()
            val empty = q0.k_2.a
            if (inputsChanged || sizing === empty) {
                val measureStyle = textStyle.d(
                    f2.b0_2(0L, ControlHints.defaultSizing.textSize, k2.t_2.w, null, 0L, null, 0L, null, null, 16777209)
                )
                val textWidths = labels.map { label ->
                    val width = density.i0((f2.z_2.a(textMeasurer, label, measureStyle, 1, 0L, 1004).c shr 32).toInt())
                    r2.e_2(width)
                }
                val availableWidth = scope.c()
                val defaultSizing = ControlHints.defaultSizing
                // Total width the hints need with the default sizing
                val requiredWidth: Float
                // An empty label list needs width 0. That picks the default sizing whenever the
                // available width is at least 0.
                if (textWidths.isEmpty()) {
                    requiredWidth = 0f
                } else {
                    val two = 2f
                    val padding = ControlHints.containerPadding * two
                    val gaps = (textWidths.size - 1).toFloat()
                    // For example, take itemSpacing 8, containerPadding 4, horizontalPadding 6,
                    // iconSize 16, iconSpacing 4 and labels 40 and 60 wide. The start is 8·1 + 8 =
                    // 16, then 72 and 92 are added, giving 180.
                    var width = defaultSizing.itemSpacing * gaps + padding
                    for (textWidth in textWidths) {
                        val labelWidth = textWidth.p
                        width += defaultSizing.horizontalPadding * two + defaultSizing.iconSize + defaultSizing.iconSpacing + labelWidth
                    }
                    requiredWidth = width
                }
                // Falls back to the compact sizing when the hints don't fit
                sizing = if (requiredWidth.compareTo(availableWidth) <= 0) {
                    // A required width exactly equal to the available width still counts as
                    // fitting.
                    defaultSizing
                } else {
                    ControlHints.compactSizing
                }
                composer.k0(sizing)
            }
            val hintSizing = sizing as HintSizing
            composer.r(false)
            val modifier = c1.i_2.a
            composer.Z(1812350897)
            var layoutCallback = composer.P()
            if (layoutCallback === empty) {
                // The StateUpdater over layoutState is built and stored only when composer.P()
                // returns the q0.k_2.a marker.
                layoutCallback = StateUpdater(layoutState, 3)
                composer.k0(layoutCallback)
            }
            @Suppress("UNCHECKED_CAST")
            val onLayout = layoutCallback as Function1<Any?, Any?>
            composer.r(false)
            val positionedModifier = androidx.compose.ui.layout.a_2.d(modifier, onLayout)
            val containerColor = ControlHints.containerColor
            val containerShape = ControlHints.containerShape
            val rowModifier = androidx.compose.foundation.layout.a_2.k(
                i8.r_2.h(
                    androidx.compose.foundation.a_2.b(positionedModifier, containerColor, containerShape),
                    1, ControlHints.borderColor, containerShape
                ),
                ControlHints.containerPadding
            )
            val verticalAlignment = c1.a_2.z
            val horizontalArrangement = z.h.a
            val measurePolicy = z.k_2.i(hintSizing.itemSpacing, composer, 693286680, verticalAlignment, composer)
            composer.Z(-1323940314)
            val compoundKeyHash = composer.P
            val localMap = composer.n()
            val nodeFactory = x1.j.b
            val skippableContent = v1.w0_2.h(rowModifier)
            composer.c0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }
            q0.o_2.d0(measurePolicy, x1.j.f, composer)
            q0.o_2.d0(localMap, x1.j.e, composer)
            val setKeyHash = x1.j.g
            if (composer.O || composer.P() != compoundKeyHash) {
                p7.e_2.A(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
            }
            p7.e_2.B(0, skippableContent, q0.w1_2(composer), composer, 2058660585)
            composer.Z(-350865762)
            hints.forEachIndexed { index, hint ->
                // With a leading item the hint positions are shifted by one
                val position = if (hasLeadingItem) index + 1 else index
                // Labels are read by the hint's own index, so labels must hold at least as many
                // entries as hints, or this throws.
                val label = labels[index]
                // Focus needs hasFocus as well, while selection does not. With a leading item,
                // hint 0 matches focusedIndex or selectedIndex 1.
                val isFocused = hasFocus && focusedIndex == position
                val isSelected = selectedIndex == position
                ControlHints.controlHint(hint, label, isFocused, isSelected, hintSizing, composer, 0)
            }
            p7.e_2.E(composer, false, false, true, false)
            composer.r(false)
        }
    }
}
