package app.livetv

class ChannelListLoader3 (
            val query: String,
            val channelSource: LiveTvCache
        ) {
            
            /**
             * Passes what listOf builds from query to prefetchAll and returns firstOrNull of the
             * results.
             */
            suspend fun load(): Any? {
                val groups = listOf(query)
                val results = channelSource.prefetchAll(groups)
                return results.firstOrNull()
            }
        }
