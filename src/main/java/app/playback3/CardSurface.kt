/*
 * Composable body for a card surface: it picks background and foreground colors from isActive and
 * whether the card is highlighted, builds a rounded, bordered modifier and emits a layout node
 * with a top-start box measure policy. Inside that node it draws an indicator through a draw
 * lambda remembered against the poster flag and the foreground color. The focused argument arrives
 * with each call, while isFocused, isActive and cardType are fixed at construction.
 */
package app.playback3

import androidx.leanback.transition.c_2
import com.zenvaria.tv.ui.screens.collections.CanvasDrawLambda
import composeutil.ComposeOutlines
import containers.Boxes
import core.Unit
import functions.Function1
import functions.Function4
import graphics.Palette
import layout.Layouts
import modifiers.ModifierExtensions
import node.NodeSetters
import runtime.ComposeRuntime
import runtime.Composer
import runtime.ComposerCompanion
import runtime.SkippableUpdater
import shapes.RoundedCornerShapes
import ui.Alignments
import ui.ModifierCompanion

class CardSurface(
    val isFocused: Boolean,
    val isActive: Boolean,
    val cardType: CardType
) : Function4 {
    override fun invoke(scope: Any?, focused: Any?, composerArg: Any?, flags: Any?): Any? {
        val focusedNow = focused as Boolean
        val composer = composerArg as Composer
        val intValue = (flags as Number).toInt()
        // When the caller set neither bit of 0x30, bit 32 is added if the composer sees focusedNow
        // as changed and bit 16 otherwise. Flags that already carry those bits pass through
        // unchanged.
        val dirty = if ((intValue and 0x30) == 0) intValue or (if (composer.changed(focusedNow)) 32 else 16) else intValue
        // The body is skipped only when the masked bits equal 144 and the composer allows
        // skipping. For example, flags 128 with an unchanged focus give dirty 144, so the group is
        // reused; a changed focus gives 160, masks to 128 and forces a redraw.
        if ((dirty and 0x91) == 144 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The card counts as highlighted if either the fixed isFocused field or the per-call
            // focused argument is true.
            val highlighted = focusedNow || isFocused
            // Inactive cards ignore the highlight: they get a 0.4-alpha black background and a
            // 0.5-alpha white foreground.
            val backgroundColor = if (isActive) {
                if (highlighted) Palette.White else Palette.withAlpha(0.08f, Palette.White)
            } else {
                Palette.withAlpha(0.4f, Palette.Black)
            }
            val foregroundColor = if (isActive) {
                if (highlighted) Palette.Black else Palette.withAlpha(0.7f, Palette.White)
            } else {
                Palette.withAlpha(0.5f, Palette.White)
            }
            val modifier = ModifierCompanion.INSTANCE
            val fillModifier = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
            val cornerSize = 8f
            // Border width and color follow the highlight: width 1.5 with a 0.5-alpha white edge
            // when highlighted, width 1 with 0.15 alpha otherwise, on the same 8-unit rounded
            // shape as the background.
            val surfaceModifier = ModifierExtensions.border(
                androidx.compose.foundation.a_2.b(fillModifier, backgroundColor, RoundedCornerShapes.rounded(cornerSize)),
                if (highlighted) 1.5f else 1f,
                if (highlighted) Palette.withAlpha(0.5f, Palette.White) else Palette.withAlpha(0.15f, Palette.White),
                RoundedCornerShapes.rounded(cornerSize)
            )
            val alignment = Alignments.TopStart
            composer.startReplaceableGroup(733328855)
            val measurePolicy = Boxes.rememberBoxMeasurePolicy(alignment, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap()
            val factory = NodeSetters.Constructor
            val content = Layouts.materializerOf(surfaceModifier)
            // A new node is created from NodeSetters.Constructor only while the composer is
            // inserting; on recomposition the existing node is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeRuntime.updateNode(measurePolicy, NodeSetters.SetMeasurePolicy, composer)
            ComposeRuntime.updateNode(localMap, NodeSetters.SetCompositionLocalMap, composer)
            val setKeyHash = NodeSetters.SetCompositeKeyHash
            // The composite key hash is written for a new node, or when the remembered value
            // differs from the current hash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeOutlines.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeOutlines.materialize(0, content, SkippableUpdater(composer), composer, 2058660585)
            val poster = CardType.POSTER
            val isPoster = cardType == poster
            val indicatorModifier = androidx.compose.foundation.layout.d_2.k(modifier, 16f)
            composer.startReplaceableGroup(-1547728472)
            // The draw lambda keeps its identity until the poster flag or the foreground color
            // changes.
            val changed = composer.changed(isPoster) or composer.changed(foregroundColor)
            var drawLambda = composer.rememberedValue()
            if (changed || drawLambda === ComposerCompanion.Empty) {
                drawLambda = CanvasDrawLambda(1, foregroundColor, isPoster)
                composer.updateRememberedValue(drawLambda)
            }
            val onDraw = drawLambda as Function1
            composer.end(false)
            c_2.d(indicatorModifier, onDraw, composer, 6)
            ComposeOutlines.endNodeGroups(composer, false, true, false, false)
        }
        return Unit.INSTANCE
    }
}
