/*
 * Runs a stream fetch for one playback identity on the IO dispatcher. It hands the identity, the
 * scope argument, the repository, the network and reuse flags, and the provider timeout to
 * StreamFetchContinuation2.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TimedFetchTask(
    private val identity: PlaybackMediaIdentity,
    private val repo: IptvRepository,
    private val allowNetwork: Boolean,
    private val reuseRecent: Boolean,
    private val providerTimeoutMs: Long
) {
    suspend operator fun invoke(scope: yg.t_2) {
        withContext(Dispatchers.IO) {
            StreamFetchContinuation2(identity, scope, repo, allowNetwork, reuseRecent, providerTimeoutMs)(this)
        }
    }
}
