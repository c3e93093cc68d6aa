/*
 * Renders an Easter-themed seasonal effect by passing frame, layout and time data to renderers
 * held in the companion object. Those renderers are shared by every EasterStyle instance. A
 * per-frame call draws rightPart, prepare draws leftPart, and drawEffect draws centerPart.
 * drawIcon draws bodyPart, and createShapes supplies a sparkle set. drawForeground sets each petal
 * sprite's pulse and then draws it at every ground node, so changing a sprite in one place affects
 * all styles that use it.
 */
package app.seasonal

import drawing.qualityColor
import drawing.qualityVisible
import drawing.resolutionScale

class EasterStyle(
    name: String,
    primaryColors: ArrayList<i1.t_2>,
    secondaryColors: ArrayList<i1.t_2>,
    accentColors: ArrayList<i1.t_2>,
) : SeasonalEffect(name, primaryColors, secondaryColors, accentColors) {

    /**
     * The particle value is passed as the offset for both coordinates, and time drives x, y and
     * scale at different rates (0.4, 0.18, 1.05).
     */
    override fun onFrame(time: Float, particle: Long, frame: x1.c0_2) {
        rightPart.draw(
            frame,
            0.4f * time + h1.c_2.d(particle),
            0.18f * time + h1.c_2.e(particle),
            time * 1.05f,
            0f,
        )
    }

    override fun prepare(frame: x1.c0_2, host: h1.d_2, time: Int) {
        // The x position is the horizontal centre of host, y sits 8/113 of host.c() below host.b,
        // and the size is 0.62 of host.c().
        leftPart.draw(
            frame,
            host.c() / 2f + host.a,
            (host.c() / 113f) * 8f + host.b,
            host.c() * 0.62f,
            resolutionScale(2.35f),
        )
    }

    override fun createShapes(spaces: SeasonalSpaces) = wf.p_2.j(
        sparkles(
            spaces,
            qualityColor(1f, 255, 200, 230),
            0.1f,
            0.5f,
            1f,
            0.6f,
        ),
    )

    override fun drawForeground(frame: k1.d_2, spaces: SeasonalSpaces, pieces: Float) {
        // Nothing is drawn when the quality check fails or the ground list is empty.
        if (!qualityVisible(spaces)) return

        val procession = spaces.ground
        if (procession.isEmpty()) return
        val unit = spaces.unit
        val width = totalScale(procession) * 1.5f * unit
        // Each pulse is set before any leaf is drawn. petals has 4 entries and RUN_POINTS holds 4
        // pairs, so index*2+1 stays in range; for example, petal 2 gets a pulse of 42 * width.
        petals.forEachIndexed { index, renderer ->
            renderer.pulse = RUN_POINTS[index * 2 + 1] * width
        }
        procession.indices.forEach { column ->
            val node = procession[column]
            // gap scales every offset and size for this node.
            val gap = anchorSize(node) * 1.5f * unit
            // A side of zero or less mirrors the horizontal offsets to the left of the anchor.
            val stride = if (node.side > 0) 1f else -1f
            petals.forEachIndexed { index, renderer ->
                val point = RUN_POINTS[index * 2 + 1]
                // For index 1 with side > 0: x = anchorX + 44*gap, y = anchorY - 11.4*gap, size =
                // 38*gap, and the last argument is 0.2 (odd indices use 0.2, even indices -0.15).
                renderer.drawLeaf(
                    frame,
                    RUN_POINTS[index * 2] * stride * gap + node.anchorX,
                    node.anchorY - 0.3f * point * gap,
                    point * gap,
                    if (index % 2 == 1) 0.2f else -0.15f,
                )
            }
        }
    }

    override fun drawEffect(frame: k1.d_2, spaces: SeasonalSpaces, scale: Float, fire: Float) {
        // The effect is skipped when fire is 0.004 or less, as well as when the quality check
        // fails.
        if (!qualityVisible(spaces) || fire <= 0.004f) return
        centerPart.draw(frame, spaces.sky, spaces, resolutionScale(scale), fire)
    }

    override fun drawIcon(frame: k1.d_2, center: Long, scale: Float) {
        bodyPart.drawLeaf(
            frame,
            h1.c_2.d(center),
            0.05f * scale + h1.c_2.e(center),
            scale * 0.8f,
            0.15f,
        )
    }

    /**
     * All three flags are constant true, so these overrides always return true.
     */
    override fun isAnimated() = SHADOW_ENABLED

    override fun isTimed() = OUTLINE_ENABLED

    override fun isFlashing() = GLOW_ENABLED

    companion object {
        val DEFAULT = EasterStyle(
            "pascoa",
            colorList(
                4290241791L,
                4294947801L,
                4294963624L,
            ),
            colorList(
                4290241791L,
                4294947801L,
                4294963624L,
            ),
            colorList(
                4294963624L,
                4294947801L,
            ),
        )
        val SHADOW_ENABLED = true
        val OUTLINE_ENABLED = true
        val GLOW_ENABLED = true
        /**
         * Holds pairs of (horizontal offset, size factor), one pair per entry of petals and in the
         * same order.
         */
        val RUN_POINTS = floatArrayOf(
            0f, 46f,
            44f, 38f,
            82f, 42f,
            120f, 34f,
        )
        val petals = arrayOf(
            LeafSprite(2, i1.j0_2.d(4290241791L), i1.j0_2.d(4286232831L)),
            LeafSprite(3, i1.j0_2.d(4294947801L), i1.j0_2.d(4294933176L)),
            LeafSprite(4, i1.j0_2.d(4294963624L), i1.j0_2.d(4294953293L)),
            LeafSprite(5, i1.j0_2.d(4291360709L), i1.j0_2.d(4285518458L)),
        )
        val centerPart = Firework(53, 24, 3f, 6f, i1.j0_2.e(255, 230, 250))
        val leftPart = PetalRenderer(1)
        val rightPart = PetalRenderer(1)
        val bodyPart = LeafSprite(4, i1.j0_2.d(4290241791L), i1.j0_2.d(4294947801L))
    }
}
