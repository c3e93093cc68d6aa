package app.playback2

import com.zenvaria.tv.data.model.Stream2

/**
 * RelatedStreamsLoader
 * Takes the anchor stream and, unless the repository says otherwise, the
 * two streams after it, resolves each to the preferred variant for the
 * player language, drops duplicates and hands the rest to the ViewModel.
 *
 * Duplicates share source, name and URL, where the URL is compared
 * without its `|` header part and `#` fragment.
 */
class RelatedStreamsLoader(
    val streams: List<Stream2>,
    val anchorStream: Stream2,
    val viewModel: PlayerViewModel
) {
    suspend fun load() {
        // An anchor not found in the list falls back to index 0, so loading starts from the first
        // stream.
        val index = streams.indexOf(anchorStream).takeIf { i -> i >= 0 } ?: 0
        val extra = if (viewModel.streamRepository.isLowEndDevice()) 0 else 2
        val playerLocale = viewModel.uiState.value.preferredLanguage.ifBlank { "en" }
        // The range is inclusive, so at most three streams are taken. Indices past the end are
        // dropped: anchor at index 4 of 6 streams gives indices 4 and 5.
        val neighbors = (index..index + extra).mapNotNull { i -> this.streams.getOrNull(i) }
        // Each stream is resolved alone, and a stream with no preferred variant is dropped.
        val neighborCandidates = neighbors.mapNotNull { s -> this.viewModel.findPreferredStream(playerLocale, listOf(s)) }
        val seen = HashSet<String>()
        val unique = ArrayList<Stream2>()
        val iterator = neighborCandidates.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            val source = element.source
            val name = element.name
            var url = element.url
            if (url != null) {
                url = url.substringBefore('|').substringBefore('#')
            }
            // A null URL enters the key as "null", so two streams without a URL but with the same
            // source and name count as duplicates.
            if (seen.add("$source:$name:$url")) {
                unique.add(element)
            }
        }
        this.viewModel.runSuspendCatching(FieldModel(this.viewModel, unique, null, 1))
    }
}
