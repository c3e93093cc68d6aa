/*
 * Packs many single-argument callbacks into one Function1. The case number fixed at construction
 * picks the branch, and the shared holder's value is either overwritten from the argument or read
 * as a function, flag or stored value. Cases 9 and the default store a value that case 10 reads
 * back while building a SeasonalSpaces layout scaled to the input bounds. Arguments or holder
 * values of the wrong type throw ClassCastException at the casts.
 */
package app.livetv

import androidx.compose.ui.semantics.SemanticsConfiguration
import app.core.CacheUtils
import app.playback2.ActionDispatcher
import app.playback3.filterLabels
import app.playback3.focusTag
import app.seasonal.CornerWeb
import app.seasonal.Garland
import app.seasonal.GroundAnchor
import app.seasonal.SeasonalBounds
import app.seasonal.SeasonalSpaces
import kotlin.math.PI

/**
 * Single-argument callback whose behavior is selected by [case]; each case reads or writes [state].
 */
internal class ControlStateLambda(val case: Int, val state: q0.u0_2<Any?>) : Function1<Any?, Any?> {
    /**
     * Every case returns Unit except 10, which returns the built SeasonalSpaces, and 12, which
     * returns a new ActionDispatcher.
     */
    override fun invoke(input: Any?): Any? = when (case) {
        0 -> {
            // The stored function's number is subtracted from 1 before being passed on, so 0.25
            // becomes 0.75.
            val input = input as i1.m0
            val state = state.value as () -> Any?
            input.a(1f - (state.invoke() as Number).toFloat()); Unit
        }
        // Cases 1 and 4 accept null. Cases 2, 3 and 6 cast to non-null String, so a null argument
        // throws NullPointerException there.
        1 -> {
            val input = input as String?
            state.value = input; Unit
        }
        2 -> {
            val input = input as String
            state.value = input; Unit
        }
        3 -> {
            val input = input as String
            state.value = input; Unit
        }
        4 -> {
            val input = input as String?
            state.value = input; Unit
        }
        5 -> {
            val input = input as g1.s_2
            state.value = input.a(); Unit
        }
        6 -> {
            val input = input as String
            state.value = input; Unit
        }
        7 -> {
            val input = input as g1.s_2
            state.value = input.a(); Unit
        }
        8 -> {
            val input = input as g1.s_2
            state.value = input.b(); Unit
        }
        9 -> {
            val input = input as v1.s_2
            val size = v1.w0_2.j(input)
            state.value = h1.c_2(size)
            Unit
        }
        10 -> {
            val bounds = (input as h1.f_2).a
            val size = (state.value as h1.c_2).a
            // Scale factor: if b(bounds) is 1080 and d(bounds) is 1920, unitColor = min(1.5, 1.5)
            // = 1.5. That gives a moon radius of 69, a web radius of 255 and a garland sag of 60.
            val unitColor = Math.min(h1.f_2.b(bounds) / 720f, h1.f_2.d(bounds) / 1280f)
            // The ground anchors sit at 12.5% and 87.5% of d(bounds) and face opposite ways. The
            // webs start at the two ends of the top edge, sweeping 0 to π/2 and π/2 to π. The
            // three garland segments overlap their neighbours by 0.008 of d(bounds).
            SeasonalSpaces(
                size = bounds,
                unit = unitColor,
                sky = h1.d_2(
                    0f,
                    0f,
                    h1.f_2.d(bounds),
                    h1.f_2.b(bounds),
                ),
                fireworksSky = SeasonalBounds.fractionBounds(
                    0.039f,
                    0.069f,
                    0.961f,
                    0.486f,
                    bounds,
                ),
                fireworksAvoid = SeasonalBounds.fractionBounds(
                    0.305f,
                    0.153f,
                    0.695f,
                    0.764f,
                    bounds,
                ),
                ground = listOf(
                    GroundAnchor(
                        position = h1.f_2.d(bounds) * 0.125f,
                        top = h1.f_2.b(bounds) * 0.989f,
                        direction = 1,
                    ),
                    GroundAnchor(
                        position = h1.f_2.d(bounds) * 0.875f,
                        top = h1.f_2.b(bounds) * 0.989f,
                        direction = -1,
                    ),
                ),
                moonPosition = h1.c_2(
                    CacheUtils.packOffset(
                        x = h1.f_2.d(bounds) * 0.836f,
                        y = h1.f_2.b(bounds) * 0.181f,
                    ),
                ),
                moonRadius = unitColor * 46f,
                webs = listOf(
                    CornerWeb(
                        CacheUtils.packOffset(0f, 0f),
                        170f * unitColor,
                        0f,
                        PI.toFloat() / 2f,
                    ),
                    CornerWeb(
                        CacheUtils.packOffset(h1.f_2.d(bounds), 0f),
                        170f * unitColor,
                        PI.toFloat() / 2f,
                        PI.toFloat(),
                    ),
                ),
                garland = Garland(
                    y = -4f * unitColor,
                    sag = 40f * unitColor,
                    segments = listOf(Pair(0f, 0.336f * h1.f_2.d(bounds)), Pair(0.328f * h1.f_2.d(bounds), 0.672f * h1.f_2.d(bounds)), Pair(0.664f * h1.f_2.d(bounds), h1.f_2.d(bounds))),
                ),
                homePill = SeasonalBounds.fractionBounds(
                    0f,
                    0.778f,
                    1f,
                    1f,
                    bounds,
                ),
                spider = h1.c_2(size),
            )
        }
        11 -> {
            val input = input as SemanticsConfiguration
            // The holder must hold a Boolean here, and that value is written under focusTag.
            val state = state.value as Boolean
            input.set(focusTag, state); Unit
        }
        12 -> {
            // Calls the stored function with true, then returns an ActionDispatcher built with 1
            // and this same holder.
            val state = state.value as (Boolean) -> Any?
            state.invoke(true)
            ActionDispatcher(1, this.state)
        }
        13 -> {
            // The input is cast only as a type check; the stored function is called with no
            // argument.
            val input = input as h1.c_2
            val state = state.value as () -> Any?
            state.invoke(); Unit
        }
        14 -> {
            val input = input as h1.c_2
            val state = state.value as () -> Any?
            state.invoke(); Unit
        }
        else -> {
            // Any case number outside 0–14 lands here and stores a value the same way case 9 does.
            val input = input as v1.s_2
            val size = v1.w0_2.j(input)
            filterLabels.let { state.value = h1.c_2(size); Unit }
        }
    }
}
