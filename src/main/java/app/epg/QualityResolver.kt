/*
 * Filters one playlist snapshot for a single request. Editorial rules remove or hide channel ids,
 * and the quality filter drops ids whose resolution or H.265 band is not shown. The channel map
 * and EPG alias map are then rebuilt for the ids that survive. filterGroupsForRequest drives this,
 * using resolveQualityFromNames and computeVisibility for the quality pass and foreignGroupOf to
 * decide which group owns each id. The other members are standalone helpers: union-find, timestamp
 * parsing, prefs reading and clearing ChannelCache, with the shared prefs field read by
 * loadEntriesAfter.
 */
package app.epg

import android.content.SharedPreferences
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.repository.StorageMode
import hashing.HashKeys
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject
import quality.QualityFilters

/**
 * Aplica as [Rules] editoriais e o filtro de qualidade (resolução e H.265) sobre o catálogo de canais.
 */
object QualityResolver {

    @Volatile
    @JvmField
    var prefs: SharedPreferences? = null

    @Volatile
    @JvmField
    var cachedKeys: Set<String>? = null

    /** Relógio monotônico em milissegundos. */
    fun nowMillis(): Long = System.nanoTime() / 1000000L

    /** Raiz do conjunto de [index] (union-find), comprimindo o caminho até ela. */
    fun findRoot(parents: IntArray, index: Int): Int {
        // First pass follows parent links until it reaches an entry that is its own parent. For
        // parents [1,2,2] and index 0 it visits 0, 1, 2 and gives root 2. It assumes every chain
        // ends in such a self-parent entry.
        var root = index
        while (true) {
            val next = parents[root]
            if (next == root) break
            root = next
        }
        // Second pass re-points each node on the path straight at the root, so parents [1,2,2]
        // becomes [2,2,2]. It stops at the first node whose parent is already the root, which also
        // returns at once when index is the root.
        var current = index
        while (true) {
            val next = parents[current]
            if (next == root) return root
            parents[current] = root
            current = next
        }
    }

    /** Resolução do item (do label; senão da variante). Resolução null = sem evidência. */
    fun resolveQuality(group: Group, variant: VariantInfo?): Variant {
        // The label parsed from the group's items takes priority; the variant only supplies a
        // height or HEVC flag that the label lacks.
        val info = StreamNameParser.buildInfo("", group.items)
        // A non-positive label height falls back to the variant's height, then to 0. For example,
        // label 0 with variant 1080 gives 1080.
        val height = info.h.takeIf { it > 0 } ?: variant?.h ?: 0
        // Bands are half-open: 576 gives SD, 720 gives HD, 1080 gives FULL_HD, and 1440 or 2160
        // gives UHD. Height 0 gives a null resolution, which computeVisibility treats as SHOW.
        val resolution = if (height > 0) {
            when {
                height < 720 -> ContentEntry.SD
                height < 1080 -> ContentEntry.HD
                height < 1440 -> ContentEntry.FULL_HD
                else -> ContentEntry.UHD
            }
        } else null
        // HEVC is set when either the label or the variant marks it, so one source is enough.
        val hevc = (info.hevc || variant?.hevc == true)
        return Variant(resolution, hevc)
    }

    /**
     * Resolução a partir do nome do canal. Se [id] for um rótulo genérico de grupo
     * ([StreamNameParser.isGenericGroup]), ele também é analisado como variante.
     */
    fun resolveQualityFromNames(name: String, id: String? = null): Variant {
        // The channel name is always parsed. The id contributes a secondary info only when it is a
        // generic group label, and then only to fill a missing height or HEVC flag.
        return resolveQuality(
            StreamNameParser.parseCached(name, null),
            id?.takeIf { StreamNameParser.isGenericGroup(it) }
                ?.let { StreamNameParser.buildInfo("", StreamNameParser.parseCached(it, null).items) },
        )
    }

    /** Edição de uma chave: o trecho após `|edicao=` até o próximo `|`; `""` quando não há. */
    fun extractEdition(key: String): String =
        key.indexOf("|edicao=").takeIf { it >= 0 }
            ?.let { key.substring(it + 8).substringBefore('|') }
            .orEmpty()

    /**
     * Aplica as regras editoriais (quando [applyRules] e houver regras ativas) e o filtro de qualidade
     * do pedido sobre o único snapshot da lista, devolvendo uma nova lista com chave de cache própria.
     */
    fun filterGroupsForRequest(
        input: ChannelIndex,
        request: ChannelRequest,
        applyRules: Boolean,
    ): ChannelIndex {
        // The same list is hashed into the cache bucket below, so each distinct filter setting
        // gets its own output key.
        val hiddenResolutions = request.hiddenResolutions
        val filter = QualityFilters.parse(hiddenResolutions)
        // Input with zero or several sections gives null here, and the input is returned
        // unchanged.
        val snap = input.sections.singleOrNull() as PlaylistSnapshot?
        val rules = request.rules?.takeIf { applyRules && it.hasHiddenEntries() }
        // Precedence is (showsAll && rules == null) || snap == null. The early return hands back
        // the same instance and the same cache key.
        if (filter.showsAll() && rules == null || snap == null) return input

        // id absorvido -> id primário que passa a representá-lo
        val aliases = HashMap<String, String>()
        // ids que seguem no catálogo, mas marcados como ocultos
        val hiddenIds = HashSet<String>()

        // groups is reassigned by the rules pass and again by the quality pass; each pass reads
        // the previous pass's result.
        val source = input.source
        val channels = snap.channels
        var groups: List<LiveChannelGroup> = snap.groups

        if (rules != null && rules.hasHiddenEntries()) {
            // Unified mode changes three things: channel keys come from unifiedId, display names
            // come from the channel map, and a HIDDEN name rule removes the id instead of keeping
            // it.
            val isUnified = source == StorageMode.UNIFIED
            val origins = snap.marks.origins
            val originKeys = snap.marks.originKeys

            // Generic group names let foreignGroupOf tell which ids are listed here but owned by
            // another group.
            val genericGroups = HashSet<String>()
            for (group in groups) {
                if (StreamNameParser.isGenericGroup(group.name)) genericGroups.add(group.name)
            }
            // putIfAbsent keeps the first group when several names normalize to the same key; move
            // targets resolve against that group.
            val groupsByKey = HashMap<String, LiveChannelGroup>()
            for (group in groups) {
                groupsByKey.putIfAbsent(RuleMatcher.normalizeGroup(group.name), group)
            }
            val editorialIds = HashSet<String>()
            for (editorial in rules.editorialGroups) editorialIds.add(editorial.id)

            val channelRules = rules.channels
            // Grupos que têm algum canal movido por regra.
            val movedGroups = HashSet<String>()
            // Rule keys have the form "group|channel", so the text before '|' is the group. A
            // group holding any moved channel never takes the whole-group removal path below.
            for ((key, rule) in channelRules) {
                if (rule.move != null) movedGroups.add(key.substringBefore('|'))
            }

            // Removed and hidden ids are keyed by raw group name. channelKeysByGroup is
            // index-aligned with group.channels and is reused by the rebuild to build aliases.
            val removedByGroup = HashMap<String, HashSet<String>>()
            val hiddenByGroup = HashMap<String, HashSet<String>>()
            val channelKeysByGroup = HashMap<String, List<String>>()

            for (group in groups) {
                val groupKey = RuleMatcher.normalizeGroup(group.name)
                val groupName = group.name
                val editorial = RuleMatcher.isEditorialKey(groupName)
                val keyOverrides: Map<String, String> = originKeys[groupName] ?: emptyMap()
                val groupOrigins: Map<String, String> = origins[groupName] ?: emptyMap()
                val removed = HashSet<String>()
                val groupChannels = group.channels

                // Whole-group removal applies only when the group is DISABLED and has no moved
                // channels, no key overrides and no origin map; any of these forces per-channel
                // evaluation.
                if (RuleMatcher.groupState(rules, groupKey, editorial) == RuleState.DISABLED &&
                    groupKey !in movedGroups && keyOverrides.isEmpty() && groupOrigins.isEmpty()
                ) {
                    // Grupo desativado por inteiro: saem todos os ids que pertencem a ele.
                    for (channel in groupChannels) {
                        for (id in channel.ids) {
                            // Ids owned by another group are skipped; their fate is decided while
                            // that owner group is walked.
                            if (RuleMatcher.foreignGroupOf(isUnified, genericGroups, channels, group, id) == null) {
                                removed.add(id)
                            }
                        }
                    }
                    if (removed.isNotEmpty()) removedByGroup[groupName] = removed
                } else {
                    // Unified ids are used only when every channel has one, so the elvis fallback
                    // never fires; otherwise names are normalized as a list.
                    val channelKeys: List<String> = if (isUnified && groupChannels.all { it.unifiedId != null }) {
                        groupChannels.map { it.unifiedId ?: "" }
                    } else {
                        StreamNameParser.normalizeKeys(groupChannels.map { it.name }, null)
                    }
                    channelKeysByGroup[groupName] = channelKeys

                    for ((index, channel) in groupChannels.withIndex()) {
                        for (id in channel.ids) {
                            if (RuleMatcher.foreignGroupOf(isUnified, genericGroups, channels, group, id) != null) continue

                            // The display name feeds the channelNames lookup. In unified mode, a
                            // channel in category "TV só áudio" gets " (só áudio)" appended once,
                            // so that it matches name rules written with that suffix.
                            val displayName = if (!isUnified) {
                                channel.name.trim()
                            } else {
                                val info = channels[id]
                                if (info != null) {
                                    var audioName = info.name.trim()
                                    if (info.category == "TV só áudio" && !audioName.endsWith(" (só áudio)")) {
                                        audioName = "$audioName (só áudio)"
                                    }
                                    audioName
                                } else {
                                    channel.name.trim()
                                }
                            }

                            val originGroup = groupOrigins[id]
                            // Key priority is explicit override, then origin group plus normalized
                            // display name, then this group's key plus the channel key at the same
                            // index. For group key g and channel key k the fallback is "g|k".
                            val ruleKey = keyOverrides[id]
                                ?: originGroup?.let {
                                    "${RuleMatcher.normalizeGroup(it)}|${
                                        StreamNameParser.normalizeKeys(listOf(displayName), null).first()
                                    }"
                                }
                                ?: "$groupKey|${channelKeys[index]}"
                            val ruleGroup = ruleKey.substringBefore('|')
                            val channelRule = channelRules[ruleKey]
                            val groupRules = rules.groups
                            val alreadyHidden = channel.isHidden
                            // hidden combines the channel's existing flag, its channel rule and
                            // its rule group's rule. It then limits which move targets are
                            // accepted.
                            val hidden = alreadyHidden || channelRule?.hidden == true ||
                                groupRules[ruleGroup]?.hidden == true
                            val move = channelRule?.move
                            val sourceGroup = originGroup ?: groupName

                            // Destino do "mover", quando a regra aponta para um grupo válido.
                            val target: String? = if (move != null &&
                                !RuleMatcher.isMirrorOf(sourceGroup, groupsByKey[ruleGroup]) &&
                                !StreamNameParser.isGenericGroup(sourceGroup) &&
                                !RuleMatcher.isReserved(sourceGroup)
                            ) {
                                // Editorial targets must be one of the rules' editorial groups,
                                // and they are normalized. Ordinary targets must be an existing
                                // group other than the rule group, neither generic nor reserved. A
                                // mirror is accepted only for hidden channels, and a protected
                                // group only for visible ones.
                                if (RuleMatcher.isEditorialKey(move)) {
                                    if (move in editorialIds) RuleMatcher.normalizeGroup(move) else null
                                } else {
                                    val targetGroup = if (move != ruleGroup) groupsByKey[move] else null
                                    if (targetGroup != null &&
                                        !StreamNameParser.isGenericGroup(targetGroup.name) &&
                                        !RuleMatcher.isReserved(targetGroup.name) &&
                                        (!RuleMatcher.isMirrorOf(targetGroup.name, targetGroup) || hidden) &&
                                        (!hidden || !GroupFilters.isProtected(targetGroup.name))
                                    ) move else null
                                }
                            } else null

                            // When a move is accepted, the destination's state decides. Otherwise
                            // the rule group's state decides, and the editorial flag counts only
                            // for channels without an origin group.
                            val targetState = if (target != null) {
                                RuleMatcher.groupState(rules, target, move != null && RuleMatcher.isEditorialKey(move))
                            } else {
                                RuleMatcher.groupState(rules, ruleGroup, originGroup == null && editorial)
                            }
                            // With no explicit channel state, strictGroups makes any channel of a
                            // group that has a group rule HIDDEN. Only DISABLED is tested below.
                            val channelState = channelRule?.state
                                ?: if (rules.strictGroups && groupRules[ruleGroup] != null) RuleState.HIDDEN else RuleState.VISIBLE
                            // Name rules are looked up by "ruleGroup|displayName", so they match
                            // on the trimmed, possibly suffixed, name.
                            val nameState = rules.channelNames["$ruleGroup|$displayName"]?.state ?: RuleState.VISIBLE

                            // An id survives unless the target, channel or name state is DISABLED,
                            // or a HIDDEN name state applies in unified mode.
                            if (targetState != RuleState.DISABLED && channelState != RuleState.DISABLED &&
                                nameState != RuleState.DISABLED && (nameState != RuleState.HIDDEN || !isUnified)
                            ) {
                                // A surviving id is marked hidden only if it was not hidden before
                                // and a channel, group or target-group rule hides it.
                                if (!alreadyHidden && (channelRule?.hidden == true ||
                                        groupRules[ruleGroup]?.hidden == true ||
                                        (target != null && groupRules[target]?.hidden == true))
                                ) {
                                    // The id is recorded under the group being walked, which is
                                    // the group the rebuild looks it up by.
                                    hiddenByGroup.getOrPut(groupName) { HashSet() }.add(id)
                                }
                            } else {
                                removed.add(id)
                            }
                        }
                    }
                    // Only groups that actually lost ids get an entry, so an empty set never
                    // triggers a rebuild.
                    if (removed.isNotEmpty()) removedByGroup[groupName] = removed
                }
            }

            // The rebuild runs only when something was removed or hidden; otherwise groups keeps
            // the snapshot list.
            if (removedByGroup.isNotEmpty() || hiddenByGroup.isNotEmpty()) {
                val rebuilt = ArrayList<LiveChannelGroup>()
                var changed = false
                for (group in groups) {
                    val channelKeys = channelKeysByGroup[group.name]
                    val primaryByKey = HashMap<String, String>()
                    val pendingAliases = ArrayList<Pair<String, String>>()
                    val groupChannels = group.channels
                    val kept = ArrayList<LiveChannel>()

                    for ((index, original) in groupChannels.withIndex()) {
                        var channel: LiveChannel? = original
                        val ids = original.ids
                        // Each id is checked against its owner's removal set, so an id removed in
                        // its home group also disappears from other groups that list it.
                        val remaining = ids.filter { id ->
                            val owner = RuleMatcher.foreignGroupOf(isUnified, genericGroups, channels, group, id)
                                ?: group.name
                            removedByGroup[owner]?.contains(id) != true
                        }
                        val hasLocalIds = ids.any {
                            RuleMatcher.foreignGroupOf(isUnified, genericGroups, channels, group, it) == null
                        }
                        // null means no id was removed, and the original channel object is kept as
                        // is.
                        val remainingSet: HashSet<String>? =
                            if (remaining.size == ids.size) null else remaining.toHashSet()

                        if (remainingSet != null) {
                            // A channel survives only if some id remains and, when it had local
                            // ids, at least one local id remains. A channel whose own ids all went
                            // does not live on through foreign copies.
                            channel = if (remaining.isNotEmpty() && (!hasLocalIds || remaining.any {
                                    RuleMatcher.foreignGroupOf(isUnified, genericGroups, channels, group, it) == null
                                })
                            ) {
                                val primary = original.primaryUrl
                                // The old primary is kept if it survived. Otherwise the local
                                // remaining id with the lowest sortOrder wins (a missing entry
                                // counts as Int.MAX_VALUE), and then the first remaining id.
                                val chosen = primary?.takeIf { it in remainingSet }
                                    ?: remaining
                                        .filter { RuleMatcher.foreignGroupOf(isUnified, genericGroups, channels, group, it) == null }
                                        .minByOrNull { channels[it]?.sortOrder ?: Int.MAX_VALUE }
                                    ?: remaining.first()
                                // labels and catchup are trimmed to the kept ids. A channel
                                // without a primary stays without one when the chosen id is the
                                // first id, which is the default used at the primary lookup below.
                                original.copy(
                                    ids = remaining,
                                    labels = original.labels.filterKeys { it in remainingSet },
                                    catchup = original.catchup.filterKeys { it in remainingSet },
                                    primaryUrl = if (primary == null && chosen == remaining.first()) null else chosen,
                                )
                            } else {
                                null
                            }
                        }

                        val hiddenInGroup = hiddenByGroup[group.name]
                        // Only local ids of a surviving channel that were recorded as hidden
                        // count. They are added to hiddenIds so the channel map marks them hidden
                        // too.
                        val newlyHidden = if (channel != null && hiddenInGroup != null) {
                            channel.ids.filter {
                                it in hiddenInGroup &&
                                    RuleMatcher.foreignGroupOf(isUnified, genericGroups, channels, group, it) == null
                            }
                        } else null
                        if (channel != null && !newlyHidden.isNullOrEmpty()) {
                            hiddenIds.addAll(newlyHidden)
                            // The copy happens only when the flag changes, so an already hidden
                            // channel keeps its identity.
                            if (!channel.isHidden) channel = channel.copy(isHidden = true)
                        }

                        // Ids que saíram passam a apontar para o primário do mesmo canal.
                        val channelKey = channelKeys?.getOrNull(index)
                        // Aliases are built only for groups evaluated per channel. Groups removed
                        // whole have no channel keys and produce none.
                        if (channelKey != null) {
                            val dropped: List<String> = if (remainingSet == null) {
                                emptyList()
                            } else {
                                ids.filter {
                                    it !in remainingSet &&
                                        RuleMatcher.foreignGroupOf(isUnified, genericGroups, channels, group, it) == null
                                }
                            }
                            val primary = channel?.let { it.primaryUrl ?: it.ids.firstOrNull() }
                            if (primary != null) {
                                // The first surviving channel with a key becomes that key's
                                // primary. Dropped local ids point at it, and the first mapping
                                // for an id wins.
                                primaryByKey.putIfAbsent(channelKey, primary)
                                for (id in dropped) aliases.putIfAbsent(id, primary)
                            } else {
                                // A channel that vanished entirely has no primary, so its dropped
                                // ids wait for another channel in this group with the same key.
                                for (id in dropped) pendingAliases.add(id to channelKey)
                            }
                        }
                        if (channel != null) kept.add(channel)
                    }

                    // Resolved after the loop so that channels later in the group can also serve
                    // as the primary.
                    for ((id, key) in pendingAliases) {
                        val primary = primaryByKey[key]
                        if (primary != null) aliases.putIfAbsent(id, primary)
                    }

                    var result: LiveChannelGroup? = group
                    // Identity comparison: the group instance is reused only when every channel
                    // object is the original.
                    val unchanged = kept.size == groupChannels.size &&
                        kept.indices.all { kept[it] === groupChannels[it] }
                    if (!unchanged) {
                        // Groups left with no channels are dropped from the output.
                        result = if (kept.isEmpty()) null else group.withChannels(kept)
                        changed = true
                    }
                    if (result != null) rebuilt.add(result)
                }
                if (changed) groups = rebuilt
            }
        }

        // The quality pass runs on the rule-filtered groups and removes ids whose band is
        // filtered.
        if (!filter.showsAll()) {
            val filtered = ArrayList<LiveChannelGroup>()
            for (group in groups) {
                val kept = ArrayList<LiveChannel>()
                for (original in group.channels) {
                    var channel: LiveChannel? = original
                    if (!filter.showsAll()) {
                        val ids = original.ids
                        // Channels flagged skipQualityFilter, and channels with no ids, pass
                        // through untouched.
                        if (ids.isNotEmpty() && !original.skipQualityFilter) {
                            // Lazy, so the name is parsed at most once per channel and only when
                            // some label gives neither height nor H.265.
                            val fallback = lazy { resolveQualityFromNames(original.name) }
                            val labels = original.labels
                            val remaining = ids.filter { id ->
                                val label = labels[id]
                                val height = StreamNameParser.heightOf(label)
                                val hevc = label != null && label.contains("H.265")
                                // A label with height 720 and no "H.265" gives Variant(HD, false).
                                // A label with only "H.265" gives Variant(null, true). A missing
                                // or empty label uses the name fallback.
                                val variant = if (height == 0 && !hevc) {
                                    fallback.value
                                } else {
                                    val resolution = if (height <= 0) null else when {
                                        height < 720 -> ContentEntry.SD
                                        height < 1080 -> ContentEntry.HD
                                        height < 1440 -> ContentEntry.FULL_HD
                                        else -> ContentEntry.UHD
                                    }
                                    Variant(resolution, hevc)
                                }
                                // An id is kept only when neither band is in a non-SHOW mode. Any
                                // mode other than SHOW removes it, not just HIDE.
                                !computeVisibility(variant, filter).first
                            }
                            // The channel is copied only when ids were dropped; a channel left
                            // with none is removed.
                            if (remaining.size != ids.size) {
                                channel = if (remaining.isEmpty()) {
                                    null
                                } else {
                                    original.copy(
                                        ids = remaining,
                                        labels = labels.filterKeys { it in remaining },
                                        catchup = original.catchup.filterKeys { it in remaining },
                                    )
                                }
                            }
                        }
                    }
                    if (channel != null) kept.add(channel)
                }
                // The same identity check as in the rules pass keeps unchanged groups as the same
                // instance and drops emptied ones.
                val result = when {
                    kept.isEmpty() -> null
                    kept.size == group.channels.size &&
                        kept.indices.all { kept[it] === group.channels[it] } -> group
                    else -> group.withChannels(kept)
                }
                if (result != null) filtered.add(result)
            }
            groups = filtered
        }

        // The channel map is cut down to ids still present in some group after both passes.
        val visibleIds = HashSet<String>()
        for (group in groups) {
            for (channel in group.channels) visibleIds.addAll(channel.ids)
        }
        // Iterating the snapshot's map into a LinkedHashMap keeps the source order for the
        // surviving ids.
        val outputFilteredCats = LinkedHashMap<String, Channel>(visibleIds.size * 2)
        for ((id, info) in channels) {
            if (id in visibleIds) {
                // Ids hidden by rules get a hidden copy of their entry; entries already hidden are
                // reused unchanged.
                outputFilteredCats[id] = if (id in hiddenIds && !info.isHidden) info.copy(isHidden = true) else info
            }
        }

        // EPG aliases start as the snapshot's map and are replaced only when absorbed ids bring
        // their EPG along.
        var outputCategory: Map<String, String> = snap.epgAliases
        if (aliases.isNotEmpty()) {
            // O EPG de um id absorvido migra para o EPG do primário visível.
            val merges = HashMap<String, String>()
            for ((id, primary) in aliases) {
                // Only ids that left the output count. Each needs a raw EPG id and a visible
                // primary whose EPG id is non-null and different.
                if (outputFilteredCats.containsKey(id)) continue
                val raw = channels[id] ?: continue
                val epgId = raw.epgId ?: continue
                val visible = outputFilteredCats[primary] ?: continue
                val visibleEpgId = visible.epgId
                if (visibleEpgId == null || epgId == visibleEpgId) continue
                // When two absorbed ids share an EPG id, the first primary found wins.
                merges.putIfAbsent(epgId, visibleEpgId)
            }

            if (merges.isNotEmpty()) {
                val merged = HashMap<String, String>(outputCategory.size + merges.size)
                // Existing aliases that pointed at an absorbed EPG id are redirected. For example,
                // {a->x} with merges {x->y} becomes {a->y, x->y}, and an existing key keeps its
                // own redirected value over the merge entry.
                for ((k, v) in outputCategory) merged[k] = merges[v] ?: v
                for ((k, v) in merges) merged.putIfAbsent(k, v)
                outputCategory = merged
            }
        }

        val sourceKey = snap.sourceKey
        // The new snapshot keeps the source key, EPG source and marks, and carries the filtered
        // groups, channels and aliases.
        val positiveIndex = PlaylistSnapshot(
            sourceKey,
            groups,
            outputFilteredCats,
            outputCategory,
            snap.epgSource,
            snap.marks,
        )

        // The bucket is ":r" plus the formatted hash of the hidden-resolution list, plus ":e" and
        // up to 12 characters of the rules revision when rules were applied.
        val bucket = ":r${HashKeys.format(hiddenResolutions.hashCode())}${
            (rules?.let { ":e${it.revision.take(12)}" }.orEmpty())
        }"
        val storage = source.storage
        val tombstoneAt = input.tombstoneAt
        // The key combines source, tombstone, storage and bucket, so each filter and rule
        // combination is cached apart from the unfiltered index.
        val gkKey = "pt:$sourceKey:$tombstoneAt:$storage$bucket"

        // loadedAt and tombstoneAt are carried over, so the filtered index expires together with
        // its input.
        return ChannelIndex(
            sourceKey,
            gkKey,
            source,
            input.loadedAt,
            tombstoneAt,
            listOf(positiveIndex),
        )
    }

    /**
     * Visibilidade de uma variante pelo filtro: `first` = alguma das faixas (resolução ou H.265) não está
     * em SHOW; `second` = isso vale e nenhuma delas está em HIDE.
     */
    fun computeVisibility(
        quality: Variant,
        filter: QualityFilter,
    ): Pair<Boolean, Boolean> {
        // A null resolution counts as SHOW, and the H.265 mode is consulted only for HEVC
        // variants. SD under HIDE with no HEVC gives (true, false). A non-SHOW mode that is not
        // HIDE gives (true, true).
        val resolutionMode = quality.resolution?.let { filter.modeFor(it) } ?: HideMode.SHOW
        val hevcMode = if (quality.hevc) filter.modeFor(ContentEntry.H265) else HideMode.SHOW
        val show = HideMode.SHOW
        val hide = HideMode.HIDE
        val affected = !(resolutionMode == show && hevcMode == show)
        val noneHidden = resolutionMode != hide && hevcMode != hide
        return Pair(affected, affected && noneHidden)
    }

    /** Idade (ms) ainda válida: de -5 min até menos de 24 h. */
    fun isWithinCacheWindow(age: Long): Boolean =
        -300000L <= age && age < 86400000L

    /** Estado da regra a partir do valor salvo; valores não reconhecidos dão [RuleState.VISIBLE]. */
    fun parseVisibility(v: String?): RuleState =
        when (v?.trim()
            ?.lowercase(Locale.ROOT)) {
            "oculta",
            "oculto"
            -> RuleState.HIDDEN

            "desativada",
            "desativado"
            -> RuleState.DISABLED

            else -> RuleState.VISIBLE
        }

    /** Lê do prefs os entries cujo valor é maior que [after]. */
    fun loadEntriesAfter(after: Long): Map<String, Long> {
        // A missing prefs instance or a missing key both give an empty map, with no JSON parsing.
        val p = prefs ?: return emptyMap()
        val s = p.getString(KEY_ENTRIES, null) ?: return emptyMap()
        // Malformed JSON or a non-numeric value discards the whole result in favour of an empty
        // map, never a partial one.
        return runCatching {
            val o = JSONObject(s)
            // The comparison is strict, so an entry equal to after is excluded.
            o.keys().asSequence()
                .associateWith { o.getLong(it) }
                .filterValues { it > after }
        }.getOrDefault(emptyMap())
    }

    /** Reinicia o cache de canais; sem instância, descarta os carregamentos pendentes. */
    fun resetCaches() {
        // Exactly one branch runs: an existing cache is reset, and only without one are the
        // pending loads cleared.
        val cache = ChannelCache.instance
        if (cache != null) {
            cache.reset()
            return
        }
        // Clearing the list and resetting loaded share one lock, so other holders of
        // PendingLoads.lock never see one changed without the other.
        synchronized(PendingLoads.lock) {
            PendingLoads.items.clear()
            PendingLoads.loaded = false
        }
    }

    /**
     * Converte `yyyyMMddHHmm[ss] [zona]` em epoch ms. Sem zona usa o fuso padrão; aceita `Z`, `UTC`, `GMT`
     * e deslocamentos `+hh[:mm]`/`-hh[:mm]`. Entrada inválida dá 0.
     */
    fun parseTimestamp(value: String?): Long {
        // The default zone is read on each call, so a zone change affects later parses.
        val zone = TimeZone.getDefault()
        if (value == null) return 0L
        val length = value.length
        var pos = 0

        // readDigits advances pos as it reads. It returns -1 on short input or a non-digit,
        // leaving pos at the failing character.
        fun readDigits(count: Int): Int {
            var result = 0
            for (i in 0 until count) {
                if (pos >= length) return -1
                val digit = value[pos] - '0'
                if (digit < 0 || digit >= 10) return -1
                result = result * 10 + digit
                pos++
            }
            return result
        }

        // Leading spaces are skipped. A -1 from any field then fails the range checks below, and
        // the result is 0.
        while (pos < length && value[pos] == ' ') pos++
        var year = readDigits(4)
        var month = readDigits(2)
        val day = readDigits(2)
        val hour = readDigits(2)
        val minute = readDigits(2)
        if (year >= 0 && month in 1..12 && day in 1..31 && hour in 0..23 && minute in 0..59) {
            // Seconds are read only when two digits follow the minutes; otherwise they are 0.
            val second = if (pos + 1 < length && value[pos].isDigit() && value[pos + 1].isDigit()) {
                readDigits(2)
            } else {
                0
            }
            // 60 is accepted, so a leap second parses and rolls into the next minute's
            // milliseconds.
            if (second in 0..60) {
                // Dias desde 1970-01-01 no calendário gregoriano proléptico (eras de 400 anos).
                if (month <= 2) year--
                val era = (if (year >= 0) year else year - 399) / 400
                // Before this, January and February count as months of the previous year. era is
                // floor division by 400, so negative years fall into the right era.
                val yearOfEra = year - era * 400
                month += 9
                // After the +9 shift, March maps to index 0. The formula gives day-of-year counted
                // from March 1: March 1 gives 0 and April 1 gives (153+2)/5 = 31.
                val dayOfYear = (month % 12 * 153 + 2) / 5 + day - 1
                // era days (146097 per 400 years) plus year days give a count from a March-based
                // origin. Subtracting 719468 moves that origin to the Unix epoch before scaling to
                // milliseconds.
                val local = (minute * 60L +
                    (hour * 3600L + (era * 146097L + (yearOfEra / 4 + yearOfEra * 365 - yearOfEra / 100 + dayOfYear) - 719468L) * 86400L) +
                    second) * 1000L

                // Trailing spaces are skipped; reaching the end means there is no zone.
                while (pos < length && value[pos] == ' ') pos++
                if (pos >= length) {
                    // Without a zone, the time is read as the default zone's wall clock. The
                    // offset is looked up at local minus the raw offset, an approximate UTC
                    // instant, so daylight time applies.
                    return local - zone.getOffset(local - zone.rawOffset)
                }
                // A leading '+' or '-' starts a numeric offset. Any other character must start Z,
                // UTC or GMT, which means the time is already UTC; anything else gives 0.
                val sign = when (value[pos]) {
                    '+' -> 1
                    '-' -> -1
                    else -> {
                        val c = value[pos]
                        if (c != 'Z' && c != 'z' &&
                            !value.regionMatches(pos, "UTC", 0, 3, ignoreCase = true) &&
                            !value.regionMatches(pos, "GMT", 0, 3, ignoreCase = true)
                        ) {
                            return 0L
                        }
                        return local
                    }
                }
                // This steps past the sign character.
                pos++
                val offsetHours = readDigits(2)
                // The colon between hours and minutes is optional.
                if (pos < length && value[pos] == ':') pos++
                var offsetMinutes = 0
                // Minutes are read only if characters remain, so "+03" gives 0 minutes and "+0330"
                // gives 30.
                if (pos < length) offsetMinutes = readDigits(2)
                // A -1 from malformed digits fails this range check, and the result is 0.
                if (offsetHours in 0..14 && offsetMinutes in 0..59) {
                    // The offset is subtracted to reach UTC: "+0130" subtracts 5,400,000 ms, and
                    // "-0200" adds 7,200,000 ms.
                    return local - (offsetMinutes * 60000L + offsetHours * 3600000L) * sign
                }
                return 0L
            }
        }
        return 0L
    }

    /** Esvazia os caches de renderização do cache de canais, se existir. */
    fun clearRenderCaches() {
        // Any Throwable is swallowed, including errors, so callers never see a failure from this
        // cleanup.
        try {
            val cache = ChannelCache.instance
            if (cache != null) {
                val renderRuleCache = cache.renderRuleCache
                val selectionProjectionCache = cache.selectionProjectionCache
                renderRuleCache.clear()
                selectionProjectionCache.clear()
            }
        } catch (e: Throwable) {
            // limpeza opcional: falhas são ignoradas
        }
    }

    /** Remove [ids] dos canais; canais sem ids restantes e grupos vazios saem. */
    fun removeIds(groups: List<LiveChannelGroup>, ids: Set<String>): List<LiveChannelGroup> {
        // An empty set returns the same list instance, without copying.
        if (ids.isEmpty()) return groups
        val result = ArrayList<LiveChannelGroup>(groups.size)
        for (group in groups) {
            val kept = ArrayList<LiveChannel>()
            for (original in group.channels) {
                var channel: LiveChannel? = original
                // Only channels holding at least one listed id are copied; all others keep their
                // identity.
                if (original.ids.any { it in ids }) {
                    val remaining = original.ids.filter { it !in ids }
                    channel = if (remaining.isEmpty()) {
                        null
                    } else {
                        // The primary survives only if it was not removed. Otherwise it becomes
                        // null, which the primary lookup in filterGroupsForRequest reads as the
                        // first id.
                        val primary = original.primaryUrl
                        original.copy(
                            ids = remaining,
                            labels = original.labels.filterKeys { it in remaining },
                            catchup = original.catchup.filterKeys { it in remaining },
                            primaryUrl = if (primary != null && primary in remaining) primary else null,
                        )
                    }
                }
                if (channel != null) kept.add(channel)
            }
            val groupChannels = group.channels
            // Unchanged groups are reused as the same instance; changed groups are rebuilt, and
            // emptied ones are dropped.
            if (kept.size == groupChannels.size && kept.indices.all { kept[it] === groupChannels[it] }) {
                result.add(group)
                continue
            }
            if (kept.isNotEmpty()) result.add(group.withChannels(kept))
        }
        return result
    }
}

/**
 * Prefs key of the JSON object, mapping each name to a long, that loadEntriesAfter reads.
 */
private const val KEY_ENTRIES = "entries"
