/*
 * Builds quick-action sheets that work both by touch and by remote. RemoteRescueSheet shows a
 * title, a subtitle and a list of ContextAction rows, and reports the chosen position through
 * onAction. On non-touch devices it keeps its own highlighted position, moved by D-pad keys; on
 * touch devices each row is tapped directly. SourceOptionRow draws one row with or without the
 * highlight. EpisodeRescueSheet and SeasonRescueSheet build fixed action lists and map the
 * reported position back to their callbacks, so the list order and the when branches must stay in
 * step.
 */
package app.playback3

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import app.ui.LocalDeviceInfo
import app.ui.theme.AppColors
import app.ui.theme.AppTypography

/**
 * Matches a whole label such as "S1:E2" or " S01 - E 05 ", with uppercase S and E, one of : • - .
 * between them and spaces allowed; group 1 holds the season digits and group 2 the episode digits.
 */
val seasonEpisodePattern: Regex = Regex("^\\s*S(\\d+)\\s*[:•\\-.]\\s*E(\\d+)\\s*$")

@Composable
fun RemoteRescueSheet(
    visible: Boolean,
    title: String,
    subtitle: String,
    actions: List<ContextAction>,
    onAction: (Int) -> Unit,
    onClose: () -> Unit,
) {
    val isTouchDevice = LocalDeviceInfo.current.isTouchDevice()
    // The highlighted row is kept here rather than by the caller, and it starts at the first
    // action.
    val selectedIndex = remember { mutableIntStateOf(0) }
    val focusRequester = remember { FocusRequester() }

    // SheetScrim is given visible only on touch devices, so remote users get no scrim.
    SheetScrim(visible = isTouchDevice && visible)

    LaunchedEffect(visible) {
        // Each time the sheet opens on a remote device, the highlight returns to the first row and
        // the column takes focus, so D-pad keys reach its onKeyEvent.
        if (visible && !isTouchDevice) {
            selectedIndex.intValue = 0
            focusRequester.requestFocus()
        }
    }

    if (!isTouchDevice) {
        BackHandler(enabled = visible) { onClose() }

        AnimatedVisibility(
            visible = visible,
            enter = fadeIn() + scaleIn(initialScale = 0.8f),
            exit = fadeOut() + scaleOut(targetScale = 0.8f),
        ) {
            Column(
                modifier = Modifier
                    .onKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                        when (event.key) {
                            Key.DirectionUp -> {
                                // Up and Down stop at the ends instead of wrapping: with three
                                // actions the index stays in 0..2, and with no actions Down's test
                                // 0 < -1 fails, so the index stays 0.
                                if (selectedIndex.intValue > 0) selectedIndex.intValue -= 1
                                true
                            }
                            Key.DirectionDown -> {
                                if (selectedIndex.intValue < actions.size - 1) selectedIndex.intValue += 1
                                true
                            }
                            Key.DirectionCenter, Key.Enter, Key.NumPadEnter -> {
                                // Enter and Center still consume the key when the index is outside
                                // actions (for example, with an empty list), but then they call
                                // nothing.
                                if (selectedIndex.intValue in actions.indices) onAction(selectedIndex.intValue)
                                true
                            }
                            else -> false
                        }
                    }
                    .focusRequester(focusRequester)
                    .focusable(),
            ) {
                Text(text = title)
                Text(text = subtitle)
                for ((i, action) in actions.withIndex()) {
                    SourceOptionRow(
                        option = action,
                        selected = i == selectedIndex.intValue,
                    )
                }
            }
        }
    } else {
        // Touch devices get the same back handling but no key handling and no highlight; each row
        // reports its own position when tapped.
        BackHandler(enabled = visible) { onClose() }

        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Column {
                Text(text = title)
                Text(text = subtitle)
                for ((i, action) in actions.withIndex()) {
                    Box(modifier = Modifier.clickable { onAction(i) }) {
                        SourceOptionRow(
                            option = action,
                            selected = false,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun SourceOptionRow(
    option: ContextAction,
    selected: Boolean,
) {
    // Selected rows get a faint white fill, a 2dp accent border, an accent icon and a check badge;
    // unselected rows stay transparent and color both icon and text with option.tint.
    val background = if (selected) Color.White.copy(alpha = 0.1f) else Color.Transparent
    val borderColor = if (selected) AppColors.Accent else Color.Transparent
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(background, RoundedCornerShape(12.dp))
            .border(if (selected) 2.dp else 0.dp, borderColor, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = option.icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (selected) AppColors.Accent else option.tint,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = option.label,
            color = if (selected) AppColors.TextPrimary else option.tint,
            style = AppTypography.Body,
        )
        // The weighted spacer pushes the check badge to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        if (selected) {
            // Check mark badge shown on the highlighted option
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .background(AppColors.Accent, RoundedCornerShape(6.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Black,
                )
            }
        }
    }
}

@Composable
fun EpisodeRescueSheet(
    visible: Boolean,
    episodeName: String,
    seasonEpisode: String,
    isWatched: Boolean,
    onPlay: () -> Unit,
    onSelectSource: () -> Unit,
    onToggleWatched: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The third action flips with isWatched, so position 2 always means toggle, whatever the
    // current state is.
    val markedItem = if (isWatched) {
        WatchActionItems.MARK_UNWATCHED
    } else {
        WatchActionItems.MARK_WATCHED
    }
    val actions = listOf(WatchActionItems.PLAY, WatchActionItems.SOURCES, markedItem)

    // Labels like "S1:E2" are shown as "T1:E2"
    var subtitle = seasonEpisode
    // A label that does not match, or whose numbers overflow Int so that toIntOrNull returns null,
    // is shown unchanged; leading zeros drop out, so "S01:E07" becomes "T1:E7".
    val match = seasonEpisodePattern.matchEntire(seasonEpisode)
    if (match != null) {
        val season = match.groupValues[1].toIntOrNull()
        val episode = match.groupValues[2].toIntOrNull()
        if (season != null && episode != null) {
            subtitle = "T${season}:E${episode}"
        }
    }

    RemoteRescueSheet(
        visible = visible,
        title = episodeName,
        subtitle = subtitle,
        actions = actions,
        onAction = { index ->
            when (index) {
                // Positions follow the order of actions: 0 is play, 1 is sources and 2 is the
                // watched toggle; any other index is ignored.
                0 -> onPlay()
                1 -> onSelectSource()
                2 -> onToggleWatched()
            }
        },
        onClose = onDismiss,
    )
}

@Composable
fun SeasonRescueSheet(
    visible: Boolean,
    seasonNumber: Int,
    onMarkSeasonWatched: () -> Unit,
    onMarkSeasonUnwatched: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Both actions are fixed, so position 0 marks the season watched and position 1 marks it
    // unwatched; the title carries the season number.
    RemoteRescueSheet(
        visible = visible,
        title = "Temporada $seasonNumber",
        subtitle = "Ações rápidas",
        actions = listOf(WatchActionItems.MARK_SEASON_WATCHED, WatchActionItems.MARK_SEASON_UNWATCHED),
        onAction = { index ->
            when (index) {
                0 -> onMarkSeasonWatched()
                1 -> onMarkSeasonUnwatched()
            }
        },
        onClose = onDismiss,
    )
}
