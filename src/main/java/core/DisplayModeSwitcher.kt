package core

import android.app.Activity
import android.view.Display
import java.util.WeakHashMap
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Frame-rate matching for the player's display-mode switch (DispatchingFunction2 kind 10): picks
 * the refresh rate that shows a video's frame rate without judder, and remembers each activity's
 * preferred mode id from before its first switch so it can be put back.
 */
object DisplayModeSwitcher {

    /** The preferred display mode id each activity had before the first switch (weakly held). */
    val originalModeIds: MutableMap<Activity, Int> = WeakHashMap()

    /**
     * The candidate whose refresh rate is the lowest whole multiple of [frameRate] (24 fps on 24,
     * 48 or 120 Hz: 24 Hz wins); 23.976 fps counts as a multiple of 24 within 0.3 %. With no
     * multiple among the candidates, the one closest to [frameRate] itself. Ties keep [current].
     */
    fun pickBestMode(current: Display.Mode, candidates: List<Display.Mode>, frameRate: Float): Display.Mode {
        fun multipleOf(mode: Display.Mode): Int? {
            val ratio = mode.refreshRate / frameRate
            val whole = ratio.roundToInt()
            return if (whole >= 1 && abs(ratio - whole) <= whole * 0.003f + 0.001f) whole else null
        }
        val multiples = candidates.mapNotNull { mode -> multipleOf(mode)?.let { mode to it } }
        if (multiples.isNotEmpty()) {
            val lowest = multiples.minOf { it.second }
            val best = multiples.filter { it.second == lowest }.map { it.first }
            return best.firstOrNull { it.modeId == current.modeId } ?: best.first()
        }
        val closest = candidates.minByOrNull { abs(it.refreshRate - frameRate) } ?: return current
        return if (abs(current.refreshRate - frameRate) <= abs(closest.refreshRate - frameRate)) current else closest
    }
}
