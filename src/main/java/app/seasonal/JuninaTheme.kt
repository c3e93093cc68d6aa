/*
 * Draws a festive seasonal theme with Compose draw scopes. Layers are painted through separate
 * overrides: leaves along the top edge, a burst and rows of bulb groups behind content, rising
 * sparks and a petal-and-lobe ornament at each anchor, and a small flower icon. The companion
 * holds one palette and one set of renderer objects that every instance shares, and each draw call
 * reads its geometry from the SeasonalSpaces passed in. Motion comes from passing the incoming
 * phase through animationTime, and per-item noise keyed by the anchor index keeps each item's
 * motion stable from frame to frame.
 */
package app.seasonal

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.withTransform
import app.bridge.Delegate
import app.holder.HttpContext
import app.motion.animationTime
import app.motion.hashNoise
import app.motion.isDrawable
import app.motion.rgbColor
import app.motion.scaledCount
import app.motion.smoothStep
import app.motion.wave
import app.motion.wrap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The three colour lists are forwarded to SeasonalEffect unchanged; the drawing below uses the
 * companion palette and the renderer objects instead.
 */
class JuninaTheme(
    name: String,
    primaryColors: ArrayList<Long>,
    secondaryColors: ArrayList<Long>,
    accentColors: ArrayList<Long>,
) : SeasonalEffect(
    name = name,
    primaryColors = primaryColors,
    secondaryColors = secondaryColors,
    accentColors = accentColors,
) {

    /**
     * The renderers live in the companion, so every JuninaTheme instance shares them. Any mutable
     * state they hold, such as the reusable lantern path, is shared too.
     */
    companion object {
        val JUNINA = JuninaTheme(
    name = "junina",
    primaryColors = colorPalette(0xFFFF7A1A, 0xFFFFD23F, 0xFFE8174F, 0xFF3DDC84),
    secondaryColors = colorPalette(0xFFFFD23F, 0xFFFF7A1A, 0xFFE8174F),
    accentColors = colorPalette(0xFFFFE28A, 0xFFFF7A1A),
)
        val animated = true
        /**
         * Indexed by the bulb renderer for bulb colours.
         */
        val palette = arrayOf(
            Color(0xFFE8174F),
            Color(0xFFFFD23F),
            Color(0xFF1F9DF0),
            Color(0xFF3DDC84),
            Color(0xFFFF7A1A),
            Color(0xFFB56BFF),
        )
        val waveRenderer = Firework(
    47,
    26,
    1.5f,
    3.0f,
    Color.White,
    Color(0xFFFFE9A8),
)
        /**
         * Draws every bulb group, both for segment rows and for the fallback row.
         */
        val bubbleRenderer = CelebrationRenderer()
        val sparkRenderer = Delegate(13)
        val lanternRenderer = HttpContext(15)

        val frontLeaves = VariantPainter(0)

        val backLeaves = VariantPainter(0)

        /**
         * Supplies both the scale curve and the three paths for the icon.
         */
        val flowerTrail = AddonLanguageData()
    }

    override val isAnimated: Boolean
        get() = animated

    override fun prepare(scope: ContentDrawScope, bounds: Rect, index: Int) {
        // The width is split into 113 units, so the leaves sit 6 units below the top edge.
        val unit = bounds.width / 113f
        // The tilt alternates with the parity of index: (index % 2) * 0.08 - 0.10 gives -0.10 for
        // even indexes and -0.02 for odd ones.
        frontLeaves.draw(
            scope,
            bounds.width / 2f + bounds.left,
            unit * 6f + bounds.top,
            bounds.width * 0.92f,
            index % 2 * 0.08f - 0.10f,
        )
    }

    override fun drawBehind(scope: DrawScope, anchor: SeasonalSpaces, phase: Float) {
        if (!isDrawable(anchor)) {
            return
        }
        val progress = animationTime(phase)
        val size = anchor.size
        val width = size.width
        // The burst covers only the upper half of the anchor area.
        waveRenderer.draw(
            scope,
            Rect(0f, 0f, width, size.height * 0.5f),
            anchor,
            progress,
            1f,
        )
        val sq = anchor.density

        val row = anchor.segmentRow
        // When a segment row is present, each span gets its own bulb group and the fallback row is
        // skipped by the return below.
        if (row != null) {
            val spans = row.spans
            for (index in spans.indices) {
                val (amount, offset) = spans[index]
                // One bulb group roughly every 56 density units, at least one
                val yn = max(1, ((offset - amount) / (56f * sq)).roundToInt())
                bubbleRenderer.draw(
                    scope, index, amount, offset, row.top, row.height, yn, progress,
                    palette, index % 2 == 1, index + 1, sq,
                )
            }
            return
        }

        // With no segment row, two halves are drawn instead. The left runs from 10 density units
        // off-screen to 52% of the width, and the right from 48% to 10 units past the right edge,
        // so they overlap in the middle 4%.
        val playing = anchor.fallbackRow
        if (playing != null) {
            val radius = playing.top + 4f * sq
            val offset = playing.height * 1.2f
            bubbleRenderer.draw(
                scope, 0, sq * -10f, width * 0.52f, radius, offset, 15, progress,
                palette, false, 1, sq,
            )
            // The true flag and the ordinal 2 set this half apart from the left one.
            bubbleRenderer.draw(
                scope, 1, width * 0.48f, 10f * sq + width, radius, offset, 15, progress,
                palette, true, 2, sq,
            )
        }
    }

    override fun drawIcon(scope: DrawScope, center: Offset, progress: Float) {
        val trail = flowerTrail
        // A progress of zero or less draws nothing.
        if (progress <= 0f) {
            return
        }
        val trace = trail.scaleFor(progress)
        // The icon is scaled by the trail's curve for this progress and shifted down by 0.4 ×
        // progress. The three paths are drawn in the transformed space, each with the flower
        // colour at the same index.
        scope.withTransform({
            translate(center.x, progress * 0.4f + center.y)
            scale(trace, trace, Offset.Zero)
        }) {
            for (i in 0 until 3) {
                drawPath(trail.paths[i], FlowerPalette.colors[i])
            }
        }
    }

    override fun drawEffect(
        scope: DrawScope,
        anchor: SeasonalSpaces,
        progress: Float,
        t: Float,
    ) {
        // Nothing is drawn while the effect strength t is near zero.
        if (!isDrawable(anchor) || t <= 0.004f) {
            return
        }
        val phase = animationTime(progress)
        val anchors = anchor.anchors
        for (index in anchors.indices) {
            val ship = anchors[index]
            val sq = anchor.density
            // Sparks rise from the anchor point to a height of scale × 300 density units. They
            // spread within a band 90 units to each side of the anchor.
            val scale = scale(ship) * (300f * sq)
            val flagWidth = 90f * sq
            val x = ship.x
            val left = x - flagWidth
            val y = ship.y
            val pivotY = y - scale
            val centerX = x + flagWidth
            // The salt differs for each anchor, so the sparks of each ship follow their own noise.
            val salt = index * 7 + 23
            val batchStart = sparkRenderer
            // The base count of 26 is scaled by the anchor's intensity. A count of 0 skips the
            // anchor.
            val halfScroll = scaledCount(26, anchor.intensity)
            if (halfScroll != 0 && !(t <= 0.004f)) {
                for (itemIndex in 0 until halfScroll) {
                    // bm is each spark's life fraction in [0, 1). It advances with phase from a
                    // random start and wraps around, so each spark loops from bottom to top.
                    val bm = wrap(hashNoise(salt, itemIndex, 0) + phase * 2f / 6f, 1f)
                    val span = centerX - left
                    // The horizontal spread grows with life: a spark starts at 0.30 of its offset
                    // from the band centre and reaches 1.30 of it at the top.
                    val x0 = (bm + 0.30f) * ((hashNoise(salt, itemIndex, 1) - 0.5f) * span) + (span / 2f + left)
                    val px = wave(phase, hashNoise(salt, itemIndex, 2) * 6.2831855f, 2) * (14f * sq) + x0
                    val pivotDelta = y - pivotY
                    // This simplifies to y - scale × bm, so a spark climbs from the anchor y up to
                    // pivotY as bm goes from 0 to 1.
                    val localY = pivotDelta + pivotY - pivotDelta * bm
                    // Sparks fade in over the first 10% of life and then fade out linearly. At bm
                    // = 0.5 the alpha is 0.5 × t.
                    val alpha = smoothStep(0f, 0.10f, bm) * (1f - bm) * t
                    if (!(alpha <= 0.004f)) {
                        batchStart.shape.drawSpark(
                            scope,
                            px,
                            localY,
                            5f * sq,
                            alpha,
                        )
                        // The core dot's alpha is capped at 1 because t can scale the alpha past
                        // that.
                        scope.drawCircle(
                            SeasonalPalette.sandColor,
                            1.3f * sq,
                            Offset(px, localY),
                            min(1f, alpha),
                        )
                    }
                }
            }
        }
    }

    override fun drawForeground(scope: DrawScope, anchor: SeasonalSpaces, phase: Float) {
        if (!isDrawable(anchor)) {
            return
        }
        val anchors = anchor.anchors
        if (anchors.isEmpty()) {
            return
        }
        val progress = animationTime(phase)
        for (index in anchors.indices) {
            val lh = anchors[index]
            val centerX = lh.x
            val sq = anchor.density
            val centerY = lh.y - 8f * sq
            // An ornament radius of zero or less skips the anchor.
            val drawRadius = scale(lh) * (sq * 96f)
            val lantern = lanternRenderer
            if (!(drawRadius <= 0f)) {
                // The glow pulses slightly around 0.30 alpha.
                val glowAlpha = wave(progress, 0f, 5) * 0.05f + 0.30f
                lantern.gradientShape.drawGlow(scope, centerX, centerY - drawRadius * 0.30f, 2.4f * drawRadius, glowAlpha, 12)
                // The canvas origin is moved to the ornament centre by hand. It must be undone by
                // the matching translate at the end, or every later anchor and layer would be
                // drawn offset.
                scope.drawContext.transform.translate(centerX, centerY)
                // Three rounded bars, each with a dot at its outer end, are drawn at the petal
                // angles around the centre.
                for (stringIndex in 0 until 3) {
                    // Radians to degrees
                    val hual = EditorialEntry.petalAngles[stringIndex] * 57.29578f
                    scope.rotate(hual, Offset.Zero) {
                        val back = -drawRadius
                        val cornerSize = drawRadius * 0.07f
                        drawRoundRect(
                            color = EditorialEntry.petalColor,
                            topLeft = Offset(back * 0.55f, back * 0.07f),
                            size = Size(1.1f * drawRadius, 0.14f * drawRadius),
                            cornerRadius = CornerRadius(cornerSize, cornerSize),
                        )
                        drawCircle(
                            color = EditorialEntry.centerColor,
                            radius = cornerSize,
                            center = Offset(drawRadius * 0.55f, 0f),
                        )
                    }
                }
                // Four stacked layers are drawn, each a closed path of three lobes scaled by its
                // layer factor.
                for (lJ in 0 until 4) {
                    val trace = EditorialEntry.layerScales[lJ]
                    val group = lantern.path
                    // The one shared path is cleared before each layer, so no lobes carry over
                    // from the layer before.
                    group.reset()
                    // The offsets -1, 0 and 1 place the lobes left, centre and right. The centre
                    // lobe is taller (1.15 against 0.80) and wider at the base (0.62 against
                    // 0.42).
                    for (offset in -1 until 2) {
                        val rVar = drawRadius * trace
                        val yFactor = (if (offset == 0) 1.15f else 0.80f) * rVar
                        val period2 = offset.toFloat()
                        val capsuleWidth = (wave(progress, period2, offset + 7) * 0.1f + 0.9f) * yFactor
                        val trackWidth = rVar * (if (offset == 0) 0.62f else 0.42f)
                        // The side lobes are shifted sideways by 0.24 × radius × layer scale.
                        val curveRadius = period2 * drawRadius * 0.24f * trace
                        // The tip sways sideways by a wave of up to 0.08 × radius, with a
                        // different wave period for the centre lobe than for the side ones.
                        val shadowThickness = wave(progress, period2 * 1.7f, abs(offset) + 5) * (0.08f * drawRadius)
                        val halfWidth = trackWidth / 2f
                        val px = curveRadius - halfWidth
                        val py = -drawRadius * 0.05f
                        group.moveTo(px, py)
                        val tip = -capsuleWidth
                        val dash = 0.45f * tip
                        val separation = trackWidth * 0.10f
                        val tipX = shadowThickness + curveRadius
                        val trackCenter = 0.7f * tip
                        // Two cubic curves run from the left base up to the tip at -capsuleWidth
                        // and back down to the right base. Negative y is above the centre.
                        group.cubicTo(px, dash, tipX - separation, trackCenter, tipX, tip)
                        val baseWidth = curveRadius + halfWidth
                        group.cubicTo(tipX + separation, trackCenter, baseWidth, dash, baseWidth, py)
                        group.close()
                    }
                    scope.drawPath(
                        group,
                        EditorialEntry.layerColors[lJ],
                        EditorialEntry.layerAlphas[lJ],
                    )
                }
                // Undoes the translate made before the petals.
                scope.drawContext.transform.translate(-centerX, -centerY)
            }
        }
    }

    override fun createShapes(anchor: SeasonalSpaces): List<Any> {
        // Returns a single orange-tinted brush set built from the anchor.
        return listOf(createBrushes(anchor, rgbColor(1.0f, 255, 120, 30), 0.18f, 0.12f, 1.0f, 0.6f))
    }

    override fun onFrame(
        size: Float,
        position: Offset,
        scope: ContentDrawScope,
    ) {
        val e1 = position.x
        val e2 = position.y - 0.020f * size
        // The back leaves are raised by 2% of size above the given position, drawn at 125% of
        // size, and tilted by -0.20.
        backLeaves.draw(scope, e1, e2, size * 1.25f, -0.20f)
    }
}
