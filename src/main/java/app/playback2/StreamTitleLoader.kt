/*
 * Resolves a stream's quality from its search text built with true, then parses tags from the text
 * built with false.
 */
package app.playback2

import app.playback3.StreamFormatter
import com.zenvaria.tv.data.model.Stream2

class StreamTitleLoader(private val stream: Stream2) {
    suspend fun load() = run {
        val isLocal = LanguageResolver.isLocalAudio(stream)
        val searchText = StreamFormatter.buildSearchText(stream, true)
        val quality = StreamFormatter.resolveQuality(stream, searchText, isLocal)
        val tagText = StreamFormatter.buildSearchText(stream, false)
        MediaTrackClassifier.parseTextTags(tagText, quality, isLocal)
    }
}
