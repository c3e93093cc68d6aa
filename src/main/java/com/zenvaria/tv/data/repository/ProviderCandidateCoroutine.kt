package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

/**
 * Passes the candidate's value for the given provider key to the provider cache and returns its result.
 */
class ProviderCandidateCoroutine(
    private val `this$0`: ProviderCache,
    private val `$providerKey`: String,
    private val `$creds`: ProviderCredentials,
    private val `$candidate`: CountItem) {

    /**
     * The scope is not used; the candidate's target base is always validated with the last
     * argument set to true.
     */
    suspend fun invoke(scope: CoroutineScope): Any? {
        val base = `$candidate`.target.base
        return `this$0`.validateCandidate(`$providerKey`, `$creds`, base, true)
    }
}
