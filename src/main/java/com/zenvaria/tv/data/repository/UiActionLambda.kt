/*
 * One function object serves many call sites: kind picks a branch and enabled is the single flag
 * that branch reads. Some branches return a new value built from the input, such as a token list,
 * a copied model or a guide item. The rest act on the input, by setting properties, drawing or
 * posting a status, and return Unit. Each branch casts value to the type it expects, so a caller
 * must pair each kind with the matching argument type.
 */
package com.zenvaria.tv.data.repository

import androidx.compose.ui.semantics.SemanticsConfiguration
import app.details.PlayableProgram
import app.discover.DiscoverGridFilter
import app.livetv.FullscreenGuideItem
import app.livetv.GuideItemType
import app.livetv.StatusMessageHolder
import app.playback3.focusTag
import com.zenvaria.tv.data.model.EpgProgram

/**
 * Any kind not listed, including negative ones, falls through to the final branch. An argument of
 * the wrong type throws ClassCastException from the unchecked as cast.
 */
class UiActionLambda(
    val kind: Int,
    val enabled: Boolean
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // Splits on single spaces only and drops empty pieces, so "  a  b " gives ["a",
                // "b"]. Tabs and other whitespace stay inside tokens. Normalization runs first
                // only when enabled is true.
                val query = value as String
                val normalizedQuery = if (enabled) TextNormalizer.normalizeText(query) else query
                normalizedQuery
                    .split(' ')
                    .filter { it.isNotEmpty() }
            }
            // Produces the same result as kind 0 for the same input.
            1 -> {
                val query = value as String
                val normalized = if (enabled) TextNormalizer.normalizeText(query) else query
                normalized.split(' ').filter { it.isNotEmpty() }
            }
            // Passes 1f to a when enabled and 0.35f otherwise. Kind 3 does the same with 0.7f.
            2 -> {
                (value as i1.m0).also { it.a(if (enabled) 1f else 0.35f) }
                Unit
            }
            3 -> {
                (value as i1.m0).also { it.a(if (enabled) 1f else 0.7f) }
                Unit
            }
            4 -> (value as PlayableProgram).copy(
                canPlay = enabled
            )
            // Inverts the usual pattern: it passes 0f when enabled and 1f otherwise.
            5 -> {
                (value as i1.m0).also { it.a(if (enabled) 0f else 1f) }
                Unit
            }
            6 -> (value as DiscoverGridFilter).copy(genresMatchAll = enabled)
            7 -> {
                // When enabled is false, the event is read but nothing is posted.
                val progress = value as StatusEvent
                if (enabled) {
                    StatusMessageHolder.setStatusMessage(progress.message)
                }
                Unit
            }
            8 -> {
                val program = value as EpgProgram
                // A null isPlayable counts as playable, and only an explicit false blocks
                // playback. For example, enabled = true with isPlayable = null gives PastPlayable,
                // while enabled = false always gives PastUnavailable.
                val canPlay = enabled && program.isPlayable != false
                FullscreenGuideItem(
                    program = program,
                    type = if (canPlay) GuideItemType.PastPlayable else GuideItemType.PastUnavailable
                )
            }
            9 -> {
                val scope = value as k1.d_2
                // Every radius drawn below scales from this value: 0.48 times what h1.f_2.c
                // returns for scope.d().
                val reticleRadius = h1.f_2.c(scope.d()) * 0.48f
                io.sentry.f4.d(
                    scope,
                    io.sentry.hints.j.R(
                        listOf(
                            i1.t_2(i1.j0_2.d(4280561997L)),
                            i1.t_2(i1.j0_2.d(4279245356L)),
                            i1.t_2(i1.j0_2.d(4278717721L))
                        ),
                        0L,
                        reticleRadius,
                        10
                    ),
                    reticleRadius,
                    0L,
                    0f,
                    null,
                    0,
                    124
                )
                // Draws four rings at fixed fractions of the radius. With a radius of 100 they
                // fall at 91, 78, 65 and 52. Even indices use 0.14 and odd indices 0.07, and each
                // stroke is 1f wide when enabled or 2f otherwise.
                listOf(0.91f, 0.78f, 0.65f, 0.52f).forEachIndexed { index, ringScale ->
                    io.sentry.f4.e(
                        scope,
                        i1.t_2.c(if (index % 2 == 0) 0.14f else 0.07f, i1.t_2.d),
                        reticleRadius * ringScale,
                        0L,
                        0f,
                        k1.h(if (enabled) 1f else 2f, 0f, 0, 0, 30),
                        108
                    )
                }
                // The first and last colours are equal, so the gradient starts and ends on the
                // same colour.
                val borderColors = listOf(
                    i1.t_2(i1.j0_2.d(4281980910L)),
                    i1.t_2(i1.j0_2.d(4288050687L)),
                    i1.t_2(i1.j0_2.d(4281980910L))
                )
                val borderBrush = i1.s0_2(h1.c_2.d, borderColors)
                // The border stroke is 3f wide when enabled and doubles to 6f otherwise.
                val borderStroke = k1.h(if (enabled) 3f else 6f, 0f, 0, 0, 30)
                val topLeft = h1.c_2.b
                scope.H(borderBrush, topLeft, io.sentry.f4.b(scope.d(), topLeft), borderStroke)
                Unit
            }
            10 -> {
                (value as SemanticsConfiguration).also {
                    // Stores enabled directly under focusTag in the semantics configuration.
                    it.b(focusTag, enabled)
                }
                Unit
            }
            11 -> {
                (value as SemanticsConfiguration).also {
                    // Kind 14 repeats this exact call.
                    d2.q_2.h(it, enabled)
                }
                Unit
            }
            12 -> {
                (value as i1.m0).also {
                    // Applies 1.012 when enabled and 1 otherwise, passing the same value to both g
                    // and h. Kind 13 uses 1.01.
                    val scale = if (enabled) 1.012f else 1f
                    it.g(scale)
                    it.h(scale)
                }
                Unit
            }
            13 -> {
                (value as i1.m0).also {
                    val scale = if (enabled) 1.01f else 1f
                    it.g(scale)
                    it.h(scale)
                }
                Unit
            }
            14 -> {
                (value as SemanticsConfiguration).also {
                    d2.q_2.h(it, enabled)
                }
                Unit
            }
            else -> {
                (value as SemanticsConfiguration).also {
                    // Chooses between two fixed strings depending on enabled.
                    d2.o_2.b.a(
                        it,
                        if (enabled) {
                            "Atualizando filtros"
                        } else {
                            "Filtros atualizados"
                        }
                    )
                }
                Unit
            }
        }
    }
}
