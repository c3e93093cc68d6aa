package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon

// Fetches an addon's stream list for one video and converts it to a stream batch.
internal class FetchAddonStreamsLambda(
    private val streamRepository: StreamRepository,
    private val resolvedAddon: Addon,
    private val queryParams: String,
    private val baseUrl: String,
) {
    suspend operator fun invoke(videoId: String, authKey: String): AddonStreamBatch {
        // The URL is rebuilt on every call from this addon's queryParams and baseUrl plus the
        // given video id and auth key.
        val response = streamRepository.youTubePageApi.fetchTranscript(StreamRepository.buildUrl(queryParams, baseUrl, videoId, authKey))
        // Null streams become an empty list, so toStreamResult never receives null.
        val responseStreams = response.streams ?: emptyList()
        return streamRepository.toStreamResult(responseStreams, resolvedAddon)
    }
}
