/*
 * Loads unified stream sources for one channel through LiveTvCache and returns only the eligible
 * ones. It uses the current UI config and a stream URL taken from state.
 */
package app.livetv

import app.state.LiveTvPositionResult

/**
 * Coroutine that loads provider stream sources for a channel.
 */
private class StreamUrlCoroutine(
    private val owner: LiveTvCache,
    private val channel: EnrichedChannel,
    private val channelId: String?,
    private val fallbackName: String?,
    private val uiState: q0.u0_2<LiveTvPositionResult>,
    private val primaryState: q0.b1_2<String?>,
    private val secondaryState: q0.b1_2<String>,
) : suspend () -> List<EligibleStreamSource?> {
    override suspend fun invoke(): List<EligibleStreamSource?> {
        // Read once at call time, so later config changes do not affect this load.
        val config = uiState.value.config
        // The primary value wins when it is non-null, with the non-nullable secondary as fallback,
        // so streamUrl is never null.
        val streamUrl = primaryState.value ?: secondaryState.value
        val result = owner.loadUnifiedStreamSources(
            originalChannel = channel,
            config = config,
            channelId = channelId,
            streamUrl = streamUrl,
            fallbackName = fallbackName,
        )
        return result.eligibleSources
    }
}
