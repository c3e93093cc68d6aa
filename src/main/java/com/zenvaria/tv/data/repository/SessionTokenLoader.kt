/*
 * Returns the account payload for the stored session token, or null when the token or user key is
 * missing, no result comes back, or any step throws.
 */
package com.zenvaria.tv.data.repository

private suspend fun TraktRepository.loadSessionToken(): String? = try {
    val token = readSessionToken() ?: return null
    userKey(null) ?: return null
    authorizedRequest { fetchAccountDetails(token) }.firstOrNull()?.payload
} catch (_: Exception) {
    null
}
