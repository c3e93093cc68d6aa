/*
 * Reads the profile key, then runs ResolveStreamSuspend through runExclusive keyed by streamId and
 * returns its untyped result.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem

internal class StreamResolver(
    private val channel: MediaItem,
    private val viewModel: HomeViewModel2,
    private val streamId: String,
) {
    suspend fun resolve(): Any? {
        val profileKey = viewModel.settingsRepository.getProfileKey()
        return viewModel.getAnalytics2().runExclusive(streamId, ResolveStreamSuspend(channel, viewModel, streamId, profileKey))
    }
}
