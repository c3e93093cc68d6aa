package app.seasonal

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

/** Regions and anchor points that the seasonal decorations are drawn into. */
data class SeasonalSpaces(
    val size: Size,
    val unit: Float,
    val sky: Rect,
    val fireworksSky: Rect?,
    val fireworksAvoid: Rect?,
    val ground: List<GroundAnchor>,
    val moon: Offset?,
    val moonRadius: Float,
    val webs: List<Garland> = emptyList(),
    val garland: Garland? = null,
    val bunting: Garland? = null,
    val streamers: List<Pair<Float, Float>> = emptyList(),
    val ribbons: Boolean = false,
    val card: androidx.compose.ui.geometry.RoundRect? = null,
    val homePill: Rect? = null,
    val spider: Offset? = null,
    val skyline: Boolean = false,
    val groundSnow: Boolean = false,
    val fog: Rect?,
    val logoBurst: Offset? = null,
    /** Scales the particle counts of the effects; 1f draws at full count. */
    val particleFactor: Float = 1f,
)
