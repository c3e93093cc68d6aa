package app.seasonal

import drawing.addCircle
import drawing.addEllipse
import drawing.addRotatedEllipse
import io.sentry.f4
import app.core.e4

class PanelRenderer(
    val width: Float,
    val height: Float,
    val topColor: Long,
    val bottomColor: Long,
    val accentColor: Long,
) : BaseDrawable() {

    val outline: i1.h = i1.j0_2.h()
    var topShape: i1.p_2 = ColorPalette.none
    var bottomShape: i1.p_2 = ColorPalette.none

    /**
     * Rebuilds both gradients and the outline for the given scale. Until this runs, topShape and
     * bottomShape stay ColorPalette.none.
     */
    override fun animate(scale: Float) {
        val w = width * scale
        val h = height * scale
        topShape = io.sentry.hints.j.P(
            listOf(i1.t_2(topColor), i1.t_2(bottomColor)),
            e4.E(-w / 2, -h),
            e4.E(w / 2, 0f),
            8,
        )
        // cap is 1.18 times the height above the origin. With h = 100 the second band spans y from
        // -118 to -100, just past the end of the first band.
        val cap = -h - 0.18f * h
        bottomShape = io.sentry.hints.j.P(
            listOf(i1.t_2(topColor), i1.t_2(bottomColor)),
            e4.E(-w / 2, cap),
            e4.E(w / 2, -h),
            8,
        )
        outline.i()
        val rx = w * 0.16f
        outline.addEllipse(-w * 0.08f, cap, rx, h * 1.18f)
        outline.addEllipse(-w / 2f, -h * 0.58f, w, h * 0.14f)
        outline.addRotatedEllipse(-w * 0.16f, -h * 1.26f, w * 0.17f, h * 0.1f, -0.5f)
        outline.addRotatedEllipse(rx, -h * 1.26f, w * 0.17f, h * 0.1f, 0.5f)
        outline.addCircle(0f, -h * 1.2f, w * 0.06f)
    }

    /**
     * Sizes come from qualityScale rather than from the scale last given to animate. Nothing is
     * drawn when progress is zero or negative.
     */
    fun drawPanel(frame: k1.d_2, x: Float, y: Float, progress: Float) {
        if (progress <= 0f) return
        val relax = progressScale(progress)
        val quality = qualityScale
        val scaledWidth = width * quality
        val scaledHeight = quality * height
        val context = frame.A()
        val save = context.q()
        context.o().n()
        val transform = context.q as j7.s_2
        // The position and the progress-based scale are applied to the saved context, so the
        // shapes below are laid out around the point (0, 0).
        transform.V(x, y)
        transform.U(relax, relax, h1.c_2.b)
        f4.n(
            frame,
            topShape,
            e4.E(-scaledWidth / 2f, -scaledHeight),
            bi.e_2.d(scaledWidth, scaledHeight),
            0f,
            null,
            120,
        )
        // The cap band is 10% wider than the panel and starts 5% further left. For a scaled 100x50
        // panel it begins at (-55, -59) and measures 110x10.
        f4.n(
            frame,
            bottomShape,
            e4.E(-scaledWidth / 2f - scaledWidth * 0.05f, -scaledHeight - scaledHeight * 0.18f),
            bi.e_2.d(scaledWidth * 1.1f, scaledHeight * 0.2f),
            0f,
            null,
            120,
        )
        f4.m(frame, outline, accentColor, 0f, null, 60)
        // Receives the value saved before the transforms were applied.
        u4.c_2.F(context, save)
    }
}
