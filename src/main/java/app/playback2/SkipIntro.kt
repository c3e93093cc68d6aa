package app.playback2

import android.content.Context
import android.os.Bundle
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.media3.common.Player
import com.zenvaria.tv.data.repository.SkipInterval
import com.zenvaria.tv.data.repository.SkipIntroRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.delay

/** The episode whose skip segments the player route asks for: its IMDb id, season and episode. */
data class SkipIntroTarget(val imdbId: String, val season: Int, val episode: Int)

/**
 * The skip target of the player route's arguments (MainNavHost.PLAYER_ROUTE): a show ("tv" or
 * "series") with an IMDb id, a season and an episode number; null otherwise (movies have no skip
 * segments in the player view model's loadSkipIntervals).
 */
fun skipIntroTarget(arguments: Bundle?): SkipIntroTarget? {
    val type = arguments?.getString("mediaType").orEmpty()
    if (!type.equals("tv", ignoreCase = true) && !type.equals("series", ignoreCase = true)) return null
    val imdbId = arguments?.getString("imdbId")?.takeIf { it.isNotBlank() } ?: return null
    val season = arguments.getString("seasonNumber")?.toIntOrNull() ?: return null
    val episode = arguments.getString("episodeNumber")?.toIntOrNull() ?: return null
    return SkipIntroTarget(imdbId, season, episode)
}

/**
 * The interval the skip button offers at [positionMs], by PlayerViewModel.updateSkipInterval's
 * rule: from its start minus [leadMs] until its end minus [trailMs], that end never before start
 * plus [minLengthMs]; the first such interval in the list.
 */
fun activeSkipInterval(
    intervals: List<SkipInterval>,
    positionMs: Long,
    leadMs: Long = 0L,
    trailMs: Long = 0L,
    minLengthMs: Long = 0L,
): SkipInterval? = intervals.firstOrNull { interval ->
    var end = interval.endMs - trailMs
    val minimumEnd = interval.startMs + minLengthMs
    if (end < minimumEnd) {
        end = minimumEnd
    }
    positionMs >= interval.startMs - leadMs && positionMs < end
}

/** A skip lands 500 ms past the interval's end, never below 0 (CallbackTask's case 6). */
fun skipPastInterval(player: Player, interval: SkipInterval) {
    val end = interval.endMs + 500L
    player.seekTo(if (end < 0L) 0L else end)
}

/** The button's label by the interval's kind. */
fun skipIntervalLabel(interval: SkipInterval): String = when (interval.type) {
    SkipIntroRepository.TYPE_RECAP -> "Pular recapitulação"
    SkipIntroRepository.TYPE_OUTRO -> "Pular créditos"
    else -> "Pular abertura"
}

/**
 * The player's skip button (what PlayerScreenContent's SkipIntervalButton shows): the playing
 * position is read every 250 ms; while it is inside one of [intervals] the button shows, and a
 * press seeks past that interval.
 */
@Composable
fun SkipIntroButton(player: Player, intervals: List<SkipInterval>, modifier: Modifier = Modifier) {
    val active = remember(player, intervals) { mutableStateOf<SkipInterval?>(null) }
    LaunchedEffect(player, intervals) {
        if (intervals.isEmpty()) return@LaunchedEffect
        while (true) {
            active.value = activeSkipInterval(intervals, player.currentPosition)
            delay(250L)
        }
    }
    val interval = active.value ?: return
    Button(
        onClick = {
            skipPastInterval(player, interval)
            active.value = null
        },
        modifier = modifier,
    ) {
        Text(skipIntervalLabel(interval))
    }
}

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SkipIntroEntryPoint {
    fun skipIntroRepository(): SkipIntroRepository
}

/** The app graph's [SkipIntroRepository]; null in a host whose application has no Hilt graph. */
fun skipIntroRepository(context: Context): SkipIntroRepository? {
    val application = context.applicationContext
    if (application !is GeneratedComponentManagerHolder) return null
    return EntryPointAccessors.fromApplication(application, SkipIntroEntryPoint::class.java)
        .skipIntroRepository()
}
