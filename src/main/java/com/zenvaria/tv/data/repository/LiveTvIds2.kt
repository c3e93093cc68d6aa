package com.zenvaria.tv.data.repository

import java.util.regex.Pattern

/**
 * Length in hex characters, so a valid id is 3 + 32 = 35 characters long.
 */
private const val LIVE_TV_LOGICAL_ID_HASH_LENGTH = 32
private const val LIVE_TV_LOGICAL_ID_PREFIX = "l3:"
const val LIVE_TV_LOGICAL_OVERLAY_TOKEN_PREFIX = "live-logical-v3:"

/** A logical id is the prefix followed by a lowercase hex hash. */
private val LIVE_TV_LOGICAL_ID_PATTERN =
    Regex("^" + Pattern.quote(LIVE_TV_LOGICAL_ID_PREFIX) + "[a-f0-9]{$LIVE_TV_LOGICAL_ID_HASH_LENGTH}$")

/** Builds the overlay token for a valid logical id, or returns null for an invalid one. */
fun liveTvLogicalOverlayToken(logicalId: String): String? {
    val validId = logicalId.trim().takeIf { LIVE_TV_LOGICAL_ID_PATTERN.matches(it) }
    return validId?.let { LIVE_TV_LOGICAL_OVERLAY_TOKEN_PREFIX + it }
}

/** Extracts the logical id from an overlay token, or returns null when the token is not valid. */
fun liveTvLogicalIdFromOverlayToken(value: String): String? {
    // No trimming here, so a token with surrounding whitespace is rejected.
    val token = value.takeIf { it.startsWith(LIVE_TV_LOGICAL_OVERLAY_TOKEN_PREFIX) } ?: return null
    val logicalId = token.removePrefix(LIVE_TV_LOGICAL_OVERLAY_TOKEN_PREFIX)
    // Uppercase hex digits fail the pattern.
    return if (LIVE_TV_LOGICAL_ID_PATTERN.matches(logicalId)) logicalId else null
}
