// STAND-IN: YouTube extraction is not available in this build (see InAppYouTubeExtractor.kt here
// and README.md, "Stand-ins"). The client list and the format selection are the extractor's own and
// are not in this tree: no client is named and no format is selected.
package com.zenvaria.tv.data.api

object YouTubeExtractorUtils {

    /** No client is known to this build: an empty name. */
    fun defaultClient(): String = ""

    /** No formats are selected. */
    fun selectFormats(streamingData: Map<*, *>, client: String): List<TrailerFormat> = emptyList()
}
