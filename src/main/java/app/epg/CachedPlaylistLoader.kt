/*
 * Turns a saved, encrypted copy of an M3U playlist into a ParsedPlaylist without any network
 * access. The file is decrypted and parsed, then channels are marked adult by name or group.
 * Radio-like channels are moved into "Rádios" or "TV só áudio" groups unless a URL hash marks them
 * as video. The user's edits are applied, and an optional quality filter prunes channels using
 * equivalence classes. The surviving groups are then ranked or left as they are, and EPG keys are
 * attached. The local variables form a single forward pipeline: each stage reads only what earlier
 * stages produced.
 */
package app.epg

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.repository.RepositoryUtils
import details.buildChannelIndex
import app.holder.MixedHolder
import parsing.ParseCache
import quality.QualityFilters
import java.io.BufferedReader
import java.io.File
import java.security.MessageDigest

/**
 * Lê uma cópia de lista JÁ BAIXADA e a transforma no resultado da lista — SEM tocar em HTTP.
 *
 * Devolve o resultado e o tempo de leitura do M3U em milissegundos.
 */
internal fun loadCachedPlaylist(
    file: File,
    playlistName: String,
    settings: PlaylistRequest
): Pair<ParsedPlaylist, Long> {
    val repository = CacheRepository.instance
    // The start time is taken before decryption, so the parse time returned alongside the playlist
    // covers decryption, the header check and M3U parsing.
    val rankStartUs = QualityResolver.monotonicMillis()

    // An unreadable copy is deleted before throwing, so the next load cannot reuse it and the list
    // has to be fetched again.
    val input = EncryptedCache.openDecryptingStream(file) ?: run {
        file.delete()
        throw IllegalStateException("a cópia salva da lista " + playlistName + " não abre; atualize a lista")
    }
    val parseResult = BufferedReader(input.reader(Charsets.UTF_8)).use { reader ->
        val lines = reader.lineSequence().iterator()
        // An empty file yields an empty first line, which then fails the header check below.
        val firstLine = if (lines.hasNext()) lines.next() else ""
        // A leading byte-order mark is stripped before checking for the #EXTM3U header, so files
        // saved with a BOM still pass. A file without the header is deleted, like an undecryptable
        // one.
        if (!firstLine.trimStart('\uFEFF').startsWith("#EXTM3U")) {
            file.delete()
            throw IllegalStateException("a lista baixada não é uma lista M3U")
        }
        // The header line was already taken from the iterator, so it is put back in front of the
        // remaining lines before they reach the parser.
        M3uParser.parse(
            lines = sequenceOf(firstLine).plus(lines.asSequence()),
            userMixedContent = settings.userMixedContent
        )
    }
    val groups = parseResult.groups
    val parsedById = parseResult.channelsByUrl

    val m3uParseTimeMs = QualityResolver.monotonicMillis() - rankStartUs

    val hideRankedDuplicates = settings.hideRankedDuplicates
    val preference = settings.qualityPreference
    val caps = settings.deviceCaps
    val qualityFilter = QualityFilters.fromSetting(settings.hiddenResolutions)
    val overlay = settings.edits

    val flatChannels = ArrayList<LiveChannel>()
    for (group in groups) {
        flatChannels.addAll(group.channelList)
    }
    // The name index is built from the channels as parsed, before adult marking or radio
    // regrouping. It is later passed unchanged as originalCategoryMap.
    val channelByName = buildChannelIndex(flatChannels)

    // --- filtro de conteúdo adulto ------------------------------------------------------
    // Grupo adulto, ou canal com nome adulto, marca os canais como adultos.
    val postFiltered = ArrayList<LiveChannelGroup>(groups.size)
    for (group in groups) {
        val adultGroup = AdultContentFilter.isAdultOrSexualName(group.name)
        val channels = group.channelList
        // A group's channel list is copied only when the group is adult or some channel is adult
        // by flag or name. Otherwise the original list object is kept, so the identity check below
        // reuses the original group.
        val rebuilt = if (adultGroup || channels.any { it.isAdult || AdultContentFilter.isAdultName(it.name) }) {
            channels.map { c ->
                if ((adultGroup || AdultContentFilter.isAdultName(c.name)) && !c.isAdult) {
                    c.copy(isAdult = true)
                } else {
                    c
                }
            }
        } else {
            channels
        }
        postFiltered.add(if (rebuilt === channels) group else group.withChannels(rebuilt))
    }
    var candidateGroups: List<LiveChannelGroup> = postFiltered

    // --- rádio ----------------------------------------------------------------------------
    // Hashes SHA-256 de URLs sabidamente de vídeo.
    val lockedUrlSet: Set<String> = RadioTextNormalizer.normalizer.value
    // This set holds every channel picked as radio-like. It is used later to strip those channels
    // from their original groups.
    val speedCheckedChannels = HashSet<LiveChannel>()
    // The key is name plus URL list, so duplicate entries of one station are tested once. The
    // LinkedHashMap keeps the first channel seen for each key, in playlist order.
    val testTargets = LinkedHashMap<Pair<String, List<String>>, FlaggedRef>()
    for (group in candidateGroups) {
        val groupName = group.name
        val radioGroup = groupName in RadioTextNormalizer.radioGroupNames ||
            RadioTextNormalizer.radioPattern.containsMatchIn(RadioTextNormalizer.normalize(groupName))
        val tvAudioGroup = if (groupName == "TV só áudio") {
            true
        } else {
            val normalized = RadioTextNormalizer.normalize(groupName)
            RadioTextNormalizer.radioPattern.containsMatchIn(normalized) &&
                RadioTextNormalizer.tvPattern.containsMatchIn(normalized)
        }
        for (channel in group.channelList) {
            // Adult channels never enter the radio handling, so they stay in their groups
            // untouched.
            if (channel.isAdult) continue
            // A channel counts as radio-like if its group is a radio group, it carries the radio
            // flag, or its normalized name matches the radio channel pattern.
            if (!radioGroup && !channel.isRadio &&
                !RadioTextNormalizer.radioChannelPattern.containsMatchIn(RadioTextNormalizer.normalize(channel.name))
            ) {
                continue
            }
            speedCheckedChannels.add(channel)
            val id = channel.name to channel.urlList
            if (testTargets[id] == null) {
                testTargets[id] = FlaggedRef(channel, tvAudioGroup)
            }
        }
    }

    if (testTargets.isNotEmpty()) {
        // The channels left after removing all radio-like ones are used to decide which radio-like
        // names also exist as ordinary channels.
        val beforeCache = ArrayList<LiveChannel>()
        for (cg in candidateGroups) {
            beforeCache.addAll(cg.channelList)
        }

        val afterCache = ArrayList<LiveChannel>()
        for (c in beforeCache) {
            if (c !in speedCheckedChannels) {
                afterCache.add(c)
            }
        }
        val cleanedNames = HashSet<String>()
        for (afterCacheChannel in afterCache) {
            cleanedNames.add(StreamNameParser.cleanName(afterCacheChannel.name))
        }

        val staleChannels = ArrayList<LiveChannel>()
        val freeChannels = ArrayList<LiveChannel>()
        val canonicalIdentities = HashSet<Pair<String, List<String>>>()
        for ((id, ref) in testTargets) {
            // isLocked is true when the channel came from a TV-audio group, or when its cleaned
            // name matches some channel that was not picked as radio-like. Such channels go to "TV
            // só áudio" instead of "Rádios".
            val isLocked = ref.isTvAudio ||
                cleanedNames.contains(StreamNameParser.cleanName(ref.channel.name))

            // Alguma URL do canal (sem fragmento nem query) está entre as URLs de vídeo conhecidas.
            var isLocked1 = false
            for (u in ref.channel.urlList) {
                val cleanUrl = u.trim().substringBefore('#').substringBefore('?')
                // The digest is rendered as 64 lowercase hex characters, matching the format the
                // set is compared against.
                val hash = MessageDigest.getInstance("SHA-256")
                    .digest(cleanUrl.toByteArray(Charsets.UTF_8))
                    .joinToString("") { "%02x".format(it) }
                if (lockedUrlSet.contains(hash)) {
                    isLocked1 = true
                    break
                }
            }
            // Each radio-like identity ends up in exactly one bucket: known video, TV audio, or
            // plain radio. The first match wins.
            if (isLocked1) {
                canonicalIdentities.add(id)
            } else if (isLocked) {
                freeChannels.add(ref.channel)
            } else {
                staleChannels.add(ref.channel)
            }
        }

        val rebuilt = ArrayList<LiveChannelGroup>()
        for (cg in candidateGroups) {
            val keptChannels = ArrayList<LiveChannel>()
            for (w in cg.channelList) {
                // Every radio-like channel is removed from its original group unless its identity
                // has a known video URL. Those are re-added below under the new groups.
                if (w in speedCheckedChannels && (w.name to w.urlList) !in canonicalIdentities) {
                    continue
                }
                keptChannels.add(w)
            }
            val relabeled = ArrayList<LiveChannel>(keptChannels.size)
            for (c in keptChannels) {
                // Channels kept because of a known video URL lose the radio flag. All other kept
                // channels pass through as they are.
                if (!c.isRadio || (c.name to c.urlList) !in canonicalIdentities) {
                    relabeled.add(c)
                    continue
                }
                // URL de vídeo conhecida: o canal deixa de ser rádio.
                relabeled.add(c.copy(isRadio = false))
            }
            // If the list equals the original, the group object is reused. A group emptied by the
            // move is dropped entirely.
            val keptGroup = if (relabeled == cg.channelList) {
                cg
            } else if (relabeled.isEmpty()) {
                null
            } else {
                cg.withChannels(relabeled)
            }
            if (keptGroup != null) {
                rebuilt.add(keptGroup)
            }
        }

        // The new groups exist only when they have members. Each member is forced to isRadio =
        // true.
        val nonEmptyStaleChannels = if (staleChannels.isEmpty()) null else staleChannels
        val newRadioGroup = nonEmptyStaleChannels?.let { chans ->
            LiveChannelGroup(
                name = "Rádios",
                channelList = chans.map { if (!it.isRadio) it.copy(isRadio = true) else it }
            )
        }
        val nonEmptyFreeChannels = if (freeChannels.isEmpty()) null else freeChannels
        val relabeledTvAudio = nonEmptyFreeChannels?.let { chans ->
            LiveChannelGroup(
                name = "TV só áudio",
                channelList = chans.map { c ->
                    val withRadio = if (!c.isRadio) c.copy(isRadio = true) else c
                    // The " (só áudio)" suffix is added only once, so a name that already ends
                    // with it is not suffixed twice.
                    if (withRadio.name.endsWith(" (só áudio)")) {
                        withRadio
                    } else {
                        withRadio.copy(name = withRadio.name + " (só áudio)")
                    }
                }
            )
        }
        // The new groups go after all rebuilt groups, "Rádios" before "TV só áudio". When no
        // channel was radio-like, candidateGroups keeps the adult-filtered list.
        candidateGroups = rebuilt + listOfNotNull(newRadioGroup, relabeledTvAudio)
    }

    // An empty edit overlay is treated the same as none.
    val groupTable = if (overlay == null || overlay.isEmpty()) {
        null
    } else {
        overlay
    }

    // A ParseCache is created only when the quality filter hides something or the edits carry name
    // rules. The same instance is handed to buildChannelState, parseCached and rankGroups.
    val exclusions: ParseCache? =
        if (qualityFilter.showsAll() && (groupTable == null || !groupTable.hasNameRules())) {
            null
        } else {
            ParseCache(1)
        }

    // buildChannelState applies the edits and the duplicate setting. Its groups and urlAliases
    // feed every later stage.
    val tunedTree: ChannelListState =
        ChannelListParser.buildChannelState(candidateGroups, groupTable, hideRankedDuplicates, exclusions)
    // As edições esconderam todos os canais de uma lista que tinha canais.
    val structureUnchanged = groupTable != null &&
        tunedTree.groups.all { it.channelList.isEmpty() } &&
        candidateGroups.any { it.channelList.isNotEmpty() }

    // When set, the holder carries four things: the pruned groups, the hide statistics, a map from
    // surrogate first URL to proxy first URL, and the set of all surrogate URLs. It stays null
    // when the filter shows everything.
    val gated: MixedHolder<List<LiveChannelGroup>, ProfileCache, Map<String, String>, Set<String>>?
    if (qualityFilter.showsAll()) {
        gated = null
    } else {
        val snapshot = tunedTree.groups

        if (qualityFilter.showsAll()) {
            gated = MixedHolder(snapshot, ProfileCache(0, 0, 0, 0), emptyMap(), emptySet())
        } else {
            // Posição do primeiro canal de cada grupo na numeração global.
            val offsets = IntArray(snapshot.size + 1)
            for (i in snapshot.indices) {
                offsets[i + 1] = snapshot[i].channelList.size + offsets[i]
            }
            val total = offsets[snapshot.size]
            val radioFlags = BooleanArray(total)
            val adultFlags = BooleanArray(total)
            val rankedEligible = BooleanArray(total)
            // equiv is a union-find parent array where every index starts as its own root.
            // findRoot follows it to a class representative.
            val equiv = IntArray(total) { it }
            val identityEquivalents = HashMap<String, Int>()
            val contentEquivalents = HashMap<String, Int>()
            val genericGroupFlags = BooleanArray(total)
            var anyHidden = false

            var gi = 0
            while (gi < snapshot.size) {
                val label = snapshot[gi]
                // In a generic group, quality parsed from the group name serves as a fallback for
                // resolveQuality on every channel in that group.
                val baseInfo = if (StreamNameParser.isGenericGroup(label.name)) {
                    StreamNameParser.buildInfo("", StreamNameParser.parseCached(label.name, null).quality)
                } else {
                    null
                }
                var ci = 0
                while (ci < label.channelList.size) {
                    val channel = label.channelList[ci]
                    // Radio channels, and channels in radio-named groups, stay outside the
                    // ranking. rankedEligible stays false for them, so the later pruning always
                    // keeps them.
                    if (channel.isRadio || label.name in RadioTextNormalizer.radioGroupNames) {
                        ci++
                        continue
                    }
                    val idx = offsets[gi] + ci
                    rankedEligible[idx] = true
                    genericGroupFlags[idx] = StreamNameParser.isGenericGroup(label.name)
                    val info = StreamNameParser.parseCached(channel.name, exclusions)
                    val q2 = QualityResolver.computeVisibility(
                        QualityResolver.resolveQuality(info, baseInfo),
                        qualityFilter
                    )
                    // radioFlags holds the first value of computeVisibility, which is also what
                    // sets anyHidden. adultFlags holds the second value.
                    radioFlags[idx] = q2.first
                    adultFlags[idx] = q2.second
                    if (q2.first) {
                        anyHidden = true
                    }

                    // Canais com a mesma chave de identidade ou o mesmo nome base caem na mesma classe.
                    val f1 = identityEquivalents.putIfAbsent(info.identityKey, idx)
                    if (f1 != null) {
                        val a = QualityResolver.findRoot(equiv, f1)
                        val b2 = QualityResolver.findRoot(equiv, idx)
                        if (a != b2) equiv[b2] = a
                    }
                    // Base names shorter than five characters never merge classes. Only identity
                    // keys can join those channels.
                    if (info.baseName.length >= 5) {
                        val f2 = contentEquivalents.putIfAbsent(info.baseName, idx)
                        if (f2 != null) {
                            val a = QualityResolver.findRoot(equiv, f2)
                            val b2 = QualityResolver.findRoot(equiv, idx)
                            if (a != b2) equiv[b2] = a
                        }
                    }
                    ++ci
                }
                ++gi
            }

            // If no eligible channel was flagged, the snapshot is passed on unchanged with zero
            // statistics.
            if (!anyHidden) {
                gated = MixedHolder(snapshot, ProfileCache(0, 0, 0, 0), emptyMap(), emptySet())
            } else {
                val classSurvives = BooleanArray(total)
                val classHasProxy = BooleanArray(total)
                // A class survives when it holds at least one eligible, unflagged channel. It has
                // a proxy when such a survivor sits outside a generic group.
                for (k in 0 until total) {
                    if (!rankedEligible[k] || radioFlags[k]) continue
                    val r = QualityResolver.findRoot(equiv, k)
                    classSurvives[r] = true
                    if (!genericGroupFlags[k]) classHasProxy[r] = true
                }
                val surrogateEligible = BooleanArray(total)
                for (k in 0 until total) {
                    // A surrogate is a flagged channel outside a generic group whose class
                    // survives only through generic-group members.
                    surrogateEligible[k] = rankedEligible[k] && radioFlags[k] && !genericGroupFlags[k] &&
                        classSurvives[QualityResolver.findRoot(equiv, k)] &&
                        !classHasProxy[QualityResolver.findRoot(equiv, k)]
                }
                val compatibleClass = BooleanArray(total)
                for (k in 0 until total) {
                    // A channel is kept if it is ineligible, unflagged, or a surrogate. A flagged
                    // channel is also kept when its class has no survivor and its second
                    // visibility value is set.
                    compatibleClass[k] = !rankedEligible[k] || !radioFlags[k] || surrogateEligible[k] ||
                        (!classSurvives[QualityResolver.findRoot(equiv, k)] && adultFlags[k])
                }

                val visibleClasses = HashSet<Int>()
                val autoVisibleClasses = HashSet<Int>()
                var hiddenCount = 0
                for (k in 0 until total) {
                    if (!rankedEligible[k] || !radioFlags[k]) continue
                    val r = QualityResolver.findRoot(equiv, k)
                    // hiddenCount counts flagged channels that are dropped or kept as surrogates.
                    // Flagged channels kept for any other reason add their class to
                    // visibleClasses.
                    if (!compatibleClass[k] || surrogateEligible[k]) hiddenCount++
                    else visibleClasses.add(r)
                    if (!classSurvives[r]) autoVisibleClasses.add(r)
                }
                // A class is counted as auto-visible only if it has no survivor and none of its
                // flagged members landed in visibleClasses.
                autoVisibleClasses.removeAll(visibleClasses)

                val rebuilt = ArrayList<LiveChannelGroup>(snapshot.size)
                var prunedGroups = 0
                for (gj in snapshot.indices) {
                    val label = snapshot[gj]
                    val kept = ArrayList<LiveChannel>()
                    var ck = 0
                    while (ck < label.channelList.size) {
                        if (compatibleClass[offsets[gj] + ck]) {
                            kept.add(label.channelList[ck])
                        }
                        ++ck
                    }
                    // An unchanged group keeps its instance. A group with nothing left is dropped
                    // and counted in prunedGroups.
                    if (kept.size == label.channelList.size) {
                        rebuilt.add(label)
                    } else if (kept.isEmpty()) {
                        prunedGroups++
                    } else {
                        rebuilt.add(label.withChannels(kept))
                    }
                }

                val groupUrlKeys = arrayOfNulls<String>(total)
                val allResolvedKeys = HashSet<String>()
                for (gk in snapshot.indices) {
                    val label = snapshot[gk]
                    var ck = 0
                    while (ck < label.channelList.size) {
                        // Each channel is represented by its first URL, or null if it has none.
                        // Every URL of a surrogate channel is collected for later removal.
                        groupUrlKeys[offsets[gk] + ck] = label.channelList[ck].urlList.firstOrNull()
                        if (surrogateEligible[offsets[gk] + ck]) allResolvedKeys.addAll(label.channelList[ck].urlList)
                        ++ck
                    }
                }
                val autoVisibleUrlKeys = HashMap<Int, String>()
                for (gk in 0 until total) {
                    if (rankedEligible[gk] && compatibleClass[gk] && !surrogateEligible[gk]) {
                        // For each class, the first URL of the first kept, non-surrogate eligible
                        // channel becomes the proxy. The continue inside the argument skips
                        // channels without URLs.
                        autoVisibleUrlKeys.putIfAbsent(QualityResolver.findRoot(equiv, gk), groupUrlKeys[gk] ?: continue)
                    }
                }
                val surrogateToProxy = HashMap<String, String>()
                for (gk in 0 until total) {
                    // Dropped and surrogate channels are mapped by their first URL to their
                    // class's proxy URL. A channel whose URL already equals the proxy is left out.
                    if (!rankedEligible[gk] || (compatibleClass[gk] && !surrogateEligible[gk])) continue
                    val proxyKey = groupUrlKeys[gk] ?: continue
                    val proxyUrlKey = autoVisibleUrlKeys[QualityResolver.findRoot(equiv, gk)] ?: continue
                    if (proxyUrlKey != proxyKey) surrogateToProxy[proxyKey] = proxyUrlKey
                }
                gated = MixedHolder(
                    rebuilt,
                    ProfileCache(hiddenCount, visibleClasses.size, autoVisibleClasses.size, prunedGroups),
                    surrogateToProxy,
                    allResolvedKeys
                )
            }
        }
    }

    val visibleTree: List<LiveChannelGroup> = gated?.first ?: tunedTree.groups
    val autoHiddenStats: ProfileCache = gated?.second ?: ProfileCache(0, 0, 0, 0)
    val duplicateOwnUrlKeys: Set<String> = gated?.fourth ?: emptySet()
    // Each URL not owned by a surrogate is mapped to the name of the first visible group that
    // contains it, and to that first channel's adult flag.
    val guessNames = HashMap<String, String>(parsedById.size * 2)
    val guessAvoidOnly = HashMap<String, Boolean>(parsedById.size * 2)
    for (group in visibleTree) {
        for (channel in group.channelList) {
            for (url in channel.urlList) {
                if (url !in duplicateOwnUrlKeys && guessNames.putIfAbsent(url, group.name) == null) {
                    guessAvoidOnly[url] = channel.isAdult
                }
            }
        }
    }
    val carryParsed = LinkedHashMap<String, Channel>(parsedById.size * 2)
    // This branch runs when buildChannelState handed back the very same list instance: every
    // parsed entry is processed. Otherwise only URLs of visible channels are processed, each once.
    if (tunedTree.groups === candidateGroups) {
        for ((url, parsed) in parsedById) {
            RepositoryUtils.attachProgramTitles(guessNames, guessAvoidOnly, carryParsed, url, parsed)
        }
    } else {
        for (group in visibleTree) {
            for (channel in group.channelList) {
                for (url in channel.urlList) {
                    if (url in carryParsed) continue
                    val parsed = parsedById[url] ?: continue
                    RepositoryUtils.attachProgramTitles(guessNames, guessAvoidOnly, carryParsed, url, parsed)
                }
            }
        }
    }
    val surrogateGuessPromotion = HashMap<String, String>()
    val beforeCache = gated?.third
    // For each surrogate→proxy pair, the EPG key of the original parsed entry is mapped to the EPG
    // key of the proxy's carried entry, unless the two keys are equal.
    if (beforeCache != null) {
        for ((original, afterCache) in beforeCache) {
            val parsed = parsedById[original] ?: continue
            val name = parsed.epgKey() ?: continue
            val liveGuessKey = carryParsed[afterCache] ?: continue
            val guessUrlKey = liveGuessKey.epgKey() ?: continue
            if (guessUrlKey == name) continue
            surrogateGuessPromotion[name] = guessUrlKey
        }
    }
    // Alias URLs that were not carried get their EPG key mapped to the alias target's key. The
    // target may be found directly or through the surrogate map. putIfAbsent lets pairs from the
    // step above win.
    for ((liveUrlKey, aliasKey) in tunedTree.urlAliases) {
        if (liveUrlKey in carryParsed) continue
        val guess = parsedById[liveUrlKey] ?: continue
        val name = guess.epgKey() ?: continue
        val guessKey = if (aliasKey in carryParsed) aliasKey else gated?.third?.get(aliasKey)
        if (guessKey == null) continue
        val guessUrlKey = carryParsed[guessKey]?.epgKey()
        if (guessUrlKey == null || name == guessUrlKey) continue
        surrogateGuessPromotion.putIfAbsent(name, guessUrlKey)
    }
    var visibleCount = 0
    for (group in visibleTree) visibleCount += group.channelList.size
    val playlist: ParsedPlaylist
    // Without ranking, surrogate URLs are removed and the displayed count equals the visible
    // count. The playlist's own m3uParseTimeMs is 0 here.
    if (!hideRankedDuplicates) {
        val filteredGroups = QualityResolver.removeUrls(visibleTree, duplicateOwnUrlKeys)
        // noneVisible is true only when a hiding filter is active and it removed every channel
        // from a tree that still had some.
        val noneVisible = !qualityFilter.showsAll() &&
            RepositoryUtils.hasAnyChannel(tunedTree.groups) &&
            !RepositoryUtils.hasAnyChannel(filteredGroups)
        val mergedChannels = ChannelListParser.mergeState(tunedTree, filteredGroups, visibleTree)
        playlist = ParsedPlaylist(
            groups = filteredGroups,
            channelById = carryParsed,
            totalResolved = visibleCount,
            finalDisplayed = visibleCount,
            m3uParseTimeMs = 0L,
            isAllAdupeMode = false,
            autoSelectStats = autoHiddenStats,
            isAllAdultGroups = noneVisible,
            cachedNewUrlMap = surrogateGuessPromotion,
            originalCategoryMap = channelByName,
            stateMetadata = mergedChannels,
            shouldFilterRadio = structureUnchanged
        )
    } else {
        val mergeStartMs = System.currentTimeMillis()
        // A ranking failure is caught rather than propagated. The unranked visible tree is used
        // instead, and the failure is reported through isAllAdupeMode.
        val adultFilteredGroups = runCatching {
            StreamNameParser.rankGroups(visibleTree, preference, caps, exclusions)
        }
        // This measures ranking alone and is stored as the playlist's m3uParseTimeMs field. The
        // parse time is returned separately as the pair's second value.
        val durationMs = System.currentTimeMillis() - mergeStartMs

        val rankFailed = adultFilteredGroups.isFailure
        val dedupedVisible = adultFilteredGroups.getOrNull()
        val avoidSource = dedupedVisible ?: visibleTree
        val filteredGroups = QualityResolver.removeUrls(avoidSource, duplicateOwnUrlKeys)

        val noneVisible = !qualityFilter.showsAll() &&
            RepositoryUtils.hasAnyChannel(tunedTree.groups) &&
            !RepositoryUtils.hasAnyChannel(filteredGroups)

        var displayed = 0
        for (group in filteredGroups) displayed += group.channelList.size

        val mergedChannels = ChannelListParser.mergeState(tunedTree, filteredGroups, visibleTree)
        playlist = ParsedPlaylist(
            groups = filteredGroups,
            channelById = carryParsed,
            totalResolved = visibleCount,
            finalDisplayed = displayed,
            m3uParseTimeMs = durationMs,
            isAllAdupeMode = rankFailed,
            autoSelectStats = autoHiddenStats,
            isAllAdultGroups = noneVisible,
            cachedNewUrlMap = surrogateGuessPromotion,
            originalCategoryMap = channelByName,
            stateMetadata = mergedChannels,
            shouldFilterRadio = structureUnchanged
        )
    }
    // The second value is the decrypt-and-parse time measured at the top, independent of ranking.
    return playlist to m3uParseTimeMs
}
