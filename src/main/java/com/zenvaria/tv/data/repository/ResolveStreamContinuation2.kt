/*
 * Adapts resolveAddonStreams so that late results land in a state flow.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun StreamRepository.resolveStreamContinuation2(
    addon: Addon,
    imdbId: String,
    title: String,
    year: Int?,
    requestIdentity: PlaybackMediaIdentity,
    lateLane: MutableStateFlow<List<Stream>>,
    onStart: (Any?) -> Any?,
    onResult: (Any?) -> Any?,
    onError: (Any?) -> Any?,
    onComplete: (Any?) -> Any?
): Any? {
    // Every other callback passes through unchanged. Each list given to the inserted lambda
    // replaces lateLane's value instead of being appended, so collectors see only the newest list.
    return resolveAddonStreams(
        addon,
        imdbId,
        title,
        year,
        requestIdentity,
        onStart,
        onResult,
        onError,
        { lateLane.value = it },
        onComplete
    )
}
