package com.zenvaria.tv.data.repository

import kotlinx.coroutines.withTimeoutOrNull

private suspend fun AuthRepository.tokenWithTimeout(token: String): String? {
    // Any exception thrown inside, including from safeToken, becomes null instead of propagating.
    return runCatching {
        withTimeoutOrNull(4_000L) { safeToken(token) }
    }.getOrNull()
}
