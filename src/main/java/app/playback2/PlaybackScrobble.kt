package app.playback2

import android.content.Context
import com.zenvaria.tv.data.api.TraktEpisodeId
import com.zenvaria.tv.data.api.TraktIds2
import com.zenvaria.tv.data.api.TraktMovieId
import com.zenvaria.tv.data.api.TraktScrobbleBody
import com.zenvaria.tv.data.api.TraktShowId
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.pauseScrobbleWithAuth
import com.zenvaria.tv.data.repository.startScrobbleWithAuth
import com.zenvaria.tv.data.repository.stopScrobbleWithAuth
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** Trakt's scrobble calls: start when playback starts or resumes, pause when paused, stop on leaving. */
enum class ScrobbleAction { START, PAUSE, STOP }

/**
 * The scrobble body of [target] at [positionMs] of [durationMs]: the progress in percent as the
 * player view model's reportProgress counts it (the ended state, 4, is 100; else position over
 * duration, 0..100; 0 without a duration). A movie by its TMDB id; a show's episode by the show's
 * TMDB id with its season and number (null without them: Trakt scrobbles episodes, not shows).
 */
fun scrobbleBody(target: PlaybackProgressTarget, positionMs: Long, durationMs: Long, playbackState: Int): TraktScrobbleBody? {
    val progress = when {
        playbackState == 4 -> 100f
        durationMs > 0L -> (positionMs.coerceAtLeast(0L).toFloat() / durationMs * 100f).coerceIn(0f, 100f)
        else -> 0f
    }
    val ids = TraktIds2(tmdb = target.tmdbId)
    if (target.mediaType != MediaType.TV) return TraktScrobbleBody(movie = TraktMovieId(ids), progress = progress)
    val season = target.season ?: return null
    val episode = target.episode ?: return null
    return TraktScrobbleBody(show = TraktShowId(ids), episode = TraktEpisodeId(season = season, number = episode), progress = progress)
}

/**
 * Sends [action] with [body] for a Trakt-linked profile; false without a Trakt token (nothing is
 * sent) or when Trakt refuses, as the repository's other Trakt calls answer.
 */
suspend fun TraktRepository.scrobble(action: ScrobbleAction, body: TraktScrobbleBody): Boolean {
    if (!hasTraktToken()) return false
    return try {
        when (action) {
            ScrobbleAction.START -> startScrobbleWithAuth(body)
            ScrobbleAction.PAUSE -> pauseScrobbleWithAuth(body)
            ScrobbleAction.STOP -> stopScrobbleWithAuth(body)
        }
        true
    } catch (e: Exception) {
        false
    }
}

/** The app graph's Trakt account, for the player route's scrobbles. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PlaybackScrobbleEntryPoint {
    fun traktRepository(): TraktRepository
}

/** The app graph's [TraktRepository]; null in a host whose application has no Hilt graph. */
fun playbackScrobbleRepository(context: Context): TraktRepository? {
    val application = context.applicationContext
    if (application !is GeneratedComponentManagerHolder) return null
    return EntryPointAccessors.fromApplication(application, PlaybackScrobbleEntryPoint::class.java)
        .traktRepository()
}
