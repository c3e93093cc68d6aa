package app.seasonal

import drawing.addCircle
import drawing.addEllipse
import drawing.addRotatedEllipse
import androidx.compose.ui.geometry.Offset

import androidx.compose.ui.geometry.Size
class PanelRenderer(
    val width: Float,
    val height: Float,
    val topColor: Long,
    val bottomColor: Long,
    val accentColor: Long,
) : BaseDrawable() {

    val outline: androidx.compose.ui.graphics.AndroidPath = androidx.compose.ui.graphics.AndroidPath()
    var topShape: androidx.compose.ui.graphics.Brush = ColorPalette.none
    var bottomShape: androidx.compose.ui.graphics.Brush = ColorPalette.none

    override fun animate(scale: Float) {
        val w = width * scale
        val h = height * scale
        topShape = androidx.compose.ui.graphics.Brush.linearGradient(
            listOf(androidx.compose.ui.graphics.Color(topColor), androidx.compose.ui.graphics.Color(bottomColor)),
            Offset(-w / 2, -h),
            Offset(w / 2, 0f),
        )
        // The cap starts 18% of the height above the panel top. For h = 100 it spans -118 to -100.
        val cap = -h - 0.18f * h
        bottomShape = androidx.compose.ui.graphics.Brush.linearGradient(
            listOf(androidx.compose.ui.graphics.Color(topColor), androidx.compose.ui.graphics.Color(bottomColor)),
            Offset(-w / 2, cap),
            Offset(w / 2, -h),
        )
        outline.reset()
        val rx = w * 0.16f
        outline.addEllipse(-w * 0.08f, cap, rx, h * 1.18f)
        outline.addEllipse(-w / 2f, -h * 0.58f, w, h * 0.14f)
        outline.addRotatedEllipse(-w * 0.16f, -h * 1.26f, w * 0.17f, h * 0.1f, -0.5f)
        outline.addRotatedEllipse(rx, -h * 1.26f, w * 0.17f, h * 0.1f, 0.5f)
        outline.addCircle(0f, -h * 1.2f, w * 0.06f)
    }

    fun drawPanel(frame: androidx.compose.ui.graphics.drawscope.DrawScope, x: Float, y: Float, progress: Float) {
        // This returns before the save, so the save and restore always stay paired.
        if (progress <= 0f) return
        val relax = progressScale(progress)
        val quality = qualityScale
        val scaledWidth = width * quality
        val scaledHeight = quality * height
        val context = frame.drawContext
        val save = context.size
        context.canvas.save()
        val transform = context.transform as androidx.compose.ui.graphics.drawscope.DrawTransform
        transform.translate(x, y)
        transform.scale(relax, relax, androidx.compose.ui.geometry.Offset.Zero)
        frame.drawRect(
            topShape,
            Offset(-scaledWidth / 2f, -scaledHeight),
            Size(scaledWidth, scaledHeight),
        )
        // The strip is 10% wider than the panel (5% past each edge). It runs from -1.18h to
        // -0.98h, so it overlaps the panel top by 0.02h.
        frame.drawRect(
            bottomShape,
            Offset(-scaledWidth / 2f - scaledWidth * 0.05f, -scaledHeight - scaledHeight * 0.18f),
            Size(scaledWidth * 1.1f, scaledHeight * 0.2f),
        )
        // The outline is drawn last so it lies over both fills.
        frame.drawPath(outline, accentColor)
        context.canvas.restore(); context.size = save
    }
}
