/*
 * Draws a seasonal style in four passes: garland wires with swinging bulbs behind content, rising
 * dots and petals as the main effect, a cap path on the home pill and ground drifts in front, and
 * three badges per item in the foreground. Each pass first checks ResolutionQuality.isActive(ctx)
 * and returns early when it fails. Paths and brushes that depend only on geometry are rebuilt only
 * when the unit or their bounds change. These caches live in the companion object, so all
 * instances share them. Per-item variation comes from ResolutionQuality.hash with fixed salts, so
 * placements stay the same from frame to frame.
 */
package app.seasonal

import io.sentry.f4
import motion.ResolutionQuality
import app.core.e4
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Passes the three colour-stop lists unchanged to SeasonalEffect. The drawing state it uses sits
 * in the companion object, so every instance shares the same caches.
 */
class NatalStyle(
    name: String,
    primary: ArrayList<i1.t_2>,
    secondary: ArrayList<i1.t_2>,
    highlight: ArrayList<i1.t_2>,
) : SeasonalEffect(name, primary, secondary, highlight) {

    /**
     * Draws glyphA at 0.74 of area.c() past area.a and 10/113 of area.c() past area.b, with size
     * 0.6 × area.c(). Its last argument oscillates around 0.38 by 0.03 per unit of wave output,
     * with a phase that shifts with i.
     */
    override fun prepare(scope: x1.c0_2, area: h1.d_2, i: Int) {
        glyphA.draw(
            scope,
            area.a + area.c() * 0.74f,
            area.b + area.c() / 113f * 10f,
            area.c() * 0.6f,
            0.38f + ResolutionQuality.wave(ResolutionQuality.phase(2.35f), i.toFloat(), 1) * 0.03f,
        )
    }

    /**
     * Draws a sagging wire along each span of ctx.garland, then evenly spaced bulbs that tilt with
     * the wire and pulse in brightness. It draws nothing when ctx.garland is null or has no spans.
     */
    override fun drawBehind(scope: k1.d_2, ctx: SeasonalSpaces, time: Float) {
        if (!ResolutionQuality.isActive(ctx)) return
        val g = ctx.garland ?: return
        val t = ResolutionQuality.phase(time)
        val ring = PALETTE
        val spans = g.spans
        if (spans.isEmpty()) return
        val unit = ctx.unit
        val bulb = ring.bulbPath
        val brushes = ring.brushes
        val count = ring.count

        // Bulb outline and its per-colour gradients only change with the unit.
        if (unit != ring.bulbUnit) {
            ring.bulbUnit = unit
            bulb.i()
            // The outline is built in unit-scaled local coordinates around the origin, from the
            // neck at 5 units down to the tip at 19 units. The per-bulb translate and rotate then
            // place it.
            val neckY = unit * 5f
            bulb.f(-3f * unit, neckY)
            val midY = unit * 9f
            val lowY = unit * 17f
            bulb.d(unit * -6.5f, midY, unit * -5.5f, lowY, 0f, unit * 19f)
            bulb.d(unit * 5.5f, lowY, unit * 6.5f, midY, unit * 3f, neckY)
            bulb.c()
            // There is one gradient per palette colour, indexed like ring.colors, so bulb k uses
            // brushes[k % count].
            for (c in 0 until count) {
                brushes[c] = io.sentry.hints.j.S(
                    arrayOf(
                        0f to i1.t_2(i1.t_2.d),
                        0.45f to ring.colors[c],
                        1f to i1.t_2(i1.t_2.c(0.83f, ring.colors[c].a)),
                    ),
                    e4.E(-0.6f * unit, 9.8f * unit), 8.6f * unit, 8,
                )
            }
            ring.wireStroke = k1.h(unit * 2.2f, 0f, 0, 0, 30)
        }

        val wire = ring.wirePath
        val baseY = g.baseY
        val sag = g.sag
        // The wire cache is keyed on both unit and garland. g is compared with !=, so an equal
        // garland reuses the existing path.
        if (unit != ring.wireUnit || g != ring.wireGarland) {
            ring.wireGarland = g
            ring.wireUnit = unit
            wire.i()
            for (s in spans.indices) {
                val span = spans[s]
                val start = span.first
                val end = span.second
                // Each span gets 41 samples, with p stepping by 1/40 from 0 to 1. y = (1 −
                // p)·4·sag·p + baseY is a parabola: it equals baseY at both ends and baseY + sag
                // at p = 0.5.
                for (k in 0 until 41) {
                    val p = k / 40f
                    val x = ResolutionQuality.lerp(start, end, p)
                    val y = (1f - p) * (sag * 4f * p) + baseY
                    if (k == 0) wire.f(x, y) else wire.e(x, y)
                }
            }
        }
        f4.m(scope, wire, SnowColors.wire, 0f, ring.wireStroke, 52)

        var s = 0
        while (s < spans.size) {
            val span = spans[s]
            val start = span.first
            val end = span.second
            val length = end - start
            // Spans get about one bulb per 34 units. Length 340 at unit 1 gives 10 bulbs, and a
            // span shorter than 17 units rounds to 0 and gets none.
            val bulbs = (length / (34f * unit)).roundToInt()
            // s is advanced before the bulb loop, so the hashes inside it see the 1-based span
            // number.
            s++
            for (k in 0 until bulbs) {
                // Bulbs sit at slot centres: with 10 bulbs, p runs 0.05, 0.15 … 0.95. Using the
                // same y formula keeps each bulb on the wire.
                val p = (k + 0.5f) / bulbs
                val x = ResolutionQuality.lerp(start, end, p)
                val depth = sag * 4f
                val y = (1f - p) * (depth * p) + baseY
                // The slope is a central difference over p ± 0.01, clamped to [0, 1] at the span
                // ends. atan2 then turns the height change over the horizontal change into an
                // angle.
                val lo = max(0f, p - 0.01f)
                val hi = min(1f, p + 0.01f)
                val slope = atan2(((1f - hi) * hi - (1f - lo) * lo) * depth, (hi - lo) * length)
                val c = k % count
                // harmonic is hash × 3 truncated plus 1, which is 1 to 3 when the hash is below 1.
                // glow equals 0.775 + 0.225·w for wave value w, so w in [−1, 1] gives 0.55 to 1.
                val harmonic = (ResolutionQuality.hash(s, k, 0) * 3f).toInt() + 1
                val glow = (ResolutionQuality.wave(t, 2f * PI.toFloat() * ResolutionQuality.hash(s, k, 1), harmonic) * 0.5f + 0.5f) * 0.45f +
                        0.55f
                // Neighbouring bulbs lean ±0.25 rad off the wire in turn. 57.29578 converts the
                // angle from radians to degrees for T.
                val angle = slope + (if (k % 2 == 1) 0.25f else -0.25f)
                val context = scope.A()
                val savedSize = context.q()
                context.o().n()
                val transform = context.q as j7.s_2
                transform.V(x, y)
                transform.T(angle * 57.29578f, h1.c_2.b)
                // Glow, cap and bulb are drawn back to front in the same rotated frame. Bulb alpha
                // is 0.75 + 0.25·glow, capped at 1.
                ring.glows[c].drawGlow(scope, 0f, 11f * unit, 26f * unit, glow * 0.5f)
                f4.o(scope, SnowColors.cap, e4.E(-2.6f * unit, 0f), bi.e_2.d(5.2f * unit, unit * 5f), 0f, null, 120)
                f4.l(scope, bulb, brushes[c], min(1f, glow * 0.25f + 0.75f), null, 56)
                context.o().j()
                context.z(savedSize)
            }
        }
    }

    /**
     * Draws up to 150 particles, scaled by ctx.particleFactor, across ctx.bounds. Each particle
     * takes its position, size, sway and phase from hashes on salt 5, and all work is skipped when
     * alpha is at most 0.004.
     */
    override fun drawEffect(scope: k1.d_2, ctx: SeasonalSpaces, time: Float, alpha: Float) {
        if (!ResolutionQuality.isActive(ctx) || alpha <= 0.004f) return
        val t  = ResolutionQuality.phase(time)
        val sp = SPARKLE_STATE
        val area = ctx.bounds
        val count = ResolutionQuality.scaledCount(150, ctx.particleFactor)
        if (count == 0 || alpha <= 0.004f) return
        val unit  = ctx.unit
        val petal = sp.q as PetalShape
        // The petal size is set once per call, and each petal is then scaled relative to it
        // through scaleFor.
        petal.setSize(unit * 9f)

        for (i in 0 until count) {
            val roll  = ResolutionQuality.hash(5, i, 0)
            // rise is a hashed offset plus t/6, wrapped by 1, so each particle repeats its cycle
            // every 6 units of t.
            val rise  = ResolutionQuality.wrap(ResolutionQuality.hash(5, i, 1) + t / 6f, 1f)
            val flake = ResolutionQuality.lerp(25f, 75f, roll) * unit
            val startX = area.c() * ResolutionQuality.hash(5, i, 2) + area.a
            val margin = 40f * unit
            val startY = (area.b() + margin) * ResolutionQuality.hash(5, i, 3) + (area.b - margin)
            val harmonic = (ResolutionQuality.hash(5, i, 4) * 2f).toInt() + 1
            val x = ResolutionQuality.wave(t, 2f * PI.toFloat() * ResolutionQuality.hash(5, i, 5), harmonic) * (22f * unit) + startX
            // Over one cycle, y moves 6·flake around startY. For flake 50 it runs from startY −
            // 150 to startY + 150.
            val y = flake * rise * 6f + startY - flake * 6f * 0.5f
            // fade ramps up over rise 0–0.15 and down over 0.85–1; in between it equals alpha.
            val life = ResolutionQuality.smoothStep(0f, 0.15f, rise)
            val fade = (1f - ResolutionQuality.smoothStep(0.85f, 1f, rise)) * life * alpha
            if (fade <= 0.004f) continue
            // roll sets both the travel distance and the particle kind. Rolls above 0.82 draw a
            // spinning petal of 5 to 9 units (roll 0.91 gives 7 units), and the rest draw a dot of
            // 1.2 to 3.6 units.
            if (roll > 0.82f) {
                val s = ResolutionQuality.lerp(5f, 9f, (roll - 0.82f) / 0.18f) * unit
                val spin = ResolutionQuality.wave(t, i.toFloat(), 1) * 0.6f
                val petalAlpha = fade * 0.85f
                if (!(petalAlpha <= 0.004f) && !(s <= 0f)) {
                    val k = petal.scaleFor(s)
                    val context = scope.A()
                    val savedSize = context.q()
                    context.o().n()
                    val transform = context.q as j7.s_2
                    transform.V(x, y)
                    val pivot = h1.c_2.b
                    transform.T(spin * 57.29578f, pivot)
                    transform.U(k, k, pivot)
                    f4.m(scope, petal.path as i1.h, i1.t_2.d, min(petalAlpha, 1f), petal.stroke as k1.h, 48)
                    u4.c_2.F(context, savedSize)
                }
            } else {
                val s = ResolutionQuality.lerp(1.2f, 3.6f, roll) * unit
                // Each dot is two circles: a faint halo at 1.6 × the radius and 0.22·fade, then
                // the ink core at 0.95 × the radius.
                f4.e(scope, i1.t_2.d, 1.6f * s, e4.E(x, y), 0.22f * fade, null, 112)
                f4.e(scope, SeasonalPalette.ink, s * 0.95f, e4.E(x, y), min(1f, 0.92f * fade), null, 112)
            }
        }
    }

    /**
     * Draws the icon at offset, scaled by alpha through scaleFor. It draws a stem rectangle, then
     * wheel.path with its palette, then four accent dots placed from consecutive x,y pairs in
     * petalOffsets scaled by r. Last come the tinted layers, raised by 0.46·alpha. Nothing is
     * drawn at alpha 0 or below.
     */
    override fun drawIcon(scope: k1.d_2, offset: Long, alpha: Float) {
        val wheel = icon
        if (alpha <= 0f) return
        val k = wheel.scaleFor(alpha)
        val r = wheel.size
        val context = scope.A()
        val savedSize = context.q()
        context.o().n()
        val transform = context.q as j7.s_2
        transform.V(h1.c_2.d(offset), h1.c_2.e(offset))
        transform.U(k, k, h1.c_2.b)
        f4.o(scope, stemColor, e4.E(-r * 0.06f, 0.28f * r), bi.e_2.d(0.12f * r, 0.16f * r), 0f, null, 120)
        f4.l(scope, wheel.path, wheel.palette as i1.p_2, 0f, null, 60)
        for (p in 0 until 4) {
            f4.e(
                scope, accentPalette[p].a, r * 0.05f,
                e4.E(petalOffsets[2 * p] * r, petalOffsets[2 * p + 1] * r), 0f, null, 120,
            )
        }
        context.o().j()
        context.z(savedSize)
        (wheel.layers as IconLayers).drawIconTinted(
            scope, h1.c_2.d(offset), h1.c_2.e(offset) - 0.46f * alpha, alpha * 0.13f, 0f, 1f,
        )
    }

    /**
     * Draws a cap path along the top of ctx.homePill when one is present, and ground drifts along
     * the bottom of ctx.size when ctx.groundSnow is set. Each path and brush is rebuilt only when
     * its bounds or the unit change.
     */
    override fun drawFront(scope: k1.d_2, ctx: SeasonalSpaces, alpha: Float) {
        if (!ResolutionQuality.isActive(ctx)) return
        val un = ctx.unit
        val home = ctx.homePill
        if (home != null) {
            val cache = garlandCache
            val path = cache.path
            if (home != (cache.area as h1.d_2?) || un != cache.unit) {
                cache.area = home
                cache.unit = un
                val span = home.c()
                path.i()
                val inset = un * 10f
                val left = home.a
                val startX = left + inset
                val top = home.b
                val startY = 6f * un + top
                path.f(startX, startY)
                val right = left + span
                var cx = startX
                var wi = 0
                // Scallops are 10 to 22 units wide, with peaks 8 to 13 units above top when the
                // hash is below 1. They stop once cx is within 14 units of the right edge, and two
                // closing curves lead back to the start point.
                while (cx < right - 14f * un) {
                    val w = (ResolutionQuality.hash(9, wi, 0) * 12f + 10f) * un
                    val peakY = top - 8f * un - ResolutionQuality.hash(9, wi, 1) * 5f * un
                    val next = cx + w
                    path.h(w / 2f + cx, peakY, next, 1f * un + top)
                    wi++
                    cx = next
                }
                val capY = un * 2f + top
                val endY = 7f * un + top
                path.h(right - 4f * un, capY, right - inset, endY)
                path.h(span / 2f + left, capY, startX, startY)
                path.c()
                // Vertical gradient between two colours, running from top − inset down to endY.
                cache.brush = i1.c0_2(
                    listOf(i1.t_2(i1.t_2.d), i1.t_2(i1.j0_2.d(0xFFE1EAF7))),
                    null, e4.E(0f, top - inset), e4.E(0f, endY),
                )
            }
            f4.l(scope, path, cache.brush as i1.p_2, 0f, null, 60)
        }
        if (ctx.groundSnow) {
            val gw = h1.f_2.d(ctx.size)
            val gh = h1.f_2.b(ctx.size)
            val ground = groundCache
            val path = ground.path
            if (gw != ground.width || gh != ground.height || un != ground.unit) {
                ground.width = gw; ground.height = gh; ground.unit = un
                val drift = 26f * un
                path.i()
                // The drift shape starts 40 units below gh. Each drift is 60 to 150 units wide,
                // and the loop runs until rx reaches gw, so the last drift can extend past the
                // width.
                val bottom = 40f * un + gh
                path.f(0f, bottom)
                path.e(0f, gh - 0.5f * drift)
                var rx = 0f
                var ri = 0
                while (rx < gw) {
                    val rw = (ResolutionQuality.hash(3, ri, 0) * 90f + 60f) * un
                    val rh = (ResolutionQuality.hash(3, ri, 1) * 0.55f + 0.45f) * drift
                    val mid = rw / 2f + rx
                    rx += rw
                    path.h(mid, gh - rh * 1.4f,
                         rx, gh - (ResolutionQuality.hash(3, ri, 2) * 0.3f + 0.3f) * drift)
                    ri++
                }
                path.e(gw, bottom)
                path.c()
                // Vertical gradient from gh − drift down to gh.
                ground.brush = i1.c0_2(
                    listOf(i1.t_2(SnowColors.groundTop), i1.t_2(SnowColors.groundBottom)),
                    null, e4.E(0f, gh - drift), e4.E(0f, gh),
                )
            }
            f4.l(scope, path, ground.brush, 0f, null, 60)
        }
    }

    override fun isEnabled(): Boolean = ENABLED

    /**
     * Draws three badges per item, all scaled by itemScale over the whole list times unit. The
     * tall and small badges sit 66·s and 112·s from bd.x toward the item's facing; a facing of 0
     * or less counts as left.
     */
    override fun drawForeground(scope: k1.d_2, ctx: SeasonalSpaces, alpha: Float) {
        if (!ResolutionQuality.isActive(ctx)) return
        val badges = ctx.items
        if (badges.isEmpty()) return
        val scale = itemScale(badges) * ctx.unit
        largeBadge.setScale(scale)
        tallBadge.setScale(scale)
        smallBadge.setScale(scale)
        for (b in badges.indices) {
            val bd  = badges[b]
            val s   = itemSize(bd) * ctx.unit
            val dir = if (bd.facing > 0) 1f else -1f
            largeBadge.drawShape(scope, bd.x,                                    bd.y, s)
            tallBadge .drawShape(scope, bd.x + dir * 66f * s,           bd.y, s)
            smallBadge.drawShape(scope, bd.x + dir * 112f * s, bd.y, s)
        }
    }

    override fun onFrame(time: Float, offset: Long, scope: x1.c0_2) {
        glyphB.draw(scope, h1.c_2.d(offset), h1.c_2.e(offset), time, -0.42f)
    }

    override fun createShapes(ctx: SeasonalSpaces): List<SeasonalTint> = listOf(
        tint(ctx, ResolutionQuality.rgb(1f, 255, 60, 80), 0.12f, 0.05f, 1f, 0.55f),
        tint(ctx, ResolutionQuality.rgb(1f, 60, 220, 130), 0.10f, 0.95f, 1f, 0.55f),
        tint(ctx, ResolutionQuality.rgb(1f, 180, 210, 255), 0.12f, 0.60f, 0f, 0.6f),
    )

    /**
     * Shared by all instances: because every cache is keyed on unit, two styles drawing at
     * different units rebuild each other's paths on every call.
     */
    companion object {
        val NATAL = NatalStyle(
            "natal",
            colorStops(0xFFFF4A5A, 0xFF3DDC84, 0xFFFFD25A),
            colorStops(0xFFFF4A5A, 0xFFFFD25A, 0xFF3DDC84),
            colorStops(0xFFFFFFFF, 0xFFFFD25A),
        )
        val ENABLED = true

        // The ring's count bounds the colour indexes, and bulbs cycle through the colours with k %
        // count.
        val PALETTE = ZodiacRing(intArrayOf(0xFF4650, 0xFFD250, 0x50E68C, 0x5AC8FF, 0xFF8CF0))

        val SPARKLE_STATE = j7.s_2(14)

        val largeBadge = PanelRenderer(
            62f, 52f,
            i1.j0_2.d(0xFFE3263A),
            i1.j0_2.d(0xFF9E1022),
            i1.j0_2.d(0xFFFFD25A),
        )
        val tallBadge = PanelRenderer(
            46f, 64f,
            i1.j0_2.d(0xFF1F9D55),
            i1.j0_2.d(0xFF0F6B37),
            i1.t_2.d,
        )
        val smallBadge = PanelRenderer(
            38f, 34f,
            i1.j0_2.d(0xFF7A4DFF),
            i1.j0_2.d(0xFF4A22C7),
            i1.j0_2.d(0xFFFF7AF6),
        )

        val garlandCache = ColorPalette(1)
        val groundCache = EditorialEntry()

        val glyphA = VariantPainter(2)
        val glyphB = VariantPainter(2)

        val icon = PaletteIcon()
    }
}
