package app.epg

/**
 * Canal ao vivo.
 */
data class LiveChannel(
    @JvmField val name: String,
    val epgName: String,
    val epgId: String?,
    val epgIdAlternatives: List<String>,
    @JvmField val urlList: List<String>,
    val logo: String?,
    val urlLabels: Map<String, String>,
    val isAdult: Boolean,
    val isRadio: Boolean,
    val catchup: Map<String, LiveChannelCatchup>,
    val primaryUrl: String?,
    val mergeKey: String?
) {
    /** The channel's stream URLs (StreamNameParser.rankGroups' name for them). */
    val urls: List<String>
        get() = urlList
}
