/*
 * Turns a channel item into a StrictVodCandidate by asking the repository to match it against the
 * fixed source identity and lookup, returning null when there is no usable match.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MatchLevel
import com.zenvaria.tv.data.model.PlaybackMediaIdentity

/** Wraps the repository's VOD match for an item; with [fixedYear] only provider-id matches are kept. */
class ProgramMatcher(
    private val matcher: IptvRepository,
    private val source: PlaybackMediaIdentity,
    private val lookup: ProviderLookup,
    private val fixedYear: Boolean,
) : (ChannelItem) -> StrictVodCandidate? {
    override fun invoke(item: ChannelItem): StrictVodCandidate? {
        return if (fixedYear) {
            val candidate = matcher.matchVodCandidate(source, item, lookup)
            candidate?.takeIf { it.validation == MatchLevel.PROVIDER_ID }
                ?.let { StrictVodCandidate(item, it) }
        } else {
            // Without fixedYear, any validation level the repository returns is accepted.
            matcher.matchVodCandidate(source, item, lookup)?.let { StrictVodCandidate(item, it) }
        }
    }
}
