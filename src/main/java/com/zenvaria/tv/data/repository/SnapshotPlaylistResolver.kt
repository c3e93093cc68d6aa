/*
 * Loads the channel index for the playlist id and rewrites each broadcaster in the snapshot as a
 * direct match, a choice among channels, or missing. Candidates for each broadcaster are gathered
 * according to its current matchStatus. They are then passed, together with three per-game lists,
 * to ChannelIndex.partitionCandidates, and those lists are read afterwards to build copies of the
 * broadcasters. Choice results get freshly built channel sets, and the returned snapshot carries
 * only those sets. When no index exists at all, every broadcaster becomes MISSING.
 */
package com.zenvaria.tv.data.repository

import callbacks.RepositoryCallback
import epg.BroadcasterMatch
import epg.ChannelIndex
import epg.ChoiceMatch
import epg.DirectMatch
import app.epg.Label
import epg.MissingMatch
import io.sentry.internal.debugmeta.c_2
import java.security.MessageDigest
import kotlinx.coroutines.flow.first

/**
 * Resolves the broadcasters of a [FootballGuideSnapshot] against the channels of the playlist
 * with the given id.
 */
class SnapshotPlaylistResolver(
    private val repo: IptvRepository,
    private val id: String,
    private val snapshot: FootballGuideSnapshot,
) {
    suspend fun resolve(): FootballGuideSnapshot {
        val playlists = repo.playlistsFor(repo.playlistConfigFlow.first())
        // Playlist ids are trimmed before the comparison, but id itself is compared as given.
        val matchedPlaylist = playlists.firstOrNull { it.id.trim() == id }
        val playlist = if (matchedPlaylist != null) repo.loadPlaylistIndex(matchedPlaylist, false) else null
        // When the playlist is unknown or yields no index, indexStore is searched by id;
        // emptyResult is used only when both give nothing.
        val index = playlist ?: repo.indexStore.findChannelById(id) ?: return emptyResult(snapshot)

        val now = System.currentTimeMillis()
        val indexKey = "${index.providerName}|$id"
        // Reuse the last built channel index while its key is unchanged
        val cached = ChannelIndex.cache
        // The cache holds a single entry, so a change of provider name or playlist id builds a new
        // ChannelIndex and replaces it.
        val channelIndex = if (cached != null && cached.q as String == indexKey) {
            cached.r as ChannelIndex
        } else {
            ChannelIndex(index, id).also { ChannelIndex.cache = c_2(indexKey, it) }
        }
        val matchCallback = RepositoryCallback(1, now, repo)

        val resolved = mutableListOf<FootballGuideGame>()
        val channelOptions = mutableMapOf<String, List<FootballGuideChannelOption>>()

        for (game in snapshot.games) {
            val setOptions = snapshot.channelSets
            // seen, like the three result lists, lives for one game and is shared by all of that
            // game's broadcasters.
            val seen = HashSet<String>()
            val direct = mutableListOf<BroadcasterMatch>()
            val customAlias = mutableListOf<BroadcasterMatch>()
            val aliasSet = mutableListOf<BroadcasterMatch>()
            val seenNames = HashSet<String>()

            for (b in game.broadcasters) {
                val key = b.name.lowercase()
                // Broadcasters are deduplicated per game by lowercased name, so "Sky Sports" after
                // "SKY SPORTS" is skipped.
                if (!seenNames.add(key)) continue

                when (b.matchStatus) {
                    ResolveMode.DIRECT -> {
                        // A stream-key hit gives exactly one candidate; otherwise the candidates
                        // come from a lookup by broadcaster name.
                        val found = channelIndex.findByStreamKey(b.channelId)
                        val candidates = if (found != null) {
                            listOf(Label(b.name, found))
                        } else {
                            ChannelIndex.buildLookupResults(b.name, channelIndex)
                        }
                        ChannelIndex.partitionCandidates(direct, seen, customAlias, aliasSet, game, matchCallback, b, candidates)
                    }
                    ResolveMode.CHOOSE -> {
                        // Options come from the incoming snapshot's set named by logicalChannelId;
                        // a null id or an unknown set gives no options.
                        val opts = b.logicalChannelId?.let { setOptions[it] } ?: emptyList()

                        // Try direct resolution of each option first
                        val byDirect = mutableListOf<Label>()
                        for (opt in opts) {
                            val best = channelIndex.findByStreamKey(opt.channelId)
                            // A blank option name falls back to the matched stream's title.
                            val choice = best?.let { Label(opt.name.ifBlank { it.spec.stream.title }, it) }
                            if (choice != null) byDirect.add(choice)
                        }

                        // If direct didn't match, rebuild candidates from option names
                        val options = if (byDirect.isNotEmpty()) byDirect else {
                            // Reached only when no option matched by stream key: options found
                            // through byNormalizedName, followed by a name lookup for the
                            // broadcaster itself.
                            val fallback = mutableListOf<Label>()
                            for (opt in opts) {
                                val key = ug.a_2.z(opt.name)
                                val rebuilt = channelIndex.byNormalizedName[key]?.firstOrNull()?.let { Label(opt.name, it) }
                                // Options without an entry are skipped.
                                fallback.add(rebuilt ?: continue)
                            }
                            fallback + ChannelIndex.buildLookupResults(b.name, channelIndex)
                        }
                        ChannelIndex.partitionCandidates(direct, seen, customAlias, aliasSet, game, matchCallback, b, options)
                    }
                    ResolveMode.MISSING -> {
                        ChannelIndex.partitionCandidates(direct, seen, customAlias, aliasSet, game, matchCallback, b, ChannelIndex.buildLookupResults(b.name, channelIndex))
                    }
                }
            }

            // Each game's output order is custom-alias results, then alias-set results, then
            // direct results.
            val broadcasters = customAlias + aliasSet + direct
            val results = broadcasters.map { result ->
                val broadcaster = result.broadcaster
                when (result) {
                    is MissingMatch -> broadcaster.copy(isConfirmed = false, channelId = null, confidence = 0, matchStatus = ResolveMode.MISSING, logicalChannelId = null, optionsCount = 0)
                    is ChoiceMatch -> {
                        // The set id is "set-" followed by the first 20 of the 40 hex digits of
                        // the SHA-1 of "gameId|broadcasterName", so the same game and broadcaster
                        // always get the same id.
                        val setId = "set-${MessageDigest.getInstance("SHA-1").digest("${game.id}|${broadcaster.name}".toByteArray()).joinToString("") { "%02x".format(it) }.take(20)}"
                        val options = result.options.map { label ->
                            val spec = label.channel.spec
                            // The first field is the alias count clamped to 1..99: zero aliases
                            // give 1, and 150 give 99.
                            FootballGuideChannelOption(
                                spec.aliases.size.coerceIn(1, 99),
                                label.name,
                                spec.epgChannelId,
                                null,
                            )
                        }
                        // These sets replace the snapshot's channel sets entirely, so input sets
                        // that are not rebuilt here are dropped.
                        channelOptions[setId] = options
                        broadcaster.copy(isConfirmed = false, channelId = null, confidence = 0, matchStatus = ResolveMode.CHOOSE, logicalChannelId = setId, optionsCount = result.options.size)
                    }
                    is DirectMatch -> broadcaster.copy(
                        isConfirmed = true,
                        channelId = result.channel.spec.epgChannelId,
                        confidence = (result.channel.spec.aliases.size).coerceIn(1, 99),
                        matchStatus = ResolveMode.DIRECT,
                        logicalChannelId = null,
                        optionsCount = 0,
                    )
                }
            }
            resolved.add(game.copy(broadcasters = results))
        }

        // channelSetCounts holds the option count of each new set.
        return snapshot.copy(
            channelSets = channelOptions,
            games = resolved,
            channelSetCounts = channelOptions.mapValues { it.value.size },
        )
    }

    /**
     * Resets every broadcaster to MISSING with no channel or options, and clears both set maps.
     */
    private fun emptyResult(snapshot: FootballGuideSnapshot): FootballGuideSnapshot {
        val resolved = snapshot.games.map { game ->
            val results = game.broadcasters.map { b ->
                b.copy(isConfirmed = false, channelId = null, confidence = 0, matchStatus = ResolveMode.MISSING, logicalChannelId = null, optionsCount = 0)
            }
            game.copy(broadcasters = results)
        }
        return snapshot.copy(channelSets = emptyMap(), games = resolved, channelSetCounts = emptyMap())
    }
}
