/*
 * Result of one addon stream request, carrying its streams alongside failure, timeout and
 * rate-limit details.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2

data class AddonAnswer(
    val streams: List<Stream2>,
    val requestTimedOut: Boolean = false,
    val requestFailed: Boolean = false,
    val requests: Int = 1,
    val rateLimitedForMs: Long? = null,
    val answeredWithItems: Boolean = streams.isNotEmpty()
)
