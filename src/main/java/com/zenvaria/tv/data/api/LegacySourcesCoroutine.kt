/*
 * Builds trailer playback sources from legacy player responses. It gathers formats from every
 * client's response, keeps H.264 MP4 video no taller than 360 pixels, and picks the tallest height
 * among those candidates. Muxed formats at that height become single-URL sources. Video-only
 * formats at that height are then paired with audio from the same client. Every result is labelled
 * with that height and the method "antigo".
 */
package com.zenvaria.tv.data.api

internal suspend fun legacySourcesCoroutine(
        extractor: InAppYouTubeExtractor,
        videoId: String,
    ): List<TrailerPlaybackSource> {
        // Fall back to a fixed key when none could be fetched
        val apiKey =
            extractor.fetchApiKey()?.apiKey
                ?: "YOUR_YOUTUBE_API_KEY"
        // Each client's response adds the formats in its streamingData map; a response without
        // that map, or with a non-map value, adds nothing.
        val legacyFormats =
            fetchStreamingSources(extractor, apiKey, videoId)
                .flatMap { (clientName, playerResponse) ->
                    val streamingData = playerResponse["streamingData"] as? Map<*, *>
                    streamingData?.extractFormats(clientName).orEmpty()
                }
        // Keeps only non-audio formats with a height from 1 to 360, an avc1 codec and an MP4 MIME
        // type; a height of 0 falls outside the range.
        val candidateFormats =
            legacyFormats.filter { format ->
                format.height in 1..360 &&
                    !format.isAudio &&
                    format.codec.startsWith("avc1") &&
                    format.mimeType.startsWith("video/mp4")
            }
        // Picks the tallest candidate height, so heights 240 and 360 give 360; with no candidates
        // the function returns an empty list.
        val targetHeight = candidateFormats.maxOfOrNull(TrailerFormat::height) ?: return emptyList()

        val results = mutableListOf<TrailerPlaybackSource>()

        // Muxed sources go first and are sorted by URL, so they lead the list in a stable order.
        candidateFormats
            .filter { it.isMuxed && it.height == targetHeight }
            .sortedBy(TrailerFormat::url)
            .forEach { format ->
                results +=
                    TrailerPlaybackSource(
                        videoUrl = format.url,
                        isHlsManifest = false,
                        qualityLabel = "${targetHeight}p",
                        videoMimeType = normalizeMimeType(format.mimeType),
                        userAgent = format.userAgent,
                        method = "antigo",
                    )
            }

        // Sorting by client then URL lets distinctBy keep one video format per client. Audio is
        // searched among all of that client's formats, because the candidate filter drops audio. A
        // client with no matching audio is skipped.
        candidateFormats
            .filter { !it.isMuxed && it.height == targetHeight }
            .sortedWith(compareBy(TrailerFormat::client).thenBy(TrailerFormat::url))
            .distinctBy(TrailerFormat::client)
            .forEach { videoFormat ->
                val audioFormat =
                    findMatchingFormat(
                        client = videoFormat.client,
                        audioFormats = legacyFormats.filter { it.client == videoFormat.client },
                    ) ?: return@forEach
                results +=
                    TrailerPlaybackSource(
                        videoUrl = videoFormat.url,
                        audioUrl = audioFormat.url,
                        isHlsManifest = false,
                        qualityLabel = "${targetHeight}p",
                        videoMimeType = normalizeMimeType(videoFormat.mimeType),
                        audioMimeType = normalizeMimeType(audioFormat.mimeType),
                        userAgent = videoFormat.userAgent,
                        method = "antigo",
                    )
            }

        return results
    }
