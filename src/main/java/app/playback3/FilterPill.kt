package app.playback3

import containers.Arrangements
import containers.Rows
import kotlin.Unit
import kotlin.Function3
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import icons.IconVectors
import androidx.compose.ui.layout.LayoutKt
import material.IconComposables
import material.TextComposables
import androidx.compose.ui.draw.clip
import node.NodeSetters
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import shapes.RoundedCornerShapes
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier
import units.TextUnits
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp

/**
 * Mode 0 draws the play pill with icon and label. Any other mode draws only a text label whose
 * wording depends on hasFilters.
 */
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
                // Bit values 6 carry the change state of modifier: 4 means changed and 2
                // unchanged. They are set only when the caller left them empty.
                val dirty = if ((intValue and 6) == 0) intValue or (if (composer.changed(modifier)) 4 else 2) else intValue
                // Skips when the flags report modifier unchanged and the composer allows skipping.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Height is 48 with filters and 40 without. The rounded clip comes before the
                    // background so the fill takes the 12-unit corners.
                    val rowModifier = modifier.height((if (hasFilters) 48f else 40f).dp).clip(
                                RoundedCornerShapes.rounded(12f)
                            ).background(
                            Palette.White,
                            RectangleShape
                        ).padding(
                        horizontal = 18.dp
                    )
                    val verticalAlignment = Alignments.CenterVertically
                    val arrangement = Arrangements.spacedBy(8f)
                    composer.startReplaceableGroup(693286680)
                    val measurePolicy = Rows.rememberRowMeasurePolicy(arrangement, verticalAlignment, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val factory = NodeSetters.Constructor
                    val content = Layouts.materializerOf(rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    if (composer.inserting || composer.rememberedValue() != measurePolicy) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, NodeSetters.SetMeasurePolicy) }
                    if (composer.inserting || composer.rememberedValue() != localMap) { composer.updateRememberedValue(localMap); composer.apply(localMap, NodeSetters.SetCompositionLocalMap) }
                    val setKeyHash = NodeSetters.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    content.invoke(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    val icon = IconVectors.playIcon()
                    // Icon and label use the same colour value.
                    val tint = Color(4278848270L)
                    IconComposables.Icon(
                        icon,
                        null,
                        ModifierCompanion.INSTANCE.size(20.dp),
                        tint,
                        composer,
                        3504,
                        0
                    )
                    TextComposables.Text(
                        "Assistir agora", null, Color(4278848270L), TextUnits.sp(15), FontWeight.Bold,
                        null, 0L, null, 0L, 0, false, 1, 0, null, composer, 200070, 3072, 122834
                    )
                    composer.endReplaceableGroup(); composer.endNode(); composer.endReplaceableGroup(); composer.endReplaceableGroup()
                }
                return Unit.INSTANCE
            }
            else -> {
                val composer = composerArg as Composer
                val intValue = (flags as Number).toInt()
                // This mode reads no receiver. It skips when the flags report no change and the
                // composer allows skipping.
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // With filters active the label offers to clear them; otherwise it offers a
                    // retry.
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
