package app.epg

/**
 * One channel's programme list (Epg.programmeList), built by CacheReader as
 * EmptyEpgSource(programmes). Readers name the list both `programmes` (GuideLoader) and `value`
 * (GuideLoader2): both read the same list.
 */
data class EmptyEpgSource(val programmes: List<EpgProgramme>) {
    val value: List<EpgProgramme>
        get() = programmes
}
