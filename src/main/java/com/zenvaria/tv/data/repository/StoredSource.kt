/*
 * Per-source record stored with Gson under short JSON keys. Only updatedAtMs is non-null,
 * defaulting to 0L; every other field defaults to null when its key is absent.
 */
package com.zenvaria.tv.data.repository

data class StoredSource(
    @com.google.gson.annotations.SerializedName("l") val languages: List<String>? = null,
    @com.google.gson.annotations.SerializedName("h") val height: Int? = null,
    @com.google.gson.annotations.SerializedName("t") val updatedAtMs: Long = 0L,
    @com.google.gson.annotations.SerializedName("f") val startFailures: Int? = null,
    @com.google.gson.annotations.SerializedName("ft") val failedAtMs: Long? = null,
    @com.google.gson.annotations.SerializedName("fc") val confirmedStartFailures: Int? = null,
    @com.google.gson.annotations.SerializedName("vi") val videoIncompatibleAtMs: Long? = null,
    @com.google.gson.annotations.SerializedName("st") val stalledAtMs: Long? = null,
    @com.google.gson.annotations.SerializedName("ok") val stableAtMs: Long? = null,
    @com.google.gson.annotations.SerializedName("dm") val durationMismatchAtMs: Long? = null,
    @com.google.gson.annotations.SerializedName("dd") val mismatchDurationMs: Long? = null
) {
    /**
     * Tracks count as known when at least one language or a height is stored. For example,
     * languages [] with height null gives false, while height 1080 gives true.
     */
    fun hasKnownTracks(): Boolean {
        return !languages.isNullOrEmpty() || height != null
    }
}
