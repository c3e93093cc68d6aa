package app.details

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.theme.AppColors
import app.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Draws a producer card: a logo or name box above two caption lines. The box height is derived
 * from the given width.
 */
object MediaCard {

    @JvmField
    val cardBackground = androidx.compose.ui.graphics.Color(0xFFF2F3F5L)

    @JvmStatic
    fun drawMediaCard(producer: DetailsProducer, width: Float, focused: Boolean, onClick: (() -> Unit)?, composer: androidx.compose.runtime.Composer, changed: Int) {
        composer.startRestartGroup(485242984)
        val changedWithProducer = (if (composer.changed(producer)) 4 else 2) or changed
        val changedWithFocus = if ((changed and 0x180) == 0) changedWithProducer or (if (composer.changed(focused)) 256 else 128) else changedWithProducer
        if (((changedWithFocus or (if (composer.changedInstance(onClick)) 2048 else 1024)) and 0x493) == 1170 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Box keeps a 16:9 ratio, so width 320 gives a height of 180.
            val cardHeight = 9.0f * width / 16.0f
            val cornerRadius = 10f
            val shape = androidx.compose.foundation.shape.RoundedCornerShape(cornerRadius.dp)
            composer.startReplaceGroup(1541871356)
            val logoUrl = producer.logoUrl
            val urlChanged = composer.changed(logoUrl)
            var rememberedState = composer.rememberedValue()
            val empty = androidx.compose.runtime.Composer.Empty
            // The failure flag is recreated whenever urlChanged is true or nothing was stored yet.
            // A failure for one URL therefore does not hide the logo of a later URL.
            if (urlChanged || rememberedState === empty) {
                rememberedState = androidx.compose.runtime.mutableStateOf(false, androidx.compose.runtime.structuralEqualityPolicy())
                composer.updateRememberedValue(rememberedState)
            }
            // Only the error callback below sets this to true. Once it is true, this card shows
            // the name instead of the logo until the flag is recreated.
            val loadFailed = rememberedState as androidx.compose.runtime.MutableState<Boolean>
            composer.endReplaceGroup()
            val context = composer.consume(LocalContext) as Context
            val modifierCompanion = androidx.compose.ui.Modifier
            val columnModifier = modifierCompanion.width(width.dp)
                .then(if (onClick != null) modifierCompanion.clickable(onClick = onClick) else modifierCompanion)
            composer.startReplaceGroup(-483455358)
            val columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer)
            composer.startReplaceGroup(-1323940314)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val columnContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(columnModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
            if (composer.inserting || composer.rememberedValue() != columnPolicy) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, setMeasurePolicy) }
            val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
            if (composer.inserting || composer.rememberedValue() != columnLocals) { composer.updateRememberedValue(columnLocals); composer.apply(columnLocals, setLocals) }
            val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insert or when the stored value differs from the
            // current one.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash)
            }
            columnContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
            val boxBase = modifierCompanion.width(width.dp).height(cardHeight.dp)
            composer.startReplaceGroup(1079460233)
            // The highlight is added only while focused, using the theme accent and the same shape
            // as the card.
            val highlightModifier = if (focused) {
                modifierCompanion.border(
                    2.5.dp,
                    AppTheme.resolveColor((composer.consume(AppTheme.LocalColors) as AppColors).scheme.accent, composer),
                    shape
                )
            } else {
                modifierCompanion
            }
            composer.endReplaceGroup()
            // When focused, the inner shape uses radius 8 with a 3 inset argument. Otherwise it
            // uses radius 10 with 0.
            val cardModifier = boxBase.then(highlightModifier).padding((if (focused) 3f else 0f).dp).clip(
                androidx.compose.foundation.shape.RoundedCornerShape((if (focused) 8f else cornerRadius).dp)
            )
            val rectangleShape = androidx.compose.ui.graphics.RectangleShape
            val backgroundModifier = cardModifier.background(cardBackground, rectangleShape)
            val topCenter = androidx.compose.ui.Alignment.TopStart
            composer.startReplaceGroup(733328855)
            val boxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(topCenter, false, composer)
            composer.startReplaceGroup(-1323940314)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(backgroundModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != boxPolicy) { composer.updateRememberedValue(boxPolicy); composer.apply(boxPolicy, setMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != boxLocals) { composer.updateRememberedValue(boxLocals); composer.apply(boxLocals, setLocals) }
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                composer.updateRememberedValue(boxKeyHash); composer.apply(boxKeyHash, setKeyHash)
            }
            boxContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)

            // Logo path needs a non-null URL and no earlier load failure for it.
            if (logoUrl != null && !loadFailed.value) {
                composer.startReplaceGroup(275557460)
                composer.startReplaceGroup(-268205154)
                val requestChanged = composer.changed(logoUrl)
                var rememberedRequest = composer.rememberedValue()
                // Request is rebuilt only when logoUrl changes or nothing is stored, so
                // recompositions reuse one request.
                if (requestChanged || rememberedRequest === empty) {
                    val builder = coil.request.ImageRequest.Builder(context)
                    builder.data(logoUrl)
                    builder.crossfade(0)
                    rememberedRequest = builder.build()
                    composer.updateRememberedValue(rememberedRequest)
                }
                val imageRequest = rememberedRequest as coil.request.ImageRequest
                composer.endReplaceGroup()
                val contentScale = androidx.compose.ui.layout.ContentScale.Companion.Fit
                // Insets scale with the card: width 320 and height 180 give 38.4 and 32.4.
                val logoModifier = modifierCompanion.fillMaxSize(1.0f).padding(
                    (0.12f * width).dp,
                    (0.18f * cardHeight).dp
                )
                composer.startReplaceGroup(-268194853)
                val stateChanged = composer.changed(loadFailed)
                var rememberedCallback = composer.rememberedValue()
                // The callback is recreated when loadFailed changes, so it always writes to the
                // current flag.
                if (stateChanged || rememberedCallback === empty) {
                    rememberedCallback = { _: Any? -> loadFailed.value = true }
                    composer.updateRememberedValue(rememberedCallback)
                }
                val onError = rememberedCallback as (Any?) -> Unit
                composer.endReplaceGroup()
                w8.l_2.d(imageRequest, producer.name, logoModifier, null, onError, null, contentScale, composer, 0, 6, 15096)
                composer.endReplaceGroup()
            } else {
                // No logo, or the logo failed to load: show the name instead.
                composer.startReplaceGroup(276139237)
                val textColor = androidx.compose.ui.graphics.Color(0xFF16171AL)
                // Width of 180 or more uses size 17, so exactly 180 still gets the larger text.
                // Narrower cards use 14.
                val fontSize = if (width.compareTo(180f) >= 0) 17 else 14.sp
                val fontWeight = androidx.compose.ui.text.font.FontWeight.x
                val textModifier = modifierCompanion.padding(horizontal = cornerRadius.dp)
                val textAlign = androidx.compose.ui.text.style.TextAlign.Center
                androidx.compose.material3.Text(producer.name, textModifier, textColor, fontSize, null, fontWeight, null, 0L, null, textAlign, 0L, 2, false, 2, 0, null, null, composer, 197040, 3120, 120272)
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
            androidx.compose.foundation.layout.SpacerKt.Spacer(modifierCompanion.height(6.dp), composer)
            // Focused and unfocused names differ only by the 0.92 argument.
            val nameColor = if (focused) androidx.compose.ui.graphics.Color.White else androidx.compose.ui.graphics.Color.White.copy(alpha = 0.92f)
            val nameSize = 13.sp
            androidx.compose.material3.Text(producer.name, null, nameColor, nameSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 3072, 3120, 120818)
            val subtitleColor = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.6f)
            val subtitleSize = 11.sp
            androidx.compose.material3.Text(producer.subtitle, null, subtitleColor, subtitleSize, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 3456, 3120, 120818)
            composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
        }
        // Restart captures the caller's original changed value, not the derived flags.
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(ActivityState(producer, width, focused, onClick, changed, 0))
        }
    }
}
