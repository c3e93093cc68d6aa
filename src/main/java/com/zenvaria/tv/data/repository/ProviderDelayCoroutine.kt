/*
 * Runs one ProviderCandidateCoroutine for the given cache, provider key, credentials and candidate
 * through wg.b0_2.I with the constant 5000L, and returns that call's nullable result unchanged.
 */
package com.zenvaria.tv.data.repository

public suspend fun providerDelayCoroutine(
    streamCatalogCache: StreamCatalogCache,
    providerKey: String,
    creds: XtreamCredentials,
    candidate: ResolverCandidate
): Any? {
    val timeout = wg.b0_2.I(5000L,
            ProviderCandidateCoroutine(
                streamCatalogCache = streamCatalogCache,
                providerKey = providerKey,
                creds = creds,
                candidate = candidate
            ))
    return timeout
}
