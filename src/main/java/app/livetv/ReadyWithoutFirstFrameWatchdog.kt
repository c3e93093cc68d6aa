/*
 * Waits for a timeout after playback reports ready. If the same attempt still shows no picture and
 * is not confirmed audio-only, it either aborts an unconfirmed automatic startup or tries
 * recovery, and it posts a warning when recovery is refused.
 */
package app.livetv

import kotlinx.coroutines.delay

internal class ReadyWithoutFirstFrameWatchdog(private val state : LiveTvUiState, private val viewModel : LiveTvViewModel) {
	suspend operator fun invoke () {
		val streamUrl : String = state.currentStreamUrl ?: return
		val targetChannelId : String? = state.playingChannelId
		if (targetChannelId == null || !state.playbackReadySeen || state.playbackFirstFrameSeen || state.playbackAudioOnlyConfirmed) {
			return
		}
		// An unconfirmed automatic startup takes precedence and gets 5000 ms even on a low-RAM
		// device; otherwise a low-RAM device gets 7000 ms and any other device 6000 ms.
		val timeoutMs : Long = if (state.unconfirmedAutomaticStartup) 5000L else if (state.isLowRamDeviceForCache) 7000L else 6000L
		// The epoch is captured before the delay, so a recovery started in the meantime changes
		// the epoch and cancels this check.
		val recoveryEpoch : Long = state.playbackRecoveryEpoch
		delay(timeoutMs)
		// Act only if playback is still the same attempt and still has no picture.
		if (recoveryEpoch == viewModel.playbackRecoveryEpoch.value && state.currentStreamUrl == streamUrl && viewModel.playingChannelId.value == targetChannelId && state.playbackReadySeen && !state.playbackFirstFrameSeen && !state.playbackAudioOnlyConfirmed && viewModel.pendingRecoveryReason.value == null) {
			if (state.unconfirmedAutomaticStartup) {
				viewModel.abortUnconfirmedAutomaticStartup("ready_without_first_frame_watchdog")
				return
			}
			if (!viewModel.attemptPlaybackRecovery("ready_without_first_frame_watchdog")) {
				viewModel.setPlaybackDiagnostic(PlaybackDiagnostic("Vídeo sem imagem", "Tentando manter a TV estável. Abra o Quick ZAP para escolher outra fonte.", AlertLevel.Warning, false))
			}
		}
	}
	
}
