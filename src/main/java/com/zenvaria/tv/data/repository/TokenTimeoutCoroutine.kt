/*
 * Calls safeToken through b0_2.I with 4000, turning any thrown exception into null.
 */
package com.zenvaria.tv.data.repository

import wg.b0_2

private suspend fun AuthRepository.tokenWithTimeout(token: String): String? {
    return runCatching {
        b0_2.I(4_000L) { safeToken(token) }
    }.getOrNull()
}
