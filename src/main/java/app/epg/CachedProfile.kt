package app.epg

/**
 * A profile's hidden resolutions: the HideMode of each ContentEntry (an entry missing is SHOW), as
 * HiddenResolutionPrefs reads them from the backend's and the profile's settings. The same map as
 * Rule (out of the build) under the name HiddenResolutionPrefs gives it.
 */
class CachedProfile(val byEntry: Map<ContentEntry, HideMode>) {

    fun modeFor(entry: ContentEntry): HideMode = byEntry[entry] ?: HideMode.SHOW

    /** True when no entry is hidden (the filter then leaves every channel as it is). */
    fun showsAll(): Boolean = ContentEntry.all.all { modeFor(it) == HideMode.SHOW }

    /** Each entry keeps the later of the two modes in HideMode's order, as Rule.merge does. */
    fun merge(other: CachedProfile): CachedProfile =
        CachedProfile(ContentEntry.all.associateWith { maxOf(modeFor(it), other.modeFor(it)) })

    companion object {
        /**
         * Reads the stored text Rule's summary writes: "key=mode" pairs joined by ';' (a comma
         * also separates). A key alone hides its entry (HIDE: guess); unknown keys and modes are
         * skipped.
         */
        fun parse(text: String): CachedProfile {
            val levels = LinkedHashMap<ContentEntry, HideMode>()
            for (token in text.split(';', ',')) {
                val key = token.substringBefore('=').trim()
                val entry = ContentEntry.all.find { it.key == key } ?: continue
                val mode = if ('=' in token) {
                    val value = token.substringAfter('=').trim()
                    HideMode.entries.find { it.mode == value } ?: continue
                } else {
                    HideMode.HIDE
                }
                levels[entry] = mode
            }
            return CachedProfile(levels)
        }
    }
}
