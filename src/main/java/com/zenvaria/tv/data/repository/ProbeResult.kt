/*
 * Holds the outcome of one stream probe, with optional container, duration, size and
 * audio-language details, flags for whether duration and audio data can be trusted, and the HTTP
 * status and number of requests used.
 */
package com.zenvaria.tv.data.repository

/** Result of probing a stream. */
data class ProbeResult(
    val outcome: ProbeStatus,
    val container: String? = null,
    val durationMs: Long? = null,
    val isDurationReliable: Boolean = false,
    val width: Int? = null,
    val height: Int? = null,
    val audioLanguages: List<String> = emptyList(),
    val isAudioComplete: Boolean = false,
    val httpStatus: Int? = null,
    val requests: Int = 0,
    val note: String? = null
) {
    /**
     * Prints under the name Result and drops the "is" prefix from the two boolean fields.
     */
    override fun toString(): String =
        "Result(outcome=$outcome, container=$container, durationMs=$durationMs, " +
            "durationReliable=$isDurationReliable, width=$width, height=$height, " +
            "audioLanguages=$audioLanguages, audioComplete=$isAudioComplete, " +
            "httpStatus=$httpStatus, requests=$requests, note=$note)"
}
