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
internal class ControlStateLambda(val case: Int, val state: androidx.compose.runtime.MutableState<Any?>) : Function1<Any?, Any?> {
    /**
     * Each branch casts input and state to its expected type and throws ClassCastException on a
     * mismatch. Any case outside 0–14 takes the else branch.
     */
    override fun invoke(input: Any?): Any? = when (case) {
        0 -> {
            // Passes one minus the state's number, so 0.25 becomes 0.75.
            val input = input as androidx.compose.ui.graphics.GraphicsLayerScope
            val state = state.value as () -> Any?
            input.alpha = 1f - (state.invoke() as Number).toFloat(); Unit
        }
        1 -> {
            // Cases 1 and 4 store a null input, while cases 2, 3 and 6 throw on null.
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
            val input = input as androidx.compose.ui.focus.FocusState
            state.value = input.isFocused; Unit
        }
        6 -> {
            val input = input as String
            state.value = input; Unit
        }
        7 -> {
            val input = input as androidx.compose.ui.focus.FocusState
            state.value = input.isFocused; Unit
        }
        8 -> {
            val input = input as androidx.compose.ui.focus.FocusState
            // Case 8 stores hasFocus, whereas cases 5 and 7 store isFocused.
            state.value = input.hasFocus; Unit
        }
        9 -> {
            val input = input as androidx.compose.ui.layout.LayoutCoordinates
            val size = v1.w0_2.j(input)
            state.value = androidx.compose.ui.geometry.Offset(size)
            Unit
        }
        10 -> {
            val bounds = (input as androidx.compose.ui.geometry.Size)
            val size = (state.value as androidx.compose.ui.geometry.Offset).packedValue
            // Scale is the smaller of b/720 and d/1280. With b=1080 and d=1920 both ratios give
            // 1.5, so the moon radius is 69 and the webs are 255.
            val unitColor = Math.min(bounds.height / 720f, bounds.width / 1280f)
            // Ground anchors at 1/8 and 7/8 of d face each other. The webs span quarter arcs at
            // x=0 and x=d.
            SeasonalSpaces(
                size = bounds,
                unit = unitColor,
                sky = androidx.compose.ui.geometry.Rect(
                    0f,
                    0f,
                    bounds.width,
                    bounds.height,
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
                        bounds.width * 0.125f,
                        bounds.height * 0.989f,
                        1,
                    ),
                    GroundAnchor(
                        bounds.width * 0.875f,
                        bounds.height * 0.989f,
                        -1,
                    ),
                ),
                moonPosition = androidx.compose.ui.geometry.Offset(
                    CacheUtils.packOffset(
                        x = bounds.width * 0.836f,
                        y = bounds.height * 0.181f,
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
                        CacheUtils.packOffset(bounds.width, 0f),
                        170f * unitColor,
                        PI.toFloat() / 2f,
                        PI.toFloat(),
                    ),
                ),
                garland = Garland(
                    y = -4f * unitColor,
                    sag = 40f * unitColor,
                    segments = listOf(Pair(0f, 0.336f * bounds.width), Pair(0.328f * bounds.width, 0.672f * bounds.width), Pair(0.664f * bounds.width, bounds.width)),
                ),
                homePill = SeasonalBounds.fractionBounds(
                    0f,
                    0.778f,
                    1f,
                    1f,
                    bounds,
                ),
                spider = androidx.compose.ui.geometry.Offset(size),
            )
        }
        11 -> {
            val input = input as SemanticsConfiguration
            val state = state.value as Boolean
            // Writes the boolean state under focusTag.
            input.set(focusTag, state); Unit
        }
        12 -> {
            val state = state.value as (Boolean) -> Any?
            state.invoke(true)
            // Calls the stored callback with true, then returns a dispatcher sharing the same
            // state.
            ActionDispatcher(1, this.state)
        }
        13 -> {
            val input = input as androidx.compose.ui.geometry.Offset
            val state = state.value as () -> Any?
            state.invoke(); Unit
        }
        14 -> {
            val input = input as androidx.compose.ui.geometry.Offset
            val state = state.value as () -> Any?
            state.invoke(); Unit
        }
        else -> {
            val input = input as androidx.compose.ui.layout.LayoutCoordinates
            val size = v1.w0_2.j(input)
            filterLabels.let { state.value = androidx.compose.ui.geometry.Offset(size); Unit }
        }
    }
}
