/*
 * Adapts channelRequiresAdultUnlock into a one-argument predicate over EnrichedChannel, passing
 * the stored adult categories, unlocked channels and channel-to-category map along with each
 * channel.
 */
package app.livetv

class ChannelAdultFilter (
        val adultCategories: Set<*>,
        val unlockedChannels: Set<*>,
        val channelCategories: Map<*, *>,
        val variant: Int
    ) : Function1<EnrichedChannel, Boolean> {
        
        override fun invoke(enrichedChannel: EnrichedChannel): Boolean {
            return channelRequiresAdultUnlock(
                adultCategories,
                unlockedChannels,
                channelCategories,
                enrichedChannel,
            )
        }
    }
