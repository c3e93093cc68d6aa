package com.zenvaria.tv.data.repository

internal data class StoredSource(
    @we.b_2("l") val languages: List<String>? = null,
    @we.b_2("h") val height: Int? = null,
    @we.b_2("t") val updatedAtMs: Long = 0L,
    @we.b_2("f") val startFailures: Int? = null,
    @we.b_2("ft") val failedAtMs: Long? = null,
    @we.b_2("fc") val confirmedStartFailures: Int? = null,
    @we.b_2("vi") val videoIncompatibleAtMs: Long? = null,
    @we.b_2("st") val stalledAtMs: Long? = null,
    @we.b_2("ok") val stableAtMs: Long? = null,
    @we.b_2("dm") val durationMismatchAtMs: Long? = null,
    @we.b_2("dd") val mismatchDurationMs: Long? = null
) {
    /**
     * An empty languages list counts the same as null; a height alone is enough for this to return
     * true.
     */
    fun hasKnownTracks(): Boolean {
        val list = languages
        return !list.isNullOrEmpty() || height != null
    }
}
