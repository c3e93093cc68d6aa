/*
 * Probes every count item concurrently against one provider and returns the results in probeList
 * order. If one probe fails, coroutineScope cancels the others.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class ProbeAllCoroutine(
    private val probeList: List<CountItem>,
    private val repo: ProviderCache,
    private val providerKey: String,
    private val creds: ProviderCredentials
) {
    suspend fun run(): List<ProbeResult> = coroutineScope {
        probeList.map { item ->
            async { repo.providerDelay(providerKey, creds, item) }
        }.awaitAll()
    }
}
