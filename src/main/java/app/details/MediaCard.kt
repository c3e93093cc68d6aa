package app.details

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.theme.AppColors
import app.theme.AppTheme

/**
 * Draws a producer card: a logo or name box above two caption lines. The box height is derived
 * from the given width.
 */
object MediaCard {

    @JvmField
    val cardBackground = i1.j0_2.d(0xFFF2F3F5L)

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
            val shape = g0.f_2.b(cornerRadius)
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
            val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
            val modifierCompanion = androidx.compose.ui.Modifier
            val columnModifier = androidx.compose.foundation.layout.d_2.n(modifierCompanion, width)
                .j(if (onClick != null) androidx.compose.foundation.a_2.f(modifierCompanion, false, null, onClick, 7) else modifierCompanion)
            composer.startReplaceGroup(-483455358)
            val columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(z.h.c, androidx.compose.ui.Alignment.Start, composer)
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
                p7.e_2.A(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            p7.e_2.B(0, columnContent, androidx.compose.runtime.SkippableUpdater(composer), composer, 2058660585)
            val boxBase = androidx.compose.foundation.layout.d_2.h(androidx.compose.foundation.layout.d_2.n(modifierCompanion, width), cardHeight)
            composer.startReplaceGroup(1079460233)
            // The highlight is added only while focused, using the theme accent and the same shape
            // as the card.
            val highlightModifier = if (focused) {
                i8.r_2.h(
                    modifierCompanion,
                    2.5f,
                    AppTheme.resolveColor((composer.consume(AppTheme.LocalColors) as AppColors).scheme.accent, composer),
                    shape
                )
            } else {
                modifierCompanion
            }
            composer.endReplaceGroup()
            // When focused, the inner shape uses radius 8 with a 3 inset argument. Otherwise it
            // uses radius 10 with 0.
            val cardModifier = i8.r_2.j(
                androidx.compose.foundation.layout.a_2.k(boxBase.j(highlightModifier), if (focused) 3f else 0f),
                g0.f_2.b(if (focused) 8f else cornerRadius)
            )
            val rectangleShape = i1.j0_2.a
            val backgroundModifier = androidx.compose.foundation.a_2.b(cardModifier, cardBackground, rectangleShape)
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
                p7.e_2.A(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            p7.e_2.B(0, boxContent, androidx.compose.runtime.SkippableUpdater(composer), composer, 2058660585)

            // Logo path needs a non-null URL and no earlier load failure for it.
            if (logoUrl != null && !loadFailed.value) {
                composer.startReplaceGroup(275557460)
                composer.startReplaceGroup(-268205154)
                val requestChanged = composer.changed(logoUrl)
                var rememberedRequest = composer.rememberedValue()
                // Request is rebuilt only when logoUrl changes or nothing is stored, so
                // recompositions reuse one request.
                if (requestChanged || rememberedRequest === empty) {
                    val builder = g9.h(context)
                    builder.c = logoUrl
                    builder.b(0)
                    rememberedRequest = builder.a()
                    composer.updateRememberedValue(rememberedRequest)
                }
                val imageRequest = rememberedRequest as g9.i_2
                composer.endReplaceGroup()
                val contentScale = androidx.compose.ui.layout.ContentScale.Companion.b
                // Insets scale with the card: width 320 and height 180 give 38.4 and 32.4.
                val logoModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.d_2.d(modifierCompanion, 1.0f),
                    0.12f * width,
                    0.18f * cardHeight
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
                val textColor = i1.j0_2.d(0xFF16171AL)
                // Width of 180 or more uses size 17, so exactly 180 still gets the larger text.
                // Narrower cards use 14.
                val fontSize = sd.k1_2.v(if (width.compareTo(180f) >= 0) 17 else 14)
                val fontWeight = androidx.compose.ui.text.font.FontWeight.x
                val textModifier = androidx.compose.foundation.layout.a_2.m(modifierCompanion, cornerRadius, 0f, 2)
                val textAlign = androidx.compose.ui.text.style.TextAlign(3)
                c8.v0_2.b(producer.name, textModifier, textColor, fontSize, fontWeight, 0L, textAlign, 0L, 2, false, 2, 0, null, null, composer, 197040, 3120, 120272)
                composer.endReplaceGroup()
            }
            p7.e_2.E(composer, false, true, false, false)
            androidx.compose.foundation.layout.SpacerKt.Spacer(androidx.compose.foundation.layout.d_2.h(modifierCompanion, 6f), composer)
            // Focused and unfocused names differ only by the 0.92 argument.
            val nameColor = if (focused) androidx.compose.ui.graphics.Color.d else androidx.compose.ui.graphics.Color.c(0.92f, androidx.compose.ui.graphics.Color.d)
            val nameSize = sd.k1_2.v(13)
            c8.v0_2.b(producer.name, null, nameColor, nameSize, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 3072, 3120, 120818)
            val subtitleColor = androidx.compose.ui.graphics.Color.c(0.6f, androidx.compose.ui.graphics.Color.d)
            val subtitleSize = sd.k1_2.v(11)
            c8.v0_2.b(producer.subtitle, null, subtitleColor, subtitleSize, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 3456, 3120, 120818)
            p7.e_2.E(composer, false, true, false, false)
        }
        // Restart captures the caller's original changed value, not the derived flags.
        val endRestartGroup = composer.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(ActivityState(producer, width, focused, onClick, changed, 0))
        }
    }
}
