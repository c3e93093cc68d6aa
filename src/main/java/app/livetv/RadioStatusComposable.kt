/*
 * Draws a radio status panel sized from the surrounding constraints: a rotating canvas ring with
 * the channel icon on top, a row of level bars, a status label and, unless preparing, the channel
 * name. isPreparing switches every size, spacing, bar count and font to a smaller set. isLive
 * chooses between wave-shaped and flat bars and picks the label. focusPulse sets both the ring
 * angle and the bar wave phase, so the drawing follows each new pulse value. compact reaches the
 * icon through LocalCompactLayout.
 */
package app.livetv

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.LocalCompactLayout
import com.zenvaria.tv.data.repository.UiActionLambda
import kotlin.math.sin

internal class RadioStatusComposable(
    val isPreparing: Boolean,
    val isLive: Boolean,
    val channel: EnrichedChannel?,
    val focusPulse: Float,
    val compact: Boolean,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val capturedIsPreparing = isPreparing
        val capturedIsLive = isLive
        val capturedChannel = channel
        val capturedFocusPulse = focusPulse
        val capturedCompact = compact
        // Uses the shorter side so the square ring fits both ways: in a 400 by 300 dp box, sz is
        // 300 dp and clipSize is 174 dp when preparing, 144 dp otherwise.
        val sz = minOf(scope.maxWidth, scope.maxHeight)
        val clipSize = sz * if (capturedIsPreparing) 0.58f else 0.48f
        Column(
            verticalArrangement = Arrangement.spacedBy(if (capturedIsPreparing) 5.dp else 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier.size(clipSize),
                contentAlignment = Alignment.Center,
            ) {
                // A pulse of 0.25 turns the ring 90 degrees and 1.0 a full turn, which looks the
                // same as 0.
                Canvas(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer(rotationZ = capturedFocusPulse * 360f),
                    onDraw = remember(capturedIsPreparing) { UiActionLambda(9, capturedIsPreparing) },
                )
                // With no channel only the ring is drawn, and the name text further down comes out
                // empty.
                if (capturedChannel != null) {
                    CompositionLocalProvider(LocalCompactLayout provides capturedCompact) {
                        CircleIconLambda(capturedChannel, clipSize)()
                    }
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(if (capturedIsPreparing) 3.dp else 5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Preparing mode uses 9 narrow bars and the normal view 17 wider ones.
                val barCount = if (capturedIsPreparing) 9 else 17
                // Live height is base plus half of sin plus 1, times span: not preparing, index 0
                // and pulse 0 give 9 + 0.5 × 24 = 21 dp, and the full range is 9 to 33 dp (5 to 19
                // dp when preparing). Each index shifts the phase by 0.78 radians, and one full
                // pulse advances it two whole cycles.
                for (index in 0 until barCount) {
                    // live bars follow a sine wave driven by the pulse; otherwise they stay flat
                    val barHeight = if (capturedIsLive) {
                        (if (capturedIsPreparing) 5f else 9f) + ((sin((index * 0.78f + 6.28318f * capturedFocusPulse * 2f).toDouble()) + 1.0) / 2.0).toFloat() * if (capturedIsPreparing) 14f else 24f
                    } else {
                        // Not live, every bar sits at the wave's minimum height, so no bar jumps
                        // when the wave starts.
                        if (capturedIsPreparing) 5f else 9f
                    }
                    // Every third bar, counting from index 0, takes the first color and the rest
                    // take the second.
                    val barColor = if (index % 3 == 0) Color(4281980910L) else Color(4288050687L)
                    Box(
                        Modifier
                            .width(if (capturedIsPreparing) 3.dp else 5.dp)
                            .height(barHeight.dp)
                            .clip(RoundedCornerShape(3))
                            .background(barColor, RectangleShape),
                    )
                }
            }
            // The status label depends only on isLive, not on isPreparing.
            val statusText = if (capturedIsLive) "\u25cf NO AR \u00b7 \u00c1UDIO AO VIVO" else "\u25cb CONECTANDO R\u00c1DIO"
            Text(
                text = statusText,
                color = Color(4285849577L),
                fontSize = if (capturedIsPreparing) 9.sp else 17.sp,
                fontWeight = FontWeight.Bold,
            )
            // The name line is skipped in preparing mode, where the panel is drawn at the smaller
            // scale.
            if (!capturedIsPreparing) {
                // A missing channel gives an empty name rather than hiding the Text.
                val chName = capturedChannel?.source?.name ?: ""
                Text(
                    text = chName,
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = Color.White,
                    fontSize = 29.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
