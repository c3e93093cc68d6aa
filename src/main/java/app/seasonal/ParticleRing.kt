/*
 * Draws a set of concentric upper half-arcs, one per colour, around a point. Each arc is scaled by
 * expand and faded by presence. Ring radii count inward from 1 in steps of radius, and the stroke
 * is slightly wider than one step so neighbouring bands touch.
 */
package app.seasonal

import androidx.compose.ui.geometry.Offset

import androidx.compose.ui.geometry.Size
/** Concentric upper half-arcs, one per colour, each [radius] further inward, drawn with
 *  [stroke]. */
class ParticleRing {
    /**
     * drawCores reads cores as a Color array, which only the second constructor stores.
     */
    val cores: Any
    var stroke: androidx.compose.ui.graphics.drawscope.Stroke
    var radius: Float = 0f

    constructor() {
        cores = androidx.compose.ui.graphics.AndroidPath()
        stroke = androidx.compose.ui.graphics.drawscope.Stroke(1f)
    }

    constructor(cores: Array<androidx.compose.ui.graphics.Color>, radius: Float) {
        this.cores = cores
        this.radius = radius
        // A stroke of 1.08·radius is wider than the ring spacing of radius, so neighbouring arcs
        // overlap; for radius 0.1 each band is 0.108 wide.
        stroke = androidx.compose.ui.graphics.drawscope.Stroke(radius * 1.08f)
    }

    fun drawCores(d: androidx.compose.ui.graphics.drawscope.DrawScope, cx: Float, cy: Float, expand: Float, presence: Float) {
        if (presence <= 0.004f || expand <= 0f) return
        // Save the canvas, then translate and scale around the origin.
        val context = d.drawContext
        val savedSize = context.size
        context.canvas.save()
        val transform = context.transform
        transform.translate(cx, cy)
        transform.scale(expand, expand, androidx.compose.ui.geometry.Offset.Zero)
        @Suppress("UNCHECKED_CAST")
        val colors = cores as Array<androidx.compose.ui.graphics.Color>
        for (i in colors.indices) {
            // Radii are in unscaled units, centred in each step; for radius 0.1, ring 0 has r =
            // 0.95 and ring 1 has r = 0.85.
            val r = 1f - (i + 0.5f) * radius
            // Each arc starts at 180° and sweeps 180° without joining the centre, tracing the
            // upper half of a circle of radius r around the origin.
            d.drawArc(
                colors[i],
                180f,
                180f, false,
                Offset(-r, -r),
                Size(r * 2f, r * 2f),
                presence.coerceAtMost(1f),
                stroke,
            )
        }
        // This restores the canvas saved above, then puts back the draw size recorded before the
        // transform.
        context.canvas.restore(); context.size = savedSize
    }
}
