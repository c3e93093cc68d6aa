package core

/**
 * Guide (EPG) cache age rules. TvViewModel.staleEpgUrls asks [isCacheFresh] for each enabled
 * guide URL with the time it was last downloaded and refreshes the ones that are not fresh.
 */
object EpgTime {
    /**
     * How long a downloaded guide counts as fresh. Guess: 6 hours, the age below which
     * TvViewModel.startEpgRefresh treats a well-covered guide as fresh.
     */
    const val FRESH_MS: Long = 6 * 60 * 60 * 1000L

    /**
     * True when the guide at [url] was downloaded ([updatedAtMs], epoch ms; 0 = never) less than
     * [FRESH_MS] ago; a time in the future counts as not fresh. [url] names the source only (the
     * age rule is the same for every URL: guess).
     */
    fun isCacheFresh(url: String, updatedAtMs: Long): Boolean {
        if (updatedAtMs <= 0L) return false
        val age = System.currentTimeMillis() - updatedAtMs
        return age in 0 until FRESH_MS
    }
}
