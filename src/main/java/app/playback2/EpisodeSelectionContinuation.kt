/*
 * Merges a batch of incoming tracks into the subtitle list held in the view model's UI state and
 * keeps the current selection when it can be matched. Embedded tracks come first, then the
 * incoming external ones, then previously known external ones. The merged list and selection are
 * written back before any check. The later checks may return before the load job is cancelled and
 * appendTorrents runs.
 */
package app.playback2

import com.zenvaria.tv.data.model.Device

suspend fun PlayerViewModel.selectEpisodes(episodes: ArrayList<Device>) {
        val composed = _uiState.value.subtitles
        // Previous external entries whose id appears in the batch are dropped, so the incoming
        // version of that entry wins.
        val excludeIds = episodes.map { it.id }.toSet()
        val dedupedComposed = composed.filter { !it.isEmbedded && !it.url.isBlank() && it.id !in excludeIds }
        val composedRaw = composed.filter { it.isEmbedded }
        val normalized = episodes.filter { it.isEmbedded }
        // Incoming embedded tracks replace the old embedded set entirely; the old embedded tracks
        // are kept only when the batch has none.
        var ordered: List<Device> = if (normalized.isEmpty()) composedRaw else normalized
        ordered = ordered + episodes.filter { !it.isEmbedded }
        ordered = ordered + dedupedComposed
        // Entries with a blank id are keyed by language|label|url instead, and the first
        // occurrence is kept, so earlier groups win over later ones.
        ordered = ordered.distinctBy { it.id.trim().ifBlank { "${it.language}|${it.label}|${it.url}" } }
        ordered = prepareSubtitles(ordered)

        var target = _uiState.value.selectedSubtitle
        // A selected track missing from the list is appended so the selection survives, then the
        // list is deduplicated again with the same key.
        if (target != null && ordered.none { it.id == target!!.id }) {
            ordered = ordered + target!!
            ordered = ordered.distinctBy { it.id.trim().ifBlank { "${it.language}|${it.label}|${it.url}" } }
        }
        var currentMatch: Device? = null
        // Matching order is same id, then same non-blank url, then (for an embedded target) same
        // language and label. An external target with no match is kept as is, while an unmatched
        // embedded one clears the selection.
        if (target != null) {
            currentMatch = ordered.firstOrNull { it.id == target!!.id }
            if (currentMatch == null) {
                currentMatch = ordered.firstOrNull { !target!!.url.isBlank() && it.url == target!!.url }
            }
            if (currentMatch == null && target!!.isEmbedded) {
                currentMatch = ordered.firstOrNull {
                    it.isEmbedded && it.language == target!!.language && it.label == target!!.label
                }
            }
            if (currentMatch == null && !target!!.isEmbedded) {
                currentMatch = target
            }
        }
        // The state is updated here, so the list and selection change even when a check below
        // returns early.
        _uiState.value = _uiState.value.copy(subtitles = ordered, selectedSubtitle = currentMatch)
        target = _uiState.value.selectedSubtitle

        val currentSubtitleLanguage = resolveSubtitleLabel()
        val normalizedCurrentSubtitleLanguage = normalizeLanguage(currentSubtitleLanguage)

        val targetMatch = target
        if (targetMatch != null) {
            if (_uiState.value.preferEmbeddedSubtitles && ordered.any { it.isEmbedded }) {
                // Embedded tracks are available, so the list is applied without further checks.
            } else if (!targetMatch.isEmbedded) {
                // With an external selection, the method continues only if some embedded track has
                // the same normalized language.
                ordered.firstOrNull {
                    it.isEmbedded &&
                        normalizeLanguage(it.language) == normalizeLanguage(targetMatch.language)
                } ?: return
            } else {
                // With an embedded selection, it continues only if another embedded track matches
                // the current subtitle language while the target's language differs, or shares the
                // target's language with a lower index. A null index counts as Int.MAX_VALUE, so
                // index 2 beats a target at 5, and any indexed track beats a null-index target.
                ordered.firstOrNull {
                    it.isEmbedded && (
                        (!normalizedCurrentSubtitleLanguage.isBlank() &&
                            normalizeLanguage(it.language) == normalizedCurrentSubtitleLanguage &&
                            normalizeLanguage(targetMatch.language) != normalizedCurrentSubtitleLanguage) ||
                            (
                                normalizeLanguage(it.language) == normalizeLanguage(targetMatch.language) &&
                                    (it.index ?: Int.MAX_VALUE) < (targetMatch.index ?: Int.MAX_VALUE)
                                )
                        )
                } ?: return
            }
        }
        // The pending subtitle load is cancelled before the merged list is handed on.
        this.subtitleLoadJob?.cancel(null)
        appendTorrents(currentSubtitleLanguage, ordered)
    }
