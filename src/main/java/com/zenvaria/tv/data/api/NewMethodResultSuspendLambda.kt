package com.zenvaria.tv.data.api

import java.util.concurrent.CancellationException

/**
 * Fetches the API key, then the player response; each step may suspend and resumes at the label
 * set before it.
 */
internal class NewMethodResultSuspendLambda(
    private val extractor: InAppYouTubeExtractor,
    private val videoId: String,
    completion: kotlin.coroutines.Continuation<*>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), kotlin.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<*>, Any?> {

    // Suspension state: 0 = not started, 1 = fetching the API key, 2 = calling the player API
    private var label = 0

    override fun invoke(p1: kotlinx.coroutines.CoroutineScope, p2: kotlin.coroutines.Continuation<*>): Any? =
        (create(p1, p2) as NewMethodResultSuspendLambda).invokeSuspend(Unit)

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> =
        NewMethodResultSuspendLambda(extractor, videoId, completion)

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> kotlin.throwOnFailure(result)
            // Resumed states skip this check; their result is checked in the branch below.
            1, 2 -> Unit
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            var outcome = result
            if (label == 0) {
                // Step 1: Get API key
                label = 1
                outcome = InAppYouTubeExtractor.fetchApiKey(extractor, this)
                if (outcome === kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return outcome
                }
            } else if (label == 1) {
                kotlin.throwOnFailure(outcome)
            }

            if (label == 1) {
                // Without a key response the player request is never made and null is returned.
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
                if (outcome === kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return outcome
                }
            } else {
                kotlin.throwOnFailure(outcome)
            }

            val responseData = outcome as Map<*, *>

            // Step 3: Parse streaming data
            val status = ((responseData["playabilityStatus"] as? Map<*, *>)?.get("status"))?.toString()
            // A response without streamingData yields null instead of an empty item.
            val streamingData = responseData["streamingData"] as? Map<*, *> ?: return null

            val hlsUrl = streamingData["hlsManifestUrl"]?.toString()
            val selectedFormats = YouTubeExtractorUtils.selectFormats(
                streamingData,
                YouTubeExtractorUtils.defaultClient()
            )

            // hlsManifestUrl stays null when the response has no manifest URL.
            return ChannelItem2(streams = selectedFormats, hlsManifestUrl = hlsUrl)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return null
        }
    }
}
