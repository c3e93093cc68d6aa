/*
 * Feeds the repository's playlist config flow, through PlaylistSourceFlow and zg.u0_2.i, into a
 * ChannelListCollector.
 */
package com.zenvaria.tv.data.repository

private class StreamCollector(private val repo: IptvRepository) {
    suspend fun run() {
        val cfgFlow = zg.u0_2.i(PlaylistSourceFlow(repo.playlistConfigFlow, repo))
        cfgFlow.collect(ChannelListCollector(repo))
    }
}
