/*
 * Starts live playback for the current channel. It reads whether Xtream mode is on, and when
 * needed waits on the Default dispatcher for any pending account verification. It then passes the
 * resolver's and provider's playback state to startLivePlayback, with callbacks for readiness and
 * retry. Because it can suspend until verification completes, it must be called from a coroutine.
 */
package app.livetv

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DialogStyle(
    private val channelProvider: ChannelProvider,
    private val channelResolver: ChannelResolver,
    private val infoProvider: InfoProvider,
    private val action: lg.a
) {
    suspend operator fun invoke() {
        // The cast throws if xtreamMode holds anything other than a Boolean.
        val isXtream = channelProvider.xtreamMode.get() as Boolean
        if (channelResolver.expectedAccountVersion.immediateCompatibility) {
            val proofId = channelResolver.proof.id
        }
        val accountFailureCodes = ACCOUNT_ERROR_CODES
        // Verification is awaited in Xtream mode or whenever a verification gate exists; the same
        // flag is passed as the third argument to startLivePlayback.
        val shouldAwaitVerification = isXtream || channelResolver.verificationGate != null
        if (shouldAwaitVerification) {
            // Let any pending verification finish before playback starts.
            withContext(Dispatchers.Default) {
                channelResolver.awaitVerification()
            }
        }
        // The two lambdas delay onPlaybackReady and retryPlayback until startLivePlayback calls
        // them; the retry receives this same channelProvider.
        startLivePlayback(
            channelResolver.context,
            channelResolver.player,
            shouldAwaitVerification,
            channelResolver.scope,
            channelResolver.mainDispatcher,
            channelResolver.modeSessionId,
            channelResolver.transcodeSessionId,
            channelProvider.runId,
            channelResolver.controller,
            channelResolver.requestEpoch,
            channelResolver.playbackStats,
            channelResolver.switchState,
            channelResolver.verificationJob,
            channelResolver.tuningState,
            channelResolver.activeProfile,
            channelResolver.webOk,
            channelResolver.preferredPlaybackMode,
            channelResolver.playbackObserver,
            channelResolver.runtimeBindingSnapshot,
            channelResolver.cooperationHub,
            channelResolver.okHttpClient,
            channelResolver.portalClient,
            channelResolver.onLoadSuccessTraceKey,
            infoProvider,
            channelResolver.subtitleState,
            channelResolver.audioState,
            channelResolver.expectedAccountVersion,
            channelResolver.verificationAccountAuthority,
            channelResolver.accountFreshnessGate,
            channelResolver.transportOverride,
            channelProvider.authoritativeRequestSnapshot,
            channelProvider.accountSnapshot,
            channelProvider.credentials,
            { channelResolver.onPlaybackReady() },
            channelProvider.channelState,
            channelProvider.categoryState,
            channelProvider.playlistState,
            channelProvider.guideState,
            channelProvider.selectionState,
            channelProvider.focusState,
            { channelResolver.retryPlayback(channelProvider) },
            action,
            channelResolver.errorReporter,
            channelResolver.diagnostics
        )
    }
}
