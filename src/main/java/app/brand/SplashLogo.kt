package app.brand

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * The brand's logo on the splash (app.splash.SplashScreens.showSplash): the logo fades in with
 * [alpha] and its ring follows the splash's looping [progress]; both are read at draw time, so a
 * new value redraws without recomposing.
 *
 * Written because `app/brand` is missing from the tree and no logo artwork stands in
 * it, so the logo is a plain placeholder shape (a white rounded tile with a progress ring), not
 * the brand's own drawing.
 */
fun Modifier.splashLogo(alpha: () -> Float, progress: () -> Float): Modifier = drawBehind {
    val a = alpha().coerceIn(0f, 1f)
    val inset = size.minDimension * 0.18f
    drawRoundRect(
        color = Color.White.copy(alpha = a),
        topLeft = Offset(inset, inset),
        size = Size(size.width - 2 * inset, size.height - 2 * inset),
        cornerRadius = CornerRadius(size.minDimension * 0.12f),
    )
    val stroke = size.minDimension * 0.03f
    drawArc(
        color = Color.White.copy(alpha = a),
        startAngle = -90f,
        sweepAngle = 360f * progress().coerceIn(0f, 1f),
        useCenter = false,
        topLeft = Offset(stroke, stroke),
        size = Size(size.width - 2 * stroke, size.height - 2 * stroke),
        style = Stroke(width = stroke),
    )
}
