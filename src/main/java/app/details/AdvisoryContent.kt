/*
 * Builds two overlay contents as composable lambdas returned from plain functions: a content
 * advisory card sized from a SizingScope, and a playback strip with a progress bar, transport
 * buttons and a time readout. Neither function is composable itself. Each returned lambda captures
 * the arguments, so the caller must invoke it inside composition. In the advisory, the Back key,
 * the close icon and the close button all call the same onDismiss. The seek strip reads duration
 * and position from the MutableLongState holders passed in, and each button calls
 * PlaybackController first and then onInteraction.
 */
package app.details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.AgeRatingBadge
import app.components.ContentWarning
import app.playback.PlaybackController
import app.player.PlayerControlButton
import app.player.formatPlaybackTime
import app.theme.LocalAppTheme
import app.widgets.AdvisoryWarningRow
import com.primehub.tv.R

/**
 * Returns the dialog body rather than drawing it, so the caller supplies the SizingScope.
 * sizing.isLarge picks every paired size below, such as 48dp versus 16dp side padding and 22sp
 * versus 18sp title.
 */
fun AdvisoryContent(
    onDismiss: () -> Unit,
    isSeries: Boolean,
    certification: String,
    summary: String,
    warnings: List<ContentWarning>
): @Composable (SizingScope) -> Unit = { sizing ->
    val large = sizing.isLarge
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.78f))
            .padding(horizontal = if (large) 48.dp else 16.dp, vertical = if (large) 36.dp else 20.dp)
            .onKeyEvent(
                remember(onDismiss) {
                    { event: KeyEvent ->
                        // Back closes the advisory
                        if (event.type == KeyEventType.KeyUp && event.key == Key.Back) {
                            // Only the key-up of Back dismisses, so the key-down is not consumed.
                            // remember(onDismiss) keeps the same handler until a different
                            // onDismiss is passed.
                            onDismiss()
                            // Returning true consumes the event so Back does not also reach
                            // handlers further out.
                            true
                        } else {
                            // Every other key, and Back on key-down, returns false and keeps
                            // propagating.
                            false
                        }
                    }
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // The card takes a fraction of the available width capped at maxWidth. For example, a
        // fraction of 0.6 on 1000dp gives 600dp unless maxWidth is smaller. Clip comes before
        // background and border so both follow the rounded shape. Padding comes before
        // verticalScroll, so the inset stays fixed while the content scrolls inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth(sizing.widthFraction)
                .widthIn(max = sizing.maxWidth)
                .clip(RoundedCornerShape(if (large) 26.dp else 20.dp))
                .background(Color(0xFF17171E).copy(alpha = 0.98f))
                .border(1.dp, Color.White.copy(alpha = 0.18f), RoundedCornerShape(if (large) 26.dp else 20.dp))
                .padding(if (large) 28.dp else 20.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Framed tile that holds the rating badge. The tile and the badge inside it are
                // both 26dp larger in large mode (56 versus 46, 34 versus 30).
                Box(
                    modifier = Modifier
                        .size(if (large) 56.dp else 46.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White.copy(alpha = 0.06f))
                        .border(1.dp, Color.White.copy(alpha = 0.16f), RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    AgeRatingBadge(
                        certification,
                        size = if (large) 34.dp else 30.dp,
                        fontSize = if (large) 16 else 14
                    )
                }
                // weight(1f) gives the title column whatever width the badge tile and close icon
                // leave. A long summary is then cut by the single-line ellipsis instead of pushing
                // the close icon off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.content_advisory_dialog_title),
                        color = Color.White,
                        style = LocalAppTheme.current.typography.titleLarge.copy(
                            fontSize = if (large) 22.sp else 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // A blank or whitespace-only summary adds no line, so the title sits alone
                    // beside the badge.
                    if (!summary.isBlank()) {
                        Text(
                            text = summary,
                            color = Color.White.copy(alpha = 0.75f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = LocalAppTheme.current.typography.bodyMedium.copy(
                                fontSize = if (large) 15.sp else 13.sp
                            )
                        )
                    }
                }
                // Round close target. Clicking it calls the same onDismiss as Back and the bottom
                // button.
                Box(
                    modifier = Modifier
                        .size(if (large) 42.dp else 38.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.1f))
                        .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        Icons.Default.Close,
                        contentDescription = stringResource(R.string.close),
                        modifier = Modifier.size(22.dp),
                        tint = Color.White
                    )
                }
            }
            // Gap between the header row and the warnings heading: 24dp in large mode, 18dp
            // otherwise.
            Spacer(modifier = Modifier.height(if (large) 24.dp else 18.dp))
            // The heading string depends only on isSeries, not on whether the warnings list has
            // entries.
            Text(
                text = stringResource(
                    if (isSeries) R.string.content_advisory_general_series_title
                    else R.string.content_advisory_warnings_title
                ),
                color = Color.White.copy(alpha = 0.76f),
                style = LocalAppTheme.current.typography.labelLarge.copy(
                    fontSize = if (large) 15.sp else 13.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // Fixed 10dp gap between the heading and the warning rows.
            Spacer(modifier = Modifier.height(10.dp))
            // Rows are spaced 9dp apart and appear in list order. An empty list leaves the heading
            // with nothing under it.
            Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
                for (warning in warnings) {
                    // Each row receives the large flag so its sizing matches the rest of the card.
                    AdvisoryWarningRow(warning, large)
                }
            }
            // Gap before the notice text: 20dp in large mode, 16dp otherwise.
            Spacer(modifier = Modifier.height(if (large) 20.dp else 16.dp))
            // The general advisory notice, dimmer and smaller than the warnings, with a line
            // height set so wrapped lines stay evenly spaced.
            Text(
                text = stringResource(R.string.content_advisory_notice),
                color = Color.White.copy(alpha = 0.58f),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = if (large) 13.sp else 12.sp,
                    lineHeight = if (large) 19.sp else 17.sp
                )
            )
            // Fixed 24dp gap before the close button, the same in both modes.
            Spacer(modifier = Modifier.height(24.dp))
            // The button is pushed to the right edge of the card. A 999dp corner radius is more
            // than half its height, so the ends become fully round. Clickable comes before
            // padding, so the padded area is part of the touch target.
            Box(
                modifier = Modifier
                    .align(Alignment.End)
                    .clip(RoundedCornerShape(999.dp))
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.18f))
                    .border(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.5f), RoundedCornerShape(999.dp))
                    .clickable(onClick = onDismiss)
                    .padding(horizontal = 18.dp, vertical = 10.dp)
            ) {
                // Label for the pill button, reusing the same close string as the icon's content
                // description.
                Text(
                    text = stringResource(R.string.close),
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge.copy(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
}

/**
 * Returns the content of an animated overlay shown during playback. Duration and position come
 * from state holders that are written elsewhere, and the controller performs each action.
 */
fun PlaybackSeekAdvisory(
    duration: MutableLongState,
    position: MutableLongState,
    large: Boolean,
    controller: PlaybackController,
    onInteraction: () -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black.copy(alpha = 0.55f))
            .padding(horizontal = 32.dp, vertical = 16.dp)
    ) {
        // Progress is passed as a lambda that reads both states whenever the indicator asks for a
        // value. Because it is remembered without keys, it keeps reading the holders captured on
        // first composition.
        LinearProgressIndicator(
            progress = remember {
                {
                    // Total length in the same unit as position, read fresh on each evaluation.
                    val total = duration.longValue
                    // A zero or negative duration yields 0 instead of dividing by zero. For
                    // example, a position of 30000 with a total of 120000 gives 0.25.
                    if (total > 0L) position.longValue.toFloat() / total else 0f
                }
            },
            modifier = Modifier.fillMaxWidth().height(4.dp),
            color = Color.White,
            trackColor = Color.White.copy(alpha = 0.25f)
        )
        // Fixed 12dp gap between the progress bar and the button row.
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The rewind button uses the same controller-then-onInteraction pattern as the other
            // two buttons. Each remembered handler is rebuilt only when the controller or the
            // callback changes.
            PlayerControlButton(
                Icons.Default.FastRewind,
                large,
                remember(controller, onInteraction) {
                    {
                        // The seek happens first, then onInteraction reports the press to the
                        // caller.
                        controller.seekBack()
                        onInteraction()
                    }
                }
            )
            // Shows pause while playing, play otherwise
            PlayerControlButton(
                if (controller.isPlaying()) Icons.Default.Pause else Icons.Default.PlayArrow,
                large,
                remember(controller, onInteraction) {
                    {
                        // Play state flips before the interaction is reported.
                        controller.togglePlayPause()
                        onInteraction()
                    }
                }
            )
            // Forward counterpart of the rewind button, with the same ordering of calls.
            PlayerControlButton(
                Icons.Default.FastForward,
                large,
                remember(controller, onInteraction) {
                    {
                        // The seek is applied first, then the interaction is reported.
                        controller.seekForward()
                        onInteraction()
                    }
                }
            )
            // Extra 8dp on top of the row spacing separates the time text from the buttons.
            Spacer(modifier = Modifier.width(8.dp))
            // Both values are read during composition, so the text is rebuilt whenever position or
            // duration changes.
            val positionMs = position.longValue
            val durationMs = duration.longValue
            val positionText = formatPlaybackTime(positionMs)
            Text(
                text = if (durationMs > 0L) "$positionText / ${formatPlaybackTime(durationMs)}" else positionText,
                color = Color.White,
                fontSize = 16.sp
            )
        }
    }
}
