/*
 * Fetches a video's stream list as a three-step coroutine body. `z` gets an API key response,
 * passes its key and visitor data with `videoId` to the player request, then picks formats and the
 * HLS manifest URL from `streamingData`. `label` records which step to resume after each
 * suspension, so the same `z` method both starts the chain and continues it. Any failure other
 * than cancellation yields null.
 */
package com.zenvaria.tv.data.api

import java.util.concurrent.CancellationException

internal class NewMethodResultSuspendLambda(
    private val extractor: InAppYouTubeExtractor,
    private val videoId: String,
    completion: ag.d_2<*>?
) : cg.i_2(2, completion), lg.f_2<wg.a0_2, ag.d_2<*>, Any?> {

    // Suspension state: 0 = not started, 1 = fetching the API key, 2 = calling the player API
    private var label = 0

    override fun n(p1: wg.a0_2, p2: ag.d_2<*>): Any? =
        (v(p2, p1) as NewMethodResultSuspendLambda).z(Unit)

    override fun v(completion: ag.d_2<*>, value: Any?): ag.d_2<*> =
        NewMethodResultSuspendLambda(extractor, videoId, completion)

    override fun z(result: Any?): Any? {
        when (label) {
            0 -> androidx.leanback.transition.c_2.J(result)
            // On resume, `result` is the value from the step that suspended, and the branch below
            // that matches `label` handles it.
            1, 2 -> Unit
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            var outcome = result
            if (label == 0) {
                // Step 1: Get API key
                label = 1
                outcome = InAppYouTubeExtractor.fetchApiKey(extractor, this)
                if (outcome === bg.a_2.COROUTINE_SUSPENDED) {
                    return outcome
                }
            } else if (label == 1) {
                androidx.leanback.transition.c_2.J(outcome)
            }

            if (label == 1) {
                // A missing key response ends the chain with null before any player request is
                // made.
                val keyResponse = outcome as YouTubeApiKeyResponse? ?: return null

                // Step 2: Call the player API
                label = 2
                outcome = InAppYouTubeExtractor.fetchPlayerResponse(
                    extractor,
                    apiKey = keyResponse.apiKey,
                    videoId = videoId,
                    clientName = YouTubeExtractorUtils.defaultClient(),
                    visitorData = keyResponse.visitorData,
                    continuation = this
                )
                if (outcome === bg.a_2.COROUTINE_SUSPENDED) {
                    return outcome
                }
            } else {
                androidx.leanback.transition.c_2.J(outcome)
            }

            val responseData = outcome as Map<*, *>

            // Step 3: Parse streaming data
            val status = ((responseData["playabilityStatus"] as? Map<*, *>)?.get("status"))?.toString()
            // A response with no `streamingData` entry, or with a non-map value there, returns
            // null.
            val streamingData = responseData["streamingData"] as? Map<*, *> ?: return null

            val hlsUrl = streamingData["hlsManifestUrl"]?.toString()
            val selectedFormats = YouTubeExtractorUtils.selectFormats(
                streamingData,
                YouTubeExtractorUtils.defaultClient()
            )

            return ChannelItem2(streams = selectedFormats, hlsManifestUrl = hlsUrl)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return null
        }
    }
}
