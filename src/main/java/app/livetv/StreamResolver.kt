/*
 * Chooses the stream URL for a playback launch and passes it to stateHolder.setStreamUrl. With no
 * selection the requested URL is used as is. Otherwise attempt and fallback counters reset, the
 * URL defaults to the channel's own, and LivePlaybackHelper.resolve runs with a timeout picked for
 * that URL. A result is dropped if the launch id or channel changed meanwhile. A live launch with
 * no usable result tries the next source; if none takes over, it clears the stream and shows an
 * error banner.
 */
package app.livetv

import app.home.LaunchRequestJob
import kotlinx.coroutines.CoroutineScope

class StreamResolver(
    private val viewModel: LiveTvPlaybackEngineInput,
    private val stateHolder: LiveTvPlaybackEngineActions,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val setStreamUrl = stateHolder.setStreamUrl
        // The launch token is marked active before anything suspends.
        viewModel.activeLaunchToken.set(viewModel.launchToken)
        var url = viewModel.requestedUrl
        val selection = viewModel.selection
        if (selection == null) {
            setStreamUrl(url)
            return
        }
        val program = viewModel.program
        // The program time is resolved only when a catch-up program is set.
        val resolvedProgram = if (program != null) resolveProgram(program, viewModel.programTime) else null

        stateHolder.setAttempt(0)
        stateHolder.setFallbackIndex(0)

        val currentChannel = selection.channel
        if (url == null) {
            url = currentChannel.streamUrl
        }
        // Without a catch-up program the requested URL replaces the channel's own one.
        val launchChannel = if (program == null && url != currentChannel.streamUrl) {
            selection.channel.copy(streamUrl = url)
        } else {
            currentChannel
        }

        val timeoutMs = LivePlaybackHelper.timeoutFor(url, viewModel.probeSettings)
        val spaceProvider = LaunchRequestJob(stateHolder, launchChannel, resolvedProgram, 2)
        // The launch id is captured before resolve suspends, so it can be compared with the
        // current id afterwards.
        val lastLaunchConfirmedDescriptor = viewModel.launchId
        val resolvedDescriptor = LivePlaybackHelper.resolve(timeoutMs, url, spaceProvider).url

        // A newer launch or another channel took over while resolving: drop this result.
        if (lastLaunchConfirmedDescriptor != stateHolder.currentLaunchId() ||
            stateHolder.currentChannelId() != selection.channel.id
        ) {
            return
        }
        if (resolvedDescriptor != null) {
            viewModel.launchTracker?.record(LaunchStage.DESCRIPTOR, lastLaunchConfirmedDescriptor)
        }

        // A null or blank descriptor counts as a failed resolve; with a program set, such a value
        // still reaches setStreamUrl below.
        val shouldLoadSources = resolvedDescriptor == null || resolvedDescriptor.isBlank()
        if (shouldLoadSources && program == null) {
            val connectionAvailable = stateHolder.tryNextSource(selection)
            // True means another source has taken over playback, so this launch stops here.
            if (connectionAvailable) return
            setStreamUrl(null)
            stateHolder.setActiveSource(null)
            val banner = Banner(
                "Canal indisponível",
                viewModel.failureMessage ?: "Nenhuma fonte deste canal respondeu agora.",
                BannerSeverity.Error,
                program == null,
            )
            stateHolder.showBanner(banner)
            return
        }

        setStreamUrl(resolvedDescriptor)
    }
}
