/*
 * Composable bodies for two parts of a filter prompt, with mode choosing the branch. Mode 0 reads
 * the receiver as a Modifier and emits a row holding a play icon and the bold "Assistir agora"
 * label. Any other mode ignores the receiver and emits a single 13 sp label whose text depends on
 * hasFilters. Both branches compute their dirty flags first and skip the whole group when the
 * composer allows it.
 */
package app.playback3

import composeutil.ComposeOutlines
import containers.Arrangements
import containers.Rows
import core.Unit
import functions.Function3
import graphics.GraphicsDefaults
import icons.IconVectors
import layout.Layouts
import material.IconComposables
import material.TextComposables
import modifiers.ModifierExtensions
import node.NodeSetters
import runtime.ComposeRuntime
import runtime.Composer
import runtime.SkippableUpdater
import shapes.RoundedCornerShapes
import text.FontWeights
import ui.Alignments
import ui.Modifier
import ui.ModifierCompanion
import units.TextUnits

class FilterPill(
    val mode: Int,
    val hasFilters: Boolean
) : Function3 {
    override fun invoke(receiver: Any?, composerArg: Any?, flags: Any?): Any? {
        when (mode) {
            0 -> {
                val modifier = receiver as Modifier
                val composer = composerArg as Composer
                val intValue = (flags as Number).toInt()
                // If the caller left both bits of mask 6 clear, bit 4 marks a changed modifier and
                // bit 2 an unchanged one. For example, flags 16 with the same modifier give 18,
                // which masks with 0x13 to 18 and allows a skip; a changed modifier gives 20 and
                // recomposes.
                val dirty = if ((intValue and 6) == 0) intValue or (if (composer.changed(modifier)) 4 else 2) else intValue
                if ((dirty and 0x13) == 18 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The first size argument is 48 when hasFilters is true and 40 otherwise. The
                    // chain clips to a 12-unit rounded shape before Palette.White is applied, so
                    // the color follows the clipped outline.
                    val rowModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.a_2.b(
                            ModifierExtensions.clip(
                                androidx.compose.foundation.layout.d_2.h(modifier, if (hasFilters) 48f else 40f),
                                RoundedCornerShapes.rounded(12f)
                            ),
                            Palette.White,
                            GraphicsDefaults.RectangleShape
                        ),
                        18f,
                        0.0f,
                        2
                    )
                    val verticalAlignment = Alignments.CenterVertically
                    // Children are centered vertically and spaced 8 units apart by the remembered
                    // row measure policy.
                    val arrangement = Arrangements.spacedBy(8f)
                    composer.startReplaceableGroup(693286680)
                    val measurePolicy = Rows.rememberRowMeasurePolicy(arrangement, verticalAlignment, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap()
                    val factory = NodeSetters.Constructor
                    val content = Layouts.materializerOf(rowModifier)
                    // The node follows the same protocol as the card layout: create it while
                    // inserting, otherwise reuse it, then set the measure policy, the composition
                    // locals and, when stale, the key hash.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(measurePolicy, NodeSetters.SetMeasurePolicy, composer)
                    ComposeRuntime.updateNode(localMap, NodeSetters.SetCompositionLocalMap, composer)
                    val setKeyHash = NodeSetters.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeOutlines.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    // The materialized row modifier is applied before the children are emitted
                    // inside the 2058660585 group.
                    content.invoke(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    val icon = IconVectors.playIcon()
                    // The icon and the label each build their color from the same value, so
                    // changing one tint without the other makes them differ.
                    val tint = GraphicsDefaults.color(4278848270L)
                    IconComposables.Icon(
                        icon,
                        null,
                        androidx.compose.foundation.layout.d_2.k(ModifierCompanion.INSTANCE, 20f),
                        tint,
                        composer,
                        3504,
                        0
                    )
                    TextComposables.Text(
                        "Assistir agora", null, GraphicsDefaults.color(4278848270L), TextUnits.sp(15), FontWeights.Bold,
                        null, 0L, null, 0L, 0, false, 1, 0, null, composer, 200070, 3072, 122834
                    )
                    // Closes the row's node and the groups opened for it; these closes must stay
                    // paired with the starts above.
                    ComposeOutlines.endNodeGroups(composer, false, true, false, false)
                }
                return Unit.INSTANCE
            }
            else -> {
                val composer = composerArg as Composer
                val intValue = (flags as Number).toInt()
                // This branch masks flags with 0x11 and skips when the result is 16, so flags 16
                // on a skipping pass reuse the previous label.
                if ((intValue and 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The label shows "Limpar filtros" when hasFilters is true and "Tentar
                    // novamente" otherwise, in SourcePickerKt.colorSelected.
                    TextComposables.Text(
                        if (hasFilters) "Limpar filtros" else "Tentar novamente", null, SourcePickerKt.colorSelected,
                        TextUnits.sp(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058
                    )
                }
                return Unit.INSTANCE
            }
        }
    }
}
