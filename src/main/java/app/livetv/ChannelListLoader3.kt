/*
 * Turns the query into groups with wf.p_2.j, prefetches them all through the LiveTvCache, then
 * passes the results to wf.o_2.R.
 */
package app.livetv

class ChannelListLoader3 (
            val query: String,
            val channelSource: LiveTvCache
        ) {
            
            suspend fun load(): Any? {
                val groups = wf.p_2.j(query)
                val results = channelSource.prefetchAll(groups)
                return wf.o_2.R(results)
            }
        }
