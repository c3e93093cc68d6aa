package app.livetv

import androidx.compose.runtime.withFrameNanos

class FeedbackSender(
    private val viewModel: LiveTvViewModel
) {
    suspend fun run() {
        // Suspends until the next frame, so the stage is logged after it.
        withFrameNanos { }
        viewModel.stageLogger?.logStage(LiveTvPlaybackStage.FEEDBACK)
    }
}
