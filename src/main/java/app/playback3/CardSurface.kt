package app.playback3

import androidx.compose.foundation.Canvas
import com.zenvaria.tv.ui.screens.collections.CanvasDrawLambda
import containers.Boxes
import kotlin.Unit
import kotlin.Function1
import kotlin.Function4
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.foundation.border
import node.NodeSetters
import androidx.compose.runtime.Composer
import androidx.compose.runtime.*
import androidx.compose.runtime.SkippableUpdater
import shapes.RoundedCornerShapes
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp

/**
 * Draws a card surface whose background, border and indicator colour follow focus and the active
 * flag. The indicator drawing also depends on whether the card is a poster.
 */
class CardSurface(
    val isFocused: Boolean,
    val isActive: Boolean,
    val cardType: CardType
) : Function4 {
    override fun invoke(scope: Any?, focused: Any?, composerArg: Any?, flags: Any?): Any? {
        val focusedNow = focused as Boolean
        val composer = composerArg as Composer
        val intValue = (flags as Number).toInt()
        // Bits 0x30 carry the change state of focusedNow. When the caller left them empty, 32
        // marks it changed and 16 unchanged.
        val dirty = if ((intValue and 0x30) == 0) intValue or (if (composer.changed(focusedNow)) 32 else 16) else intValue
        // Skips only when the flags report focusedNow unchanged and the composer allows skipping.
        if ((dirty and 0x91) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Either the live focus argument or the constructor flag highlights the card.
            val highlighted = focusedNow || isFocused
            // Inactive cards get a dim black fill and faded text whatever the focus.
            val backgroundColor = if (isActive) {
                if (highlighted) Color.White else Color.White.copy(alpha = 0.08f)
            } else {
                Color.Black.copy(alpha = 0.4f)
            }
            val foregroundColor = if (isActive) {
                if (highlighted) Color.Black else Color.White.copy(alpha = 0.7f)
            } else {
                Color.White.copy(alpha = 0.5f)
            }
            val modifier = ModifierCompanion.INSTANCE
            val fillModifier = modifier.fillMaxSize(1.0f)
            val cornerSize = 8f
            val surfaceModifier = fillModifier.background(backgroundColor, RoundedCornerShapes.rounded(cornerSize)).border(
                (if (highlighted) 1.5f else 1f).dp,
                if (highlighted) Color.White.copy(alpha = 0.5f) else Color.White.copy(alpha = 0.15f),
                RoundedCornerShapes.rounded(cornerSize)
            )
            val alignment = Alignments.TopStart
            composer.startReplaceableGroup(733328855)
            val measurePolicy = Boxes.rememberBoxMeasurePolicy(alignment, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = NodeSetters.Constructor
            val content = Layouts.materializerOf(surfaceModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != measurePolicy) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, NodeSetters.SetMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != localMap) { composer.updateRememberedValue(localMap); composer.apply(localMap, NodeSetters.SetCompositionLocalMap) }
            val setKeyHash = NodeSetters.SetCompositeKeyHash
            // The key hash is written on first insertion or when the stored value differs from the
            // current one.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
            }
            content.invoke(SkippableUpdater(composer), composer, 0); composer.startReplaceableGroup(2058660585)
            val poster = CardType.POSTER
            val isPoster = cardType == poster
            val indicatorModifier = modifier.size(16.dp)
            composer.startReplaceableGroup(-1547728472)
            // The draw lambda is rebuilt only when the poster check or the foreground colour
            // changes. Otherwise the remembered instance is reused.
            val changed = composer.changed(isPoster) or composer.changed(foregroundColor)
            var drawLambda = composer.rememberedValue()
            if (changed || drawLambda === androidx.compose.runtime.Composer.Empty) {
                drawLambda = CanvasDrawLambda(1, foregroundColor, isPoster)
                composer.updateRememberedValue(drawLambda)
            }
            val onDraw = drawLambda as Function1
            composer.endReplaceableGroup()
            Canvas(indicatorModifier, onDraw)
            composer.endReplaceableGroup(); composer.endNode(); composer.endReplaceableGroup(); composer.endReplaceableGroup()
        }
        return Unit.INSTANCE
    }
}
