/*
 * Passes the provider id through wf.p_2.j, prefetches those ids from the repository and returns
 * wf.o_2.R of the result.
 */
package app.livetv

private class ChannelListFetch(
    private val repository: LiveTvCache,
    private val providerId: String?
) {
    suspend fun fetch(): Any {
        val ids = wf.p_2.j(providerId)
        val rawChannels = repository.prefetchAll(ids)
        return wf.o_2.R(rawChannels)
    }
}
