package app.settings

import android.content.Context
import app.cast.CastManager
import app.cast.DlnaRendererController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The player's link to remote (cast) playback, provided by the app component (SwitchingProvider
 * id 43 builds it from the application context; AppComponent2.getSettings hands it out) and passed
 * down the player screen (PlaybackPositionAction, PlaybackStartAction, PlayerReleaser,
 * ProgressTickCoroutine, PlayerStartAction, StartupPlaybackCoroutine ...).
 *
 * Written from its callers; only what they show is here:
 * - [savePosition] / [seekRemote]: the player screen sends a seek position here INSTEAD of calling
 *   the local ExoPlayer's seekTo when playback runs on the remote player (PlaybackPositionAction:
 *   "the position goes to AppSettings. Otherwise it is passed to the player"; PlaybackStartAction:
 *   "the position goes to AppSettings.seekRemote instead of the local player"). Both names do the
 *   same thing (guess: one outlined member under two names); the seek goes to what [CastManager]
 *   plays to: the Google Cast session's media client, or else the active DLNA renderer
 *   (DlnaRendererController.seekToPosition, a suspend SOAP call, run on [remoteScope]).
 * Not written: castConfig / castParams (the arguments of CastManager.init, which the cast part has not
 * written, so their types are shown nowhere); StartupPlaybackCoroutine stays out until then.
 */
class AppSettings(private val context: Context) {

    companion object {
        /** Where the DLNA seek (a suspend network call) runs; guess: IO, failures kept inside. */
        private val remoteScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /** Seeks the remote playback to [positionMs] (same as [seekRemote]). */
        @JvmStatic
        fun savePosition(positionMs: Long) {
            seekRemote(positionMs)
        }

        /** Seeks the Google Cast session, or else the active DLNA renderer, to [positionMs]. */
        @JvmStatic
        fun seekRemote(positionMs: Long) {
            val session = CastManager.currentCastSession
            if (session != null) {
                session.seek(positionMs)
                return
            }
            val device = CastManager.activeDlnaDevice ?: return
            remoteScope.launch { DlnaRendererController.seekToPosition(device, positionMs) }
        }
    }
}
