package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.distinctUntilChanged

private class StreamCollector(private val repo: IptvRepository) {
    suspend fun run() {
        // Suspends for as long as the config flow keeps emitting.
        val cfgFlow = PlaylistSourceFlow(repo.playlistConfigFlow, repo).distinctUntilChanged()
        cfgFlow.collect(ChannelListCollector(repo))
    }
}
