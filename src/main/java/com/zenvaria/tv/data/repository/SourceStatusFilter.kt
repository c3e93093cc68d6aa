/*
 * Flags Stream2 sources as pending or unusable from their text fields and their recorded playback
 * status. Text is lowercased with diacritics stripped, then checked for a bracketed download tag
 * or for whole-word pending and not-media phrases. Status checks accept a recent duration mismatch
 * only if it fits a wait-video length. isUnusableSource extends isPendingSource, which combines
 * hasPendingText and hasKnownRuntime.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2
import java.text.Normalizer

/**
 * Detects stream sources that are still being prepared (downloading, uncached,
 * queued) or that do not point at playable media.
 */
object SourceStatusFilter {
    const val MIN_RUNTIME_MS = 15 * 60 * 1000L

    const val WAIT_VIDEO_MAX_MS = 5 * 60 * 1000L
    const val WAIT_VIDEO_UNKNOWN_RUNTIME_MAX_MS = 3 * 60 * 1000L
    const val WAIT_VIDEO_MAX_RATIO = 0.35
    const val MAX_WAIT_VIDEO_SWITCHES = 2

    fun isValidWaitRuntime(durationMs: Long): Boolean =
        durationMs in 1..WAIT_VIDEO_MAX_MS

    /**
     * Example: a 20 min title (1,200,000 ms) gives a ratio limit of 420,000 ms, so the 300,000 ms
     * cap governs and a 4 min wait passes. A positive runtime under 15 min always rejects, and an
     * unknown runtime (0 or less) allows up to 3 min.
     */
    fun isWaitVideoAllowed(waitDurationMs: Long, titleRuntimeMs: Long): Boolean {
        if (waitDurationMs <= 0L) return false
        return if (titleRuntimeMs >= MIN_RUNTIME_MS) {
            waitDurationMs <= WAIT_VIDEO_MAX_MS &&
                waitDurationMs.toDouble() < titleRuntimeMs.toDouble() * WAIT_VIDEO_MAX_RATIO
        } else {
            titleRuntimeMs <= 0L && waitDurationMs <= WAIT_VIDEO_UNKNOWN_RUNTIME_MAX_MS
        }
    }

    // A recent duration mismatch short enough to be a wait video.
    fun hasKnownRuntime(source: Stream2): Boolean {
        // With no recorded status there is no runtime evidence, and a null mismatch duration
        // becomes 0, which fails the range check because it starts at 1.
        val status = PlaybackSourceMemory.getStatus(source) ?: return false
        return status.isWrongDurationRecently() &&
            isValidWaitRuntime(status.mismatchDurationMs ?: 0L)
    }

    // Phrases that mark a stream as still downloading, queued or not cached
    // rather than playable media. They are matched as whole words after
    // diacritics are stripped and the text is lowercased.
    private val pendingPhrases = listOf(
        "torrent being downloaded",
        "being downloaded",
        "still downloading",
        "is downloading",
        "download in progress",
        "download started",
        "queued",
        "not cached",
        "uncached",
        "non cached",
        "cache pending",
        "caching",
        "processing torrent",
        "not ready yet",
        "please wait",
        "try again later",
        // Portuguese
        "baixando torrent",
        "baixando o torrent",
        "download em andamento",
        "download iniciado",
        "por favor aguarde",
        "aguarde o download",
        "aguarde alguns minutos",
        "na fila de download",
        "adicionado a fila",
        "adicionada a fila",
        "sem cache",
        "nao esta em cache",
        "nao cacheado",
        "nao cacheada",
        "processando torrent",
        "ainda nao esta pronto",
        "ainda nao esta pronta",
        "tente novamente mais tarde",
        "volte mais tarde",
    )

    fun isUnusableSource(source: Stream2): Boolean {
        // Also scans name and title, joined by a single space, so a phrase can span the end of
        // name and the start of title.
        return isPendingSource(source) ||
            isPendingText(listOfNotNull(source.name, source.title).joinToString(" "))
    }

    fun isPendingSource(source: Stream2): Boolean {
        return hasPendingText(source) || hasKnownRuntime(source)
    }

    fun hasPendingAlternatives(source: Stream2): Boolean {
        if (!isPendingSource(source)) return false
        // A null or empty alternatives list passes all(), so a pending source with no alternatives
        // returns true.
        return source.alternatives.orEmpty().all(::isPendingSource)
    }

    private val diacritics = "\\p{Mn}+".toRegex()
    private val notMediaPhrases = listOf(
        "in browser",
        "in your browser",
        "in the browser",
        "no navegador",
        "content deep dive",
        "content analysis",
    )
    // A bracketed 2-3 letter tag followed by "download" or a down arrow,
    // e.g. "[rd download 40%]".
    private val debridDownloadTag = Regex("\\[\\s*[a-z]{2,3}\\s*(?:download|⬇)[^\\]]{0,12}\\]")

    fun hasPendingText(source: Stream2): Boolean {
        // Null fields are dropped, and the space-newline-space separator stops a phrase from
        // spanning two fields: "please" and "wait" become "please \n wait", which does not contain
        // "please wait".
        val text = listOfNotNull(
            source.description,
            source.details,
            source.infoText,
            source.hints?.summary,
            source.extras()?.getExtraText(),
        ).joinToString(" \n ")
        return isPendingText(text)
    }

    fun isPendingText(text: String): Boolean {
        if (text.isBlank()) return false
        // NFD splits accented letters into a base letter plus combining marks, which the \p{Mn}
        // regex deletes, so "não está" becomes "nao esta" and can match the unaccented phrases.
        val normalized = text.normalizeNfd()
            .replace(diacritics, "")
            .lowercase()
        // This runs on lowercased text, so "[RD Download 40%]" matches, with at most 12
        // non-bracket characters allowed after the keyword.
        if (debridDownloadTag.containsMatchIn(normalized)) return true
        return pendingPhrases.any { normalized.containsWholeWord(it) } ||
            notMediaPhrases.any { normalized.containsWholeWord(it) }
    }

    /**
     * A hit counts only when the characters on both sides are absent or are not letters or digits,
     * so "caching" is rejected inside "precaching".
     */
    fun String.containsWholeWord(word: String): Boolean {
        var index = indexOf(word)
        while (index >= 0) {
            val beforeIsWordCharacter = index > 0 && this[index - 1].isLetterOrDigit()
            val afterIndex = index + word.length
            val afterIsWordCharacter = afterIndex < length && this[afterIndex].isLetterOrDigit()
            if (!beforeIsWordCharacter && !afterIsWordCharacter) return true
            // Advancing by one lets the search retry overlapping positions after a rejected hit.
            index = indexOf(word, startIndex = index + 1)
        }
        return false
    }

    private fun String.normalizeNfd(): String {
        return Normalizer.normalize(this, Normalizer.Form.NFD)
    }
}
