package com.zenvaria.tv.data.repository

/**
 * knownEtag may be null and is passed along unchanged.
 */
suspend fun ConditionalFetch(
    authRepository: AuthRepository,
    knownEtag: String?,
    accessToken: String,
): Any? {
    // Bootstraps with the access token, passing along the last known ETag.
    return authRepository.bootstrapClient.bootstrapForDevice(accessToken, knownEtag)
}
