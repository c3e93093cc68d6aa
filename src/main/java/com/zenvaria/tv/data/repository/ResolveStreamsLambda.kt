/*
 * Binds the addon and title details once at construction, so each call needs only the resolved
 * addon and hands both addons to the repository's stream loader.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.PlaybackMediaIdentity

// Loads the streams of a resolved addon and wraps them in an AddonAnswer.
internal class ResolveStreamsLambda(
    private val streamRepository: StreamRepository,
    private val addon: Addon,
    private val imdbId: String,
    private val title: String,
    private val year: Int?,
    private val identity: PlaybackMediaIdentity?,
) {
    suspend operator fun invoke(resolvedAddon: Addon): AddonAnswer {
        val batch = streamRepository.loadAddonStreams(addon, resolvedAddon, imdbId, title, year, identity)
        // Only the streams and raw-stream flag come from the batch; the third argument is always
        // 30.
        return AddonAnswer(batch.streams, batch.hasRawStreams, 30)
    }
}
