/*
 * Defines two private composable content lambdas for the exit hint. One is an empty column body;
 * the other is a panel, shown inside an animated-visibility block, that asks the user to press
 * back again.
 */
package app.livetv

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Emits no UI and serves as an empty ColumnScope content slot.
 */
private val ExitHintEmptyContent: @Composable ColumnScope.() -> Unit = {}

/**
 * Clip, background and border share one 18 dp rounded shape, so the translucent black fill and the
 * thin palette border follow the same corners. Padding comes last, so the text sits inside the
 * border.
 */
private val ExitHintPanelContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(18.dp))
            .background(Color.Black.copy(alpha = 0.86f))
            .border(1.dp, LiveTvPalette.Border.copy(alpha = 0.26f), RoundedCornerShape(18.dp))
            .padding(horizontal = 28.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Headline asking the user to press back again.
        Text(
            text = "Pressione voltar novamente",
            color = LiveTvPalette.TextPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
        // Secondary line explaining that pressing Back or ESC twice goes to the home menu.
        Text(
            text = "Para ir ao menu inicial, aperte Voltar/ESC duas vezes.",
            color = LiveTvPalette.TextSecondary,
            fontSize = 13.sp
        )
    }
}
