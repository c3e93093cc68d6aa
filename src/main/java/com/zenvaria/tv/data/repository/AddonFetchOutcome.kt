package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.Stream2

/** Per-addon fetch outcome. */
data class AddonFetchOutcome(
    val streams: List<Stream2>,
    val failure: FetchState?,
    val late: Boolean,
    val cutAtSlot: Boolean,
    val prepareMs: Long,
    val elapsedMs: Long,
    /** Requests this fetch spent. */
    val requests: Int = 0,
    /** The exception that produced [failure], if any. */
    val error: Exception? = null,
    /** Rate-limit cooldown window, if any. */
    val rateLimitedForMs: Long? = null,
    /** Whether the fetch was denied a late lane. */
    val lateLaneDenied: Boolean = false,
    /** Whether the addon answered; defaults to whether it returned streams. */
    val answeredWithItems: Boolean = streams.isNotEmpty(),
    val deadline: String? = null,
)
