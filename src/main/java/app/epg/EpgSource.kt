package app.epg

/** Uma fonte de EPG: nome legível e a URL. */
data class EpgSource(val name: String, val url: String)
