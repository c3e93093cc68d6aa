/*
 * Acts as one of two callbacks: a focus listener that calls onEnabled or onDisabled, or a
 * cache-draw builder that fits a fixed 455 by 428 region to the current size and gives
 * ChartBackdrop its transform, four gradient brushes and combined paths. locked changes both: it
 * suppresses onDisabled and widens the drawing margin.
 */
package app.discover

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import app.ui.draw.AppColors
import app.ui.draw.ChartBackdrop
import app.ui.draw.Icons
import app.ui.draw.PathDefinitions

/**
 * Kind 0 reacts to a focus change; kind 1 builds the cached gradient backdrop drawing,
 * scaled to fit the available size.
 */
class PosterGlowDraw private constructor(private val kind: Int, private val locked: Boolean, private val onEnabled: () -> Unit, private val onDisabled: () -> Unit) : (Any?) -> Any? {

  /**
   * The parameter order picks the behaviour: a callback first gives the focus listener, locked
   * first gives the drawing builder.
   */
  constructor(onEnabled: () -> Unit, locked: Boolean, onDisabled: () -> Unit) : this(0, locked, onEnabled, onDisabled)

  constructor(locked: Boolean, onEnabled: () -> Unit, onDisabled: () -> Unit) : this(1, locked, onEnabled, onDisabled)

  override operator fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        if (p1 as Boolean) {
          onEnabled()
        } else {
          // When locked, a false value does nothing; onDisabled runs only for unlocked instances.
          if (!locked) {
            onDisabled()
          }
        }
        return Unit
      }
      else -> {
        val d = p1 as CacheDrawScope
        val pad = if (locked) 1.25f else 1.02f
        // The region is padded by 25% when locked or 2% otherwise, and the smaller axis ratio wins
        // so it fits both ways; an unlocked 928 by 873 size gives a scale of about 2.0.
        val scale = Math.min(d.size.width / (pad * 455f), d.size.height / (pad * 428f))
        // dx and dy move the region's centre, 720.5 and 460 in source units, onto the middle of
        // the available size after scaling.
        val dx = d.size.width / 2f - (455f / 2f + 493f) * scale
        val dy = d.size.height / 2f - (428f / 2f + 246f) * scale
        val dimension = Offset(455f / 2f + 493f, 428f / 2f + 246f)
        val brush = Brush.linearGradient(
          0.0f to AppColors.primaryGradient[0],
          0.35f to AppColors.primaryGradient[1],
          0.7f to AppColors.primaryGradient[2],
          1f to AppColors.primaryGradient[3],
          start = Offset(540f, 240f),
          end = Offset(948f, 724f)
        )
        val brush2 = Brush.linearGradient(
          0.0f to AppColors.secondaryGradient[0],
          0.42f to AppColors.secondaryGradient[1],
          1f to AppColors.secondaryGradient[2],
          start = Offset(500f, 300f),
          end = Offset(730f, 540f)
        )
        val brush3 = Brush.linearGradient(
          0.0f to AppColors.tertiaryGradient[0],
          0.66f to AppColors.tertiaryGradient[1],
          1f to AppColors.tertiaryGradient[2],
          start = Offset(500f, 426f),
          end = Offset(760f, 426f)
        )
        val brush4 = Brush.linearGradient(AppColors.accentGradient, Offset(690f, 360f), Offset(800f, 485f))
        val paths = PathDefinitions.dashSpecs + Icons.iconPaths
        val center = Offset(752.0f, 426.0f)
        return d.a(ChartBackdrop(onEnabled, onDisabled, dx, dy, scale, locked, dimension, brush, paths, center, brush2, brush3, brush4))
      }
    }
  }
}
