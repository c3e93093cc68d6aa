/*
 * Builds lookup tables over one playlist's channels and uses them to map stream keys and guide
 * names to channels. The init pass fills four maps from the ChannelIndex2 entries. findByStreamKey
 * reads the stream-id map, and buildLookupResults reads the name, number and network maps to
 * produce labelled candidates. partitionCandidates then files each query's candidates as
 * unmatched, exact or grouped. It shares the matchedStreamKeys set across calls, so queries
 * handled earlier claim channels first.
 */
package app.epg

import app.delegate.CaptureLambda
import app.seasonal.ValueMapper
import com.zenvaria.tv.data.repository.FootballGuideBroadcaster
import com.zenvaria.tv.data.repository.FootballGuideGame

class ChannelIndex3(val playlist: ChannelIndex2, val playlistId: String) {
    val byStreamId = HashMap<String, ContentType>()
    val byNormalizedName = HashMap<String, MutableList<ContentType>>()
    /**
     * Each value pairs the number returned by ug.a_2.v with its candidate, grouped under the
     * subject it returns.
     */
    val byNumber = HashMap<String, MutableList<Pair<Int, ContentType>>>()
    /**
     * An entry lands here only when a network name is a strict prefix of its name and no news name
     * is a prefix: "globosp" goes under "globo", while "globo" itself and "globonews" do not.
     */
    val byNetwork = HashMap<String, MutableList<ContentType>>()

    init {
        // Each stream of this playlist is indexed once per (name, urls).
        val seen = HashSet<Pair<String, Any?>>()
        playlist.entries.forEach { entry ->
            if (entry.playlistId != playlistId) return@forEach
            val stream = entry.stream
            val name = stream.name
            if (!seen.add(name to stream.urlList)) return@forEach
            val candidate = ContentType(entry)

            // Index by the numeric stream id behind each alias.
            entry.aliases.forEach { alias ->
                val streamId = playlist.resolveChannelOrNull(alias)?.streamId()
                if (streamId != null) {
                    // putIfAbsent keeps the first candidate for an id. The id passes through
                    // toInt().toString(), so the key is plain decimal text matching the third part
                    // of findByStreamKey's key.
                    byStreamId.putIfAbsent(streamId.toInt().toString(), candidate)
                }
            }

            // Radio and hidden entries stay reachable by stream id above but never enter the name,
            // number or network maps; findByStreamKey filters them out again.
            if (stream.isRadio || entry.hidden) return@forEach
            val normalized = ug.a_2.z(name)
            if (normalized.isEmpty()) return@forEach
            byNormalizedName.getOrPut(normalized) { ArrayList(1) }.add(candidate)
            ug.a_2.v(normalized)?.let { (subject, number) ->
                byNumber.getOrPut(subject) { ArrayList() }.add(Pair(number, candidate))
            }
            // Channels of a broadcast network, except its news channels.
            broadcastNetworks.firstOrNull { normalized.length > it.length && normalized.startsWith(it) }
                ?.takeIf { newsChannels.none { normalized.startsWith(it) } }
                ?.let { network -> byNetwork.getOrPut(network) { ArrayList() }.add(candidate) }
        }
    }

    fun findByStreamKey(key: String?): ContentType? {
        val parts = key?.split(':') ?: return null
        // Only keys of the form "playlistId:xtream:id" pass: "p1:xtream:42" for playlist "p1"
        // looks up "42". Any other number of parts gives null, including a playlist id that itself
        // contains a colon.
        if (parts.size != 3 || parts[1] != "xtream" || parts[0] != playlistId) return null
        return byStreamId[parts[2]]?.takeIf { !it.channel.stream.isRadio && !it.channel.hidden }
    }

    companion object {
        @Volatile
        var cache: io.sentry.internal.debugmeta.c_2? = null

        val ignoredWords = setOf(
            "fc", "ec", "sc", "ac", "cf", "cd", "afc", "club", "clube", "esporte", "esportivo", "futebol",
            "de", "do", "da", "dos", "das", "the", "ao", "vivo",
        )

        val nonAlphanumeric = Regex("[^\\p{L}\\p{N}]+")

        /**
         * Matches a whole token such as "hd", "fhd2", "4k", "h265" or "1080p".
         */
        val qualityToken = Regex("^(f?hd|sd|uhd|[248]k|h26[45]|hevc|\\d{3,4}p)\\d*$")

        val variantWords = setOf("leg", "legendado", "dub", "dublado", "alt", "alternativo", "backup")

        val separators = Regex("[^\\p{L}\\p{N}]+")

        /**
         * The lazy group stops at the last letter, so "espn2" splits into "espn" and "2"; a name
         * ending in a letter does not match.
         */
        val trailingNumber = Regex("^(.*?[a-z])(\\d+)$")

        /**
         * Matches "premiere", "premiere2", "premiereclubes" and "premierefc3".
         */
        val premiereVariant = Regex("^premiere(\\d+)?(clubes?|fc)?(\\d+)?$")

        /**
         * Applied before any lookup in buildLookupResults, so "premierefc" is handled as the
         * provider name "premiere".
         */
        val aliasMap = mapOf(
            Pair("premierefc", "premiere"),
        )

        val broadcastNetworks = listOf(
            "globo", "band", "sbt", "record", "redetv", "cultura",
        )

        /**
         * These names get their direct matches plus every numbered variant, instead of a single
         * best match.
         */
        val providerNames = setOf(
            "premiere", "disney", "max", "paramount", "cazetv", "goat", "onefootball", "primevideo", "dazn",
        )

        /**
         * These are checked as prefixes, so "bandsports" also keeps sports channels out of the
         * "band" network.
         */
        val newsChannels = listOf("globonews", "globoplay", "bandnews", "bandsports", "sbtnews", "recordnews")

        /**
         * Files [query] as unmatched, as a single match or as a ranked group of matches,
         * skipping channels already taken by an earlier query.
         */
        fun partitionCandidates(
            seen: ArrayList<RepositoryHolder>,
            matchedStreamKeys: HashSet<String>,
            exact: ArrayList<SourceEntry>,
            partials: ArrayList<SourceGroup>,
            isUpcoming: FootballGuideGame,
            usBias: CaptureLambda,
            query: FootballGuideBroadcaster,
            candidates: List<Label>,
        ) {
            // Deduplicating by target key first makes repeated candidates for one channel count
            // once.
            val unique = candidates.distinctBy { it.target.key }
            val ids = unique.filterNotTo(ArrayList()) { it.target.key in matchedStreamKeys }
            // A query whose candidates were all claimed earlier is dropped rather than marked
            // unmatched, so case 0 is reached only when there are no candidates at all.
            if (unique.isNotEmpty() && ids.isEmpty()) return
            when (ids.size) {
                0 -> seen += RepositoryHolder(query)
                1 -> {
                    matchedStreamKeys += ids[0].target.key
                    exact += SourceEntry(query, ids[0].target)
                }
                else -> {
                    // Every key in the group is claimed, so later queries cannot reuse any of
                    // these channels.
                    matchedStreamKeys += ids.map { it.target.key }
                    // Ranks the group with the MultiFunction comparator, with ValueMapper(8)
                    // breaking ties, over indexed values that keep each candidate's original
                    // position.
                    partials += SourceGroup(
                        query,
                        ids.withIndex()
                            .sortedWith(MultiFunction(usBias, 0, isUpcoming).then(ValueMapper(8)))
                            .map { it.value },
                    )
                }
            }
        }

        fun buildLookupResults(rawName: String, index: ChannelIndex3): ArrayList<Label> {
            var normalized = ug.a_2.z(rawName)
            var matches: List<ContentType> = emptyList()
            // An empty name yields an empty result.
            if (normalized.isNotEmpty()) {
                normalized = aliasMap[normalized] ?: normalized
                val direct = index.byNormalizedName[normalized].orEmpty()
                // A network name combines its exact matches with every channel filed under that
                // network, deduplicated by key and capped at 160.
                if (normalized in broadcastNetworks) {
                    matches = (direct + index.byNetwork[normalized].orEmpty()).distinctBy { it.key }.take(160)
                } else {
                    // These are the candidates sharing this subject, ordered by SortComparator(5)
                    // over the (number, candidate) pairs.
                    val numbered = index.byNumber[normalized].orEmpty()
                        .sortedWith(SortComparator(5))
                        .map { it.second }
                    // Other names take only the first direct match. Failing that, they take the
                    // first channel with the same subject and number from ug.a_2.v, and otherwise
                    // up to 160 numbered variants.
                    matches = if (normalized in providerNames) {
                        (direct + numbered).distinctBy { it.key }.take(160)
                    } else if (direct.isNotEmpty()) {
                        direct.take(1)
                    } else {
                        val sameNumber = ug.a_2.v(normalized)?.let { (subject, number) ->
                            index.byNumber[subject].orEmpty().filter { it.first == number }.map { it.second }
                        }
                        if (!sameNumber.isNullOrEmpty()) {
                            sameNumber.distinctBy { it.key }.take(1)
                        } else {
                            numbered.distinctBy { it.key }.take(160)
                        }
                    }
                }
            }
            // Each result is labelled with its channel's stream name.
            return matches.mapTo(ArrayList(matches.size)) { Label(it.channel.stream.name, it) }
        }
    }
}
