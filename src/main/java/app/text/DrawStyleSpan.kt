package app.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/** Custom span used to pass draw style information through text rendering. */
class DrawStyleSpan(
    val drawStyle: DrawStyle
) : CharacterStyle(), UpdateAppearance {

    /**
     * A null paint is left alone. Only g_2.a and h are styled; any other e_2 value leaves the
     * paint unchanged.
     */
    override fun updateDrawState(paint: TextPaint?) {
        if (paint == null) return
        when (this.drawStyle) {
            Fill -> paint.style = Paint.Style.FILL
            is Stroke -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = this.drawStyle.a
                paint.strokeMiter = this.drawStyle.b
                // Join and cap codes outside 0..2 fall back to MITER and BUTT.
                paint.strokeJoin = when (this.drawStyle.d) {
                    0 -> Paint.Join.MITER
                    1 -> Paint.Join.ROUND
                    2 -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                paint.strokeCap = when (this.drawStyle.c) {
                    0 -> Paint.Cap.BUTT
                    1 -> Paint.Cap.ROUND
                    2 -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Clears any path effect already on the paint so the stroke is drawn solid.
                paint.pathEffect = null
            }
        }
    }
}
