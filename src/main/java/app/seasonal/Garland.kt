package app.seasonal

/**
 * Layout of a garland: its vertical position, its sag and its spans.
 */
data class Garland(
    val y: Float,
    val sag: Float,
    val spans: List<Float>
)
