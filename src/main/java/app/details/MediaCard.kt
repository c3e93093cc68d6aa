/*
 * Draws a media card as a composable: a column holding a 16:9 box, which shows the producer's logo
 * image or, failing that, its name, followed by the name and subtitle. A remembered flag keyed on
 * the logo URL records a failed image load, which switches the box to the text fallback; a new URL
 * starts with the flag cleared. Focus adds an accent-coloured highlight and inner padding, shrinks
 * the corner radius and changes the name colour. After the body, an ActivityState holding the same
 * arguments is attached to the group returned by composer.v().
 */
package app.details

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.theme.AppColors
import app.theme.AppTheme

object MediaCard {

    /**
     * Fill behind the card's content box, used whether or not the card is focused.
     */
    @JvmField
    val cardBackground = i1.j0_2.d(0xFFF2F3F5L)

    @JvmStatic
    fun drawMediaCard(producer: DetailsProducer, width: Float, focused: Boolean, onClick: (() -> Unit)?, composer: q0.n_2, changed: Int) {
        composer.a0(485242984)
        // The change bits fold in the composer's checks on producer, focused and onClick. When the
        // combined bits show no change and composer.G() is true, composer.T() is called instead of
        // drawing.
        val changedWithProducer = (if (composer.f(producer)) 4 else 2) or changed
        val changedWithFocus = if ((changed and 0x180) == 0) changedWithProducer or (if (composer.g(focused)) 256 else 128) else changedWithProducer
        if (((changedWithFocus or (if (composer.h(onClick)) 2048 else 1024)) and 0x493) == 1170 && composer.G()) {
            composer.T()
        } else {
            // Height follows a 16:9 ratio: width 160 gives 90.
            val cardHeight = 9.0f * width / 16.0f
            val cornerRadius = 10f
            val shape = g0.f_2.b(cornerRadius)
            composer.Z(1541871356)
            val logoUrl = producer.logoUrl
            val urlChanged = composer.f(logoUrl)
            var rememberedState = composer.P()
            val empty = q0.k_2.a
            // The failure flag is recreated as false whenever logoUrl changes, so a new URL gets a
            // fresh load attempt after an earlier failure.
            if (urlChanged || rememberedState === empty) {
                rememberedState = q0.o_2.Q(false, q0.p0_2.t)
                composer.k0(rememberedState)
            }
            val loadFailed = rememberedState as q0.u0_2<Boolean>
            composer.r(false)
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            val modifierCompanion = c1.i_2.a
            // The click modifier is added only when onClick is non-null; otherwise the column
            // keeps the bare width modifier.
            val columnModifier = androidx.compose.foundation.layout.d_2.n(modifierCompanion, width)
                .j(if (onClick != null) androidx.compose.foundation.a_2.f(modifierCompanion, false, null, onClick, 7) else modifierCompanion)
            composer.Z(-483455358)
            val columnPolicy = z.s_2.a(z.h.c, c1.a_2.B, composer)
            composer.Z(-1323940314)
            val columnKeyHash = composer.P
            val columnLocals = composer.n()
            val nodeFactory = x1.j.b
            val columnContent = v1.w0_2.h(columnModifier)
            composer.c0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = x1.j.f
            q0.o_2.d0(columnPolicy, setMeasurePolicy, composer)
            val setLocals = x1.j.e
            q0.o_2.d0(columnLocals, setLocals, composer)
            val setKeyHash = x1.j.g
            if (composer.O || composer.P() != columnKeyHash) {
                p7.e_2.A(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            p7.e_2.B(0, columnContent, q0.w1_2(composer), composer, 2058660585)
            val boxBase = androidx.compose.foundation.layout.d_2.h(androidx.compose.foundation.layout.d_2.n(modifierCompanion, width), cardHeight)
            composer.Z(1079460233)
            // Only a focused card gets the accent modifier at 2.5, drawn with the same rounded
            // shape as the unfocused card.
            val highlightModifier = if (focused) {
                i8.r_2.h(
                    modifierCompanion,
                    2.5f,
                    AppTheme.resolveColor((composer.k(AppTheme.LocalColors) as AppColors).scheme.accent, composer),
                    shape
                )
            } else {
                modifierCompanion
            }
            composer.r(false)
            // Focus adds 3 of padding inside the highlight and lowers the corner radius from 10 to
            // 8.
            val cardModifier = i8.r_2.j(
                androidx.compose.foundation.layout.a_2.k(boxBase.j(highlightModifier), if (focused) 3f else 0f),
                g0.f_2.b(if (focused) 8f else cornerRadius)
            )
            val rectangleShape = i1.j0_2.a
            val backgroundModifier = androidx.compose.foundation.a_2.b(cardModifier, cardBackground, rectangleShape)
            val topCenter = c1.a_2.t
            composer.Z(733328855)
            val boxPolicy = z.n_2.c(topCenter, false, composer)
            composer.Z(-1323940314)
            val boxKeyHash = composer.P
            val boxLocals = composer.n()
            val boxContent = v1.w0_2.h(backgroundModifier)
            composer.c0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }
            q0.o_2.d0(boxPolicy, setMeasurePolicy, composer)
            q0.o_2.d0(boxLocals, setLocals, composer)
            if (composer.O || composer.P() != boxKeyHash) {
                p7.e_2.A(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            p7.e_2.B(0, boxContent, q0.w1_2(composer), composer, 2058660585)

            // The image path is taken only when there is a URL and no earlier load has failed.
            if (logoUrl != null && !loadFailed.value) {
                composer.Z(275557460)
                composer.Z(-268205154)
                val requestChanged = composer.f(logoUrl)
                var rememberedRequest = composer.P()
                // The image request is rebuilt only when logoUrl changes, so recompositions reuse
                // the same request object.
                if (requestChanged || rememberedRequest === empty) {
                    val builder = g9.h(context)
                    builder.c = logoUrl
                    builder.b(0)
                    rememberedRequest = builder.a()
                    composer.k0(rememberedRequest)
                }
                val imageRequest = rememberedRequest as g9.i_2
                composer.r(false)
                val contentScale = v1.j.b
                // The insets scale with the card: width 160 gives 19.2 and, with height 90, 16.2.
                val logoModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.d_2.d(modifierCompanion, 1.0f),
                    0.12f * width,
                    0.18f * cardHeight
                )
                composer.Z(-268194853)
                val stateChanged = composer.f(loadFailed)
                var rememberedCallback = composer.P()
                // The error callback only sets the failure flag; on the next pass through this
                // function, the else branch shows the name instead.
                if (stateChanged || rememberedCallback === empty) {
                    rememberedCallback = { _: Any? -> loadFailed.value = true }
                    composer.k0(rememberedCallback)
                }
                val onError = rememberedCallback as (Any?) -> Unit
                composer.r(false)
                w8.l_2.d(imageRequest, producer.name, logoModifier, null, onError, null, contentScale, composer, 0, 6, 15096)
                composer.r(false)
            } else {
                // No logo, or the logo failed to load: show the name instead.
                composer.Z(276139237)
                val textColor = i1.j0_2.d(0xFF16171AL)
                // Font size is 17 at widths of 180 or more and 14 below: 180 gives 17, 179.9 gives
                // 14.
                val fontSize = sd.k1_2.v(if (width.compareTo(180f) >= 0) 17 else 14)
                val fontWeight = k2.t_2.x
                val textModifier = androidx.compose.foundation.layout.a_2.m(modifierCompanion, cornerRadius, 0f, 2)
                val textAlign = q2.i_2(3)
                c8.v0_2.b(producer.name, textModifier, textColor, fontSize, fontWeight, 0L, textAlign, 0L, 2, false, 2, 0, null, null, composer, 197040, 3120, 120272)
                composer.r(false)
            }
            p7.e_2.E(composer, false, true, false, false)
            wb.a_2.a(androidx.compose.foundation.layout.d_2.h(modifierCompanion, 6f), composer)
            // The focused name uses i1.t_2.d as is, the unfocused name its 0.92 variant, and the
            // subtitle below uses a 0.6 variant.
            val nameColor = if (focused) i1.t_2.d else i1.t_2.c(0.92f, i1.t_2.d)
            val nameSize = sd.k1_2.v(13)
            c8.v0_2.b(producer.name, null, nameColor, nameSize, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 3072, 3120, 120818)
            val subtitleColor = i1.t_2.c(0.6f, i1.t_2.d)
            val subtitleSize = sd.k1_2.v(11)
            c8.v0_2.b(producer.subtitle, null, subtitleColor, subtitleSize, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 3456, 3120, 120818)
            p7.e_2.E(composer, false, true, false, false)
        }
        // The returned group receives an ActivityState carrying the same producer, width, focused,
        // onClick and changed values with task number 0.
        val endRestartGroup = composer.v()
        if (endRestartGroup != null) {
            endRestartGroup.d = ActivityState(producer, width, focused, onClick, changed, 0)
        }
    }
}
