/*
 * Keeps composable lambdas as fields of one object, so each call site receives the same lambda
 * instance. Two fill animated-visibility slots through PlaybackUtils, one draws a translucent pill
 * with a tinted icon and a fixed label, and two render the no-audio-tracks message for lazy lists,
 * differing only in text size.
 */
package app.playback2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvaria.tv.data.repository.RepositoryUtils
import com.primehub.tv.R

object AudioTrackLambdas {
    /**
     * Content for an animated-visibility slot: just the shimmer placeholder from PlaybackUtils.
     */
    val hiddenContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        PlaybackUtils.ShimmerPlaceholder()
    }

    // Rounded pill with an icon and the "translating" label.
    val translatingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        val liveDot = Modifier.background(
            Color.Black.copy(alpha = 0.65f),
            RoundedCornerShape(20),
        )
        val rowMod = liveDot.padding(10.dp, 4.dp)
        Row(
            modifier = rowMod,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Hard-coded green, not taken from the theme.
            val iconTint = Color(0xFF7EC8A0)
            Icon(
                imageVector = sb.e.B(),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = iconTint,
            )
            // The text style comes from the Material theme, while the white label colour is fixed
            // at 85 percent alpha.
            val sc0 = MaterialTheme.typography.labelSmall
            val liveLabelColor = Color.White.copy(alpha = 0.85f)
            Text(
                text = "Traduzindo por IA",
                color = liveLabelColor,
                style = sc0,
            )
        }
    }

    /**
     * Only delegates to PlaybackUtils.ExitHint.
     */
    val hideContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        PlaybackUtils.ExitHint()
    }

    /**
     * Reads the string through RepositoryUtils, then applies 16 dp padding on both axes with the
     * app body style and the secondary text colour.
     */
    val noAudioTracksPlain: @Composable LazyItemScope.() -> Unit = {
        val msg = RepositoryUtils.getStringResource(R.string.no_audio_tracks)
        val textModifier = Modifier.padding(16.dp, 16.dp)
        val sc = AppTypography.body
        val desc = ColorPalette.textSecondary
        Text(
            text = msg,
            modifier = textModifier,
            color = desc,
            style = sc,
        )
    }

    /**
     * Matches noAudioTracksPlain except that the body style's size is fixed at 14 sp.
     */
    val noAudioTracksStyled: @Composable LazyItemScope.() -> Unit = {
        val msg2 = RepositoryUtils.getStringResource(R.string.no_audio_tracks)
        val style = AppTypography.body.copy(fontSize = 14.sp)
        val desc = ColorPalette.textSecondary
        Text(
            text = msg2,
            modifier = Modifier.padding(16.dp, 16.dp),
            color = desc,
            style = style,
        )
    }
}
