package app.epg

import kotlin.math.min

/**
 * Matches live channels to EPG channels by EPG id, by alternative ids or by normalized name.
 */
internal class ChannelMatcher(epgChannels: List<Epg>) {

    private val byId = HashMap<String, Epg>()
    private val byNormalizedName = HashMap<String, Epg>()

    init {
        for (e in epgChannels) {
            // The first entry wins for a duplicate id or compact name.
            if (!e.epgId.isNullOrBlank()) byId.putIfAbsent(e.epgId, e)
            // Also index by the compacted channel name
            NameCleaner.compactName(e.channel).takeIf { it.isNotBlank() }
                ?.let { byNormalizedName.putIfAbsent(it, e) }
        }
    }

    /** Best matching Epg for the channel, or null. */
    fun findMatch(channel: LiveChannel, names: NormalizedChannel): Epg? {
        // A rejected id does not end the search; the alternative ids and name lookups still run.
        channel.epgId?.takeIf { it.isNotBlank() }?.let { id ->
            byId[id]?.takeIf { epg ->
                // An EPG id may be wrong in the playlist; accept it only if the names fit.
                val channelName = channel.name
                val epgId = epg.epgId
                val epgName = epg.channel

                val epgNameTokens = ChannelNameMatcher.extractSearchTokens(epgName)
                // A purely numeric id such as "1234" contributes no tokens.
                val epgIdTokens = if (ChannelNameMatcher.numericPattern.matches(epgId)) {
                    emptySet()
                } else {
                    ChannelNameMatcher.extractSearchTokens(epgId)
                }
                // With nothing on the EPG side to compare against, the id is accepted.
                if (epgNameTokens.isEmpty() && epgIdTokens.isEmpty()) return@takeIf true

                // Shared token, or one token is a prefix of the other
                val channelTokens = ChannelNameMatcher.extractSearchTokens(channelName)
                val epgTokens = epgNameTokens + epgIdTokens
                for (a in channelTokens) {
                    for (b in epgTokens) {
                        if (a == b) return@takeIf true
                        val minLen = min(a.length, b.length)
                        // The prefix rule needs at least 3 characters and no all-digit token.
                        // "espn" matches "espn2", but "1" does not match "12".
                        if (minLen >= 3 && !a.all { it.isDigit() } && !b.all { it.isDigit() } &&
                            (a.startsWith(b) || b.startsWith(a))
                        ) return@takeIf true
                    }
                }

                // One compacted name contains the other
                val compactChannel = NameCleaner.splitWords(ChannelNameMatcher.noisePattern.replace(channelName, ""))
                    .joinToString("")
                for (candidate in listOf(epgId, epgName)) {
                    val compactCandidate = NameCleaner.splitWords(ChannelNameMatcher.noisePattern.replace(candidate, ""))
                        .joinToString("")
                    if (compactCandidate.isNotEmpty() && compactChannel.isNotEmpty() &&
                        min(compactCandidate.length, compactChannel.length) >= 2 &&
                        (compactChannel.contains(compactCandidate) || compactCandidate.contains(compactChannel))
                    ) return@takeIf true
                }

                // Both sides must be adult or both not
                val aAdult = channel.isAdult || AdultContentFilter.isAdultName(channelName)
                val bAdult = AdultContentFilter.isAdultName(epgName) || AdultContentFilter.isAdultName(epgId)
                // This runs only after the token and containment checks failed; an adult mismatch
                // then rejects the id.
                if (aAdult != bAdult) return@takeIf false

                val aNorm = ChannelNameMatcher.matchChannelGroups(channelName)
                val bNorm = ChannelNameMatcher.matchChannelGroups(epgName) + ChannelNameMatcher.matchChannelGroups(epgId)
                if (aNorm.any { it in bNorm }) return@takeIf true

                // These fallbacks apply only when one side maps to no known group.
                if (aNorm.isEmpty() || bNorm.isEmpty()) {
                    val normalizedA = NameCleaner.normalizeText(channelName)
                    if (bNorm.any { it in ChannelNameMatcher.sportsChannels } &&
                        ChannelNameMatcher.sportsPattern.containsMatchIn(normalizedA)
                    ) return@takeIf true
                    if (aNorm.isEmpty() && bNorm.any { it in ChannelNameMatcher.mainNetworks } &&
                        ChannelNameMatcher.tvPrefixPattern.containsMatchIn(normalizedA)
                    ) return@takeIf true
                    // When neither name maps to a group, there is no evidence against the id, so
                    // it is kept.
                    if (aNorm.isEmpty() && bNorm.isEmpty()) return@takeIf true
                }
                false
            }?.let { return it }
        }
        // Alternative EPG ids: accept when one name's words all appear in the other's
        for (altId in channel.epgIdAlternatives) {
            val epg = byId[altId] ?: continue
            val rawA = StreamNameParser.cleanName(epg.channel).split(" ").filter { it.isNotBlank() }.toSet()
            val rawB = StreamNameParser.cleanName(channel.name).split(" ").filter { it.isNotBlank() }.toSet()
            val sharesAllWords = if (rawA.isNotEmpty() && rawB.isNotEmpty()) {
                // A match needs every word of the smaller set to appear in the larger one.
                // {"globo"} matches {"globo", "sp"}.
                val (smaller, larger) = if (rawA.size <= rawB.size) rawA to rawB else rawB to rawA
                larger.containsAll(smaller)
            } else {
                false
            }
            if (sharesAllWords) return epg
        }

        // Fall back to the normalized name, then the search key
        return names.name.takeIf { it.isNotEmpty() }?.let { byNormalizedName[it] }
            ?: names.searchKey.takeIf { it.isNotEmpty() }?.let { byNormalizedName[it] }
    }
}
