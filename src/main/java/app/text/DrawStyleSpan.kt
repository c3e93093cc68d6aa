/*
 * Carries a Compose DrawStyle into Android text rendering: when text under the span is drawn,
 * updateDrawState copies the style onto the TextPaint. Fill selects filled glyphs. Stroke selects
 * outlines and maps its width, miter limit, join and cap to their Paint counterparts.
 */
package app.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

/** Custom span used to pass draw style information through text rendering. */
class DrawStyleSpan(
    val drawStyle: DrawStyle
) : CharacterStyle(), UpdateAppearance {

    /**
     * A null paint is left alone. Only Fill and Stroke are styled; any other DrawStyle value leaves the
     * paint unchanged.
     */
    override fun updateDrawState(paint: TextPaint?) {
        if (paint == null) return
        when (this.drawStyle) {
            // Fill is an object and is matched by equality. Stroke is matched by type and
            // smart-cast, so its fields can be read.
            Fill -> paint.style = Paint.Style.FILL
            is Stroke -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = this.drawStyle.width
                paint.strokeMiter = this.drawStyle.miter
                // A join or cap outside the three known values falls back to MITER or BUTT.
                paint.strokeJoin = when (this.drawStyle.join) {
                    StrokeJoin.Miter -> Paint.Join.MITER
                    StrokeJoin.Round -> Paint.Join.ROUND
                    StrokeJoin.Bevel -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                paint.strokeCap = when (this.drawStyle.cap) {
                    StrokeCap.Butt -> Paint.Cap.BUTT
                    StrokeCap.Round -> Paint.Cap.ROUND
                    StrokeCap.Square -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                paint.pathEffect = null
            }
        }
    }
}
