// STAND-IN: YouTube extraction is not available in this build.
// The app's in-app YouTube extractor (how it gets an API key and visitor data, the player request
// of each client, the parsing of the formats) is in no file of this tree and no served library
// does it. This plain stand-in has only the members that the project's files call, typed from those
// calls, so that they compile and run. It fetches nothing and holds no data: every lookup answers
// "no sources" (null, an empty list or map), and a request fails with an IOException, which every
// caller already treats as a failed attempt. README.md, "Stand-ins", names it.
package com.zenvaria.tv.data.api

import java.io.IOException
import kotlin.coroutines.Continuation
import okhttp3.Response
import okhttp3.ResponseBody

class InAppYouTubeExtractor {

    // Filled only by its callers (LegacySourcesSuspendLambda): id -> (sources, time stored).
    private val sourceCache = HashMap<String, Pair<List<TrailerPlaybackSource>, Long>>()

    /** ApiCallJob: warms an id's sources; there are none to fetch here. */
    fun prefetch(id: String) {
    }

    /** ScheduleSourceRetrySuspend: retries a source's lookup; there is none to retry here. */
    fun refreshWatchdog(key: String) {
    }

    /** No API key can be had: null, as when the key could not be fetched. */
    suspend fun fetchApiKey(): YouTubeApiKeyResponse? = null

    /** One client's player request (LegacySourceFetchCoroutine): fails, so that client is skipped. */
    suspend fun fetchPlayerResponse(
        apiKey: String,
        videoId: String,
        client: YouTubeClient,
        refreshedTokenOrNull: String?,
    ): YouTubeExtractionResult? = throw unavailable()

    /** PerformRequestContinuation passes its five arguments only on resumption: their types are not shown. */
    suspend fun performRequest(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): Any? = throw unavailable()

    /** fetchNewMethodSources: fails, so it answers an empty map. */
    suspend fun executeRequest(url: String, method: String, headers: Map<String, String>): Response =
        throw unavailable()

    fun defaultHeaders(): Map<String, String> = emptyMap()

    fun parseSources(body: ResponseBody?, url: String): Map<String, String> = emptyMap()

    companion object {
        // The static forms that the decompiled continuations and state machines call; they pass
        // their continuation by hand, so these take it as the last parameter. None of them
        // suspends: each answers at once.

        @JvmStatic
        fun fetchApiKey(extractor: InAppYouTubeExtractor, continuation: Continuation<*>): Any? = null

        @JvmStatic
        fun fetchPlayerResponse(
            extractor: InAppYouTubeExtractor,
            apiKey: String?,
            videoId: String?,
            clientName: String?,
            visitorData: String?,
            continuation: Continuation<*>,
        ): Any? = throw unavailable()

        /** No guest session. */
        @JvmStatic
        fun guestSession(extractor: InAppYouTubeExtractor, continuation: Continuation<*>): Any? = null

        /** No result (a ChannelItem2), as when the new method finds no streaming data. */
        @JvmStatic
        fun newMethodResult(extractor: InAppYouTubeExtractor, videoId: String?, continuation: Continuation<*>): Any? = null

        /** No video id is extracted here, so a lookup answers an empty list. */
        @JvmStatic
        fun extractVideoId(keyOrUrl: String): String? = null

        @JvmStatic
        fun getSourceCache(extractor: InAppYouTubeExtractor): MutableMap<String, Pair<List<TrailerPlaybackSource>, Long>> =
            extractor.sourceCache

        private fun unavailable() = IOException("YouTube extraction is not available in this build")
    }
}

/** legacySourcesCoroutine: (client name, player response) of each client that answered: none. */
suspend fun fetchStreamingSources(
    extractor: InAppYouTubeExtractor,
    apiKey: String,
    videoId: String,
): List<Pair<String, Map<*, *>>> = emptyList()

/** The formats of a response's streamingData: none are parsed here. */
fun Map<*, *>.extractFormats(client: String): List<TrailerFormat> = emptyList()

/** The audio format to pair with a client's video format: none. */
fun findMatchingFormat(client: String, audioFormats: List<TrailerFormat>): TrailerFormat? = null

/** Left as given: the normalisation rule is not known. */
fun normalizeMimeType(mimeType: String): String = mimeType
