/*
 * Holds the state of one playback attempt for a Stream2, bounded by its start time and deadline.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2

class StreamAttempt(
    val stream: Stream2,
    var url: String,
    headers: LinkedHashMap<String, String>,
    val startedAt: Long,
    val deadline: Long
) {
    val headers: Map<String, String> = headers
    var refusal: String? = null
    /**
     * Stays -1 until a first answer time is recorded.
     */
    var firstAnswerMs: Long = -1L
}
