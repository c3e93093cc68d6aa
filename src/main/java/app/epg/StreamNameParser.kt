/*
 * Reads live channel names to separate the channel itself from quality, codec and alternate-feed
 * tags, then merges each channel's variants into one entry. tokenize feeds everything else: it
 * folds accents, lowercases and splits a name into tokens. buildName turns those tokens into a
 * sorted word key, buildInfo turns them into a height, codec flag and display label, and
 * keepSegment and simplifyName use them to strip tags from the shown name. rankGroups ties these
 * together: it parses every channel, through parseCached when a ParseCache is given, and groups
 * variants per key. It then adds matching channels from groups whose names are only tags, and
 * orders each channel's variants by score.
 */
package app.epg

import cache.ParseCache
import java.text.Normalizer
import kotlin.math.abs

/**
 * Holds only read-only tables built when the object is first initialized; no state of the object
 * changes afterwards.
 */
object StreamNameParser {

    /**
     * Maps each resolution tag to a height in lines; buildInfo takes the first token found here,
     * and "+" forms map to in-between heights such as 800 for "hd+", which buildInfo labels "HD+".
     */
    private val resolutions = mapOf(
        "8k" to 4320, "4320p" to 4320,
        "4k" to 2160, "uhd" to 2160, "2160p" to 2160, "2160" to 2160,
        "2k" to 1440, "1440p" to 1440,
        "fhd" to 1080, "fullhd" to 1080, "1080p" to 1080, "1080i" to 1080, "1080" to 1080, "fhdr" to 1080,
        "hd" to 720, "720p" to 720, "720" to 720,
        "sd" to 480, "576p" to 480, "480p" to 480, "480" to 480,
        "hq" to 720, "sq" to 480, "lq" to 360,
        "4k+" to 2160, "uhd+" to 2160, "fhd+" to 1080, "hd+" to 800, "sd+" to 540,
    )

    /**
     * Any of these spellings marks a variant as H.265, which score then penalizes.
     */
    private val hevcNames = setOf("h265", "hevc", "x265")
    /**
     * Words marking a backup feed; as the very first token they are treated as part of the channel
     * name instead, in keepSegment, buildName and buildInfo.
     */
    private val alternateWords = setOf("alter", "alt", "alternativo", "alternativa", "alternate", "backup", "reserva")
    /**
     * Only these absorb a directly following "+" in tokenize, e.g. "uhd+"; any other word before
     * "+" is split from it.
     */
    private val resolutionWords = setOf("hd", "fhd", "sd", "uhd", "4k")

    /**
     * Every token treated as a tag rather than as part of the channel name, including "alt0" to
     * "alt9", which tokenize produces from superscript digits.
     */
    private val knownTags = resolutions.keys + hevcNames + setOf("h264", "x264", "avc") + alternateWords +
            setOf("50fps", "60fps", "30fps", "25fps") + setOf("full", "hdr", "hdr10") + (0..9).map { "alt$it" }

    /**
     * Only the tags made of lowercase letters and digits, bucketed by length, so keepSegment can
     * compare a raw segment in place and case-insensitively against tags of the same length; tags
     * with "+" are reached through tokenize and allKnown instead.
     */
    private val wordsByLength = knownTags
        .filter { it.all { char -> char in 'a'..'z' || char in '0'..'9' } }
        .groupBy { it.length }

    /**
     * Filler words dropped from the channel key by buildName unless only they remain; "e" has its
     * own position rule in isStopWord.
     */
    private val stopWords = setOf("tv", "channel", "de", "do", "da", "dos", "das", "e")

    // Siglas de cidades expandidas para as palavras por extenso na chave do canal.
    private val cityAliases = mapOf(
        "sp" to listOf("sao", "paulo"),
        "rj" to listOf("rio", "janeiro"),
        "poa" to listOf("porto", "alegre"),
        "bh" to listOf("belo", "horizonte"),
    )

    /**
     * Matches runs of combining marks left by NFD decomposition, so removing them drops the
     * accents.
     */
    private val diacriticRegex = "\\p{Mn}+".toRegex()

    // Tabela de dobra de acentos para chars até U+017F; '\u0000' quando não há
    // forma de um único char.
    private val foldChars = CharArray('ƀ'.code) { c ->
        val stripped = Normalizer.normalize(c.toChar().toString(), Normalizer.Form.NFD).replace(diacriticRegex, "")
        if (stripped.length == 1) stripped[0] else '\u0000'
    }

    private val genericWords = setOf("canais", "canal", "alta", "resolucao", "resolution", "qualidade", "quality", "ultra")

    // Grupo cujo nome, sem palavras genéricas, é feito só de tags conhecidas.
    fun isGenericGroup(name: String): Boolean {
        // Example: "Canais Alta Resolução FHD" tokenizes to canais, alta, resolucao, fhd; after
        // the filter only "fhd" is left, a known tag, so the group is generic, while "Canais"
        // alone leaves nothing and is not.
        val tokens = tokenize(name).filter { it !in genericWords }
        return tokens.isNotEmpty() && tokens.all { it in knownTags }
    }

    /**
     * An empty list counts as not made of tags.
     */
    fun allKnown(tokens: ArrayList<String>) = tokens.isNotEmpty() && tokens.all { it in knownTags }

    /**
     * Only these six ASCII whitespace chars count; any other Unicode space stays inside a segment
     * in simplifyName and keepSegment.
     */
    fun isSpace(c: Char) = c == ' ' || c == '\t' || c == '\n' || c == '\u000B' || c == '\u000C' || c == '\r'

    /**
     * Bracket contents are removed from the main token stream and handed to buildName separately,
     * so an all-tag bracket such as "[FHD]" adds nothing to the key and a mixed one adds only its
     * non-tag words.
     */
    fun channelId(name: String): String {
        val brackets = findBrackets(name)
        return buildName(name, brackets, tokenize(replaceBrackets(name, brackets)), null)
    }

    /**
     * Expects brackets sorted and not overlapping, as findBrackets returns them; each span, with
     * code used as its start and level as its exclusive end, becomes one space so the words on
     * either side stay apart, e.g. "Globo(SP)HD" becomes "Globo HD".
     */
    fun replaceBrackets(name: String, brackets: List<Bracket>): String {
        if (brackets.isEmpty()) return name
        val sb = StringBuilder(name.length)
        var from = 0
        for (b in brackets) {
            sb.append(name, from, b.code)
            sb.append(' ')
            from = b.level
        }
        return sb.append(name, from, name.length).toString()
    }

    // Cada par ()/[] fechado: início, fim exclusivo e conteúdo interno.
    fun findBrackets(name: String): List<Bracket> {
        // Stays null until the first pair is found, so a name without brackets allocates nothing
        // and gets emptyList().
        var result: ArrayList<Bracket>? = null
        var i = 0
        while (i < name.length) {
            val close = when (name[i]) {
                '(' -> ')'
                '[' -> ']'
                else -> null
            }
            // The closer is the first matching one after the opener, so pairs do not nest: "(a [b]
            // c)" records one pair with label "a [b] c", and an opener with no closer is skipped
            // as plain text.
            val end = if (close == null) -1 else name.indexOf(close, i + 1)
            if (end >= 0) {
                if (result == null) result = ArrayList(2)
                val next = end + 1
                result.add(Bracket(i, next, name.substring(i + 1, end)))
                // Scanning resumes after the closer, so openers inside a recorded pair are never
                // paired again.
                i = next
                continue
            }
            i++
        }
        return result ?: emptyList()
    }

    // Nomes com o mesmo rótulo longo (>= 5 chars) reaproveitam o primeiro id visto.
    fun channelIds(names: List<String>, cache: ParseCache?): ArrayList<String> {
        // seen holds every id already handed out; idByTitle remembers the first id assigned for
        // each long title.
        val seen = HashSet<String>()
        val idByTitle = HashMap<String, String>()
        val ids = ArrayList<String>(names.size)
        for (name in names) {
            val parsed = parseCached(name, cache)
            val title = if (parsed.title.length < 5) null else parsed.title
            var id = parsed.id
            // An id already given to an earlier name is kept; only an unseen id is swapped.
            // Example: A (id "x", title "abcdef") then B (id "y", same title) yields x, x, while
            // titles under 5 chars never merge.
            if (id !in seen && title != null) {
                val known = idByTitle[title]
                if (known != null) id = known
            }
            seen.add(id)
            // putIfAbsent keeps the first id per title, so later names are pulled toward the
            // earliest one.
            if (title != null) idByTitle.putIfAbsent(title, id)
            ids.add(id)
        }
        return ids
    }

    // Decide se um segmento do nome fica na exibição; tags de resolução/codec/variante saem.
    private fun keepSegment(name: String, start: Int, end: Int, index: Int): Boolean {
        // Empty segments come from leading or trailing whitespace; they print as nothing and the
        // final trim removes their extra space.
        if (end == start) return true
        // Sentinel deixado por simplifyName no lugar de um bracket só de tags.
        if (end == start + 1 && name[start] == '\u0000') return false

        val len = end - start
        // "Ultra" is dropped when the next whitespace-separated word is "hd" or "hd+" (any case,
        // superscript digits trimmed), in line with tokenize merging "ultra hd" into "uhd"; that
        // "HD" word is then dropped on its own as a tag.
        if (len == 5 && name.regionMatches(start, "ultra", 0, 5, ignoreCase = true)) {
            var wordStart = end
            while (wordStart < name.length && isSpace(name[wordStart])) wordStart++
            var wordEnd = wordStart
            while (wordEnd < name.length && !isSpace(name[wordEnd])) wordEnd++
            val tail = name.substring(wordStart, wordEnd).lowercase().trimEnd('⁰', '¹', '²', '³', '⁴', '⁵', '⁶', '⁷', '⁸', '⁹')
            if (tail == "hd" || tail == "hd+") return false
        }

        // Only ASCII letters and digits count as alphanumeric; any other char, even an accented
        // letter, sends the segment to the token-based check.
        var digitsOnly = true
        var alphanumeric = true
        for (i in start until end) {
            val c = name[i]
            if (c !in '0'..'9') {
                digitsOnly = false
                if (c !in 'a'..'z' && c !in 'A'..'Z') {
                    alphanumeric = false
                    break
                }
            }
        }
        // Example: "HD+" is not alphanumeric, tokenizes to "hd+" and is a tag; "4K" is
        // alphanumeric and matches "4k" among the 2-char tags.
        val isTag = if (!alphanumeric) {
            allKnown(tokenize(name.substring(start, end)))
        } else {
            // Zeros à esquerda só são ignorados em segmentos puramente numéricos.
            var trimmedStart = start
            // At least one digit is kept, so "0720" is compared as "720", a tag, and "000" as "0".
            if (digitsOnly) while (trimmedStart < end - 1 && name[trimmedStart] == '0') trimmedStart++

            val trimmedLen = end - trimmedStart
            // Follows tokenize's split of words like "globotv" into "globo" and "tv": such a
            // segment is channel name, never a tag.
            if (!digitsOnly &&
                trimmedLen >= 6 && name[end - 3].isLetter() && name.regionMatches(end - 2, "tv", 0, 2, ignoreCase = true)
            ) {
                false
            } else {
                val words = wordsByLength[trimmedLen]
                words != null && words.any { name.regionMatches(trimmedStart, it, 0, trimmedLen, ignoreCase = true) }
            }
        }
        // Any segment that is not a tag stays.
        if (!isTag) return true
        // Marcador de alternativa no início do nome é mantido.
        return index == 0 && tokenize(name.substring(start, end)).first() in alternateWords
    }

    // Descarta separadores que ficariam soltos depois da remoção dos segmentos.
    private fun pruneFlags(
        flags: MutableList<Boolean>,
        starts: List<Int>,
        ends: List<Int>,
        name: String,
    ) {
        // keep lists the content segments: still kept, non-empty and not made only of separator
        // chars; with none, nothing is pruned.
        val keep = flags.indices.filter {
            flags[it] && ends[it] > starts[it] && !isSeparatorRange(it, name, flags, starts, ends)
        }
        if (keep.isEmpty()) return
        val firstKept = keep.first()
        val lastKept = keep.last()

        // Separadores antes do primeiro conteúdo: somem se algo antes deles foi removido.
        for (i in 0 until firstKept) {
            if (flags[i] && ends[i] > starts[i] && isSeparatorRange(i, name, flags, starts, ends)) {
                // A separator at index 0 is never dropped here. Example: "HD - Globo" gives HD, -,
                // Globo; HD was removed before the "-", so the "-" goes too and "Globo" remains.
                if (i > 0 && (0 until i).any { !flags[it] }) {
                    flags[i] = false
                }
            }
        }
        // Separadores depois do último conteúdo: somem se algo depois deles foi removido.
        for (i in (lastKept + 1) until flags.size) {
            if (flags[i] && ends[i] > starts[i] && isSeparatorRange(i, name, flags, starts, ends)) {
                // Example: "Globo - HD" drops the "-" along with the removed "HD".
                if ((i + 1 until flags.size).any { !flags[it] }) {
                    flags[i] = false
                }
            }
        }
        // Entre dois conteúdos com algo removido no meio, fica só o primeiro separador.
        for (k in 0 until keep.size - 1) {
            // Example: "Globo - HD - SP" keeps segments 0 and 4; the gap 1 to 3 lost "HD", so of
            // its separators 1 and 3 only the first stays and the result reads "Globo - SP".
            val gap = (keep[k] + 1 until keep[k + 1])
            if (gap.isEmpty()) continue
            if (gap.any { !flags[it] }) {
                val gapSeparators = gap.filter { isSeparatorRange(it, name, flags, starts, ends) }
                for (g in gapSeparators.drop(1)) {
                    flags[g] = false
                }
            }
        }
    }

    private fun isSeparatorRange(
        index: Int,
        name: String,
        flags: List<Boolean>,
        starts: List<Int>,
        ends: List<Int>,
    ): Boolean {
        // A removed or empty segment never counts as a separator, so each pass only considers
        // segments still kept.
        if (!flags[index]) return false
        val start = starts[index]
        val end = ends[index]
        if (end <= start) return false
        for (p in start until end) {
            if (name[p] !in "-|:/\\•·–—_,;~") return false
        }
        return true
    }

    fun simplifyName(name: String): String {
        // Brackets compostos só de tags viram um sentinel isolado, descartado adiante.
        val foldForm: String = run {
            // Only brackets whose label tokens are all known tags are replaced; a bracket mixing
            // tags and words stays in the text and its segments are judged one by one.
            val brackets = findBrackets(name).filter { allKnown(tokenize(it.label)) }
            if (brackets.isEmpty()) name
            else buildString(name.length + 4) {
                var from = 0
                for (b in brackets) {
                    append(name, from, b.code)
                    // The spaces around the sentinel make it a segment of its own, which
                    // keepSegment drops; "Globo [FHD] SP" thus yields the segments Globo,
                    // sentinel, SP.
                    append(" ").append('\u0000').append(" ")
                    from = b.level
                }
                append(name, from, name.length)
            }
        }
        val segStart = ArrayList<Int>(8)
        val segEnd = ArrayList<Int>(8)
        var i = 0
        // Splits on runs of whitespace; a leading or trailing run yields an empty segment, and at
        // least one segment is recorded even for an empty name.
        while (true) {
            val start = i
            while (i < foldForm.length && !isSpace(foldForm[i])) i++
            segStart.add(start); segEnd.add(i)
            if (i >= foldForm.length) break
            while (i < foldForm.length && isSpace(foldForm[i])) i++
        }

        // The segment index is passed too, since only at index 0 can an alternate word survive.
        val flags = segStart.indices.mapTo(ArrayList(segStart.size)) { k ->
            keepSegment(foldForm, segStart[k], segEnd[k], k)
        }.toMutableList()
        // Pruning runs only when something was removed, so a name with no tags keeps all its
        // separators.
        if (flags.any { !it }) pruneFlags(flags, segStart, segEnd, foldForm)
        val out = buildString(foldForm.length) {
            // Kept segments are joined by single spaces, collapsing the original spacing;
            // superscript digits are removed here, and buildInfo reports them as an alternate
            // label instead.
            for (s in segStart.indices) if (flags[s]) {
                if (s > 0) append(' ')
                for (k in segStart[s] until segEnd[s]) {
                    if (foldForm[k] !in "⁰¹²³⁴⁵⁶⁷⁸⁹") append(foldForm[k])
                }
            }
        }.trim()
        // Happens when every segment is a tag, e.g. "FHD H.265", where "H.265" tokenizes to
        // "h265"; the trimmed original is shown then.
        if (out.isBlank()) return name.trim()
        return if (out == name) name else out
    }

    // Chave do canal: tokens que não são tags, siglas expandidas, sem stop words, ordenados.
    fun buildName(name: String, brackets: List<Bracket>, tokens: ArrayList<String>, labels: StringBuilder?): String {
        // Takes each non-tag token in order, plus a leading alternate word; labels, when given,
        // receive the same tokens concatenated without separators, before city expansion and
        // stop-word removal.
        val words = ArrayList<String>(8)
        tokens.forEachIndexed { index, token ->
            if (token !in knownTags || index == 0 && token in alternateWords) {
                labels?.append(token)
                val alias = cityAliases[token]
                if (alias == null) words.add(token) else words.addAll(alias)
            }
        }
        // size marks where the top-level words end; bracket words come after it, so isStopWord
        // never sees a bracket "e" as first or last and always drops it.
        val size = words.size
        for (bracket in brackets) {
            val bracketTokens = tokenize(bracket.label)
            // A bracket made only of tags is skipped whole; a mixed one adds its non-tag tokens
            // with the same alias expansion.
            if (!allKnown(bracketTokens)) {
                for (token in bracketTokens) {
                    if (token !in knownTags) {
                        labels?.append(token)
                        val alias = cityAliases[token]
                        if (alias == null) words.add(token) else words.addAll(alias)
                    }
                }
            }
        }
        // Stop words só saem se sobrar alguma palavra.
        if (words.indices.any { !isStopWord(size, it, words[it]) }) {
            val kept = words.filterIndexed { index, word -> !isStopWord(size, index, word) }
            words.clear()
            words.addAll(kept)
        }
        // Sorting makes the key independent of word order and abbreviation: "SP Globo" and "Globo
        // São Paulo" both give "globo paulo sao".
        words.sort()
        val result = words.joinToString(" ")
        // Happens when every token was a tag, e.g. "HD" alone gives the key "hd".
        if (result.isEmpty()) return name.trim().lowercase()
        return result
    }

    // "e" no início ou no fim das palavras do nome não é tratado como stop word.
    private fun isStopWord(size: Int, index: Int, word: String): Boolean =
        word in stopWords && (word != "e" || index >= size || index != 0 && index != size - 1)

    /**
     * Reads back a label written by buildInfo: the text before " ·" is the dimension, so "FHD ·
     * H.265" gives 1080, while null, "H.265" or "Alternativa 2" give 0.
     */
    fun resolutionOf(code: String?): Int {
        val label = code?.substringBefore(" ·")?.trim() ?: return 0
        return when (label) {
            "8K" -> 4320
            "4K" -> 2160
            "2K" -> 1440
            "FHD" -> 1080
            "HD+" -> 800
            "HD" -> 720
            "SD" -> 480
            else -> 0
        }
    }

    fun rankGroups(
        groupList: List<LiveChannelGroup>,
        preference: Preference,
        caps: DeviceCaps,
        cache: ParseCache?,
    ): ArrayList<LiveChannelGroup> {
        // Generic groups are recognised by name alone; their channels serve as extra variants for
        // the other groups.
        val prefixNames = groupList.filter { isGenericGroup(it.name) }.mapTo(HashSet()) { it.name }
        // Parsed once per channel and index-aligned with groupList and each group's channels, so
        // later passes read parsed[g][c].
        val parsed = groupList.map { g -> g.channels.map { parseCached(it.name, cache) } }
        // Canais dos grupos genéricos, por id e por rótulo longo.
        val prefixById = HashMap<String, MutableList<ParsedChannel>>()
        val prefixByTitle = HashMap<String, MutableList<ParsedChannel>>()
        for (g in groupList.indices) {
            val group = groupList[g]
            if (group.name !in prefixNames) continue
            for (c in group.channels.indices) {
                val pc = parsed[g][c]
                val entry = ParsedChannel(group.channels[c], pc)
                prefixById.getOrPut(pc.id) { ArrayList() }.add(entry)
                // As in channelIds, only titles of at least 5 chars act as a fallback match.
                val key = if (pc.title.length >= 5) pc.title else null
                if (key != null) prefixByTitle.getOrPut(key) { ArrayList() }.add(entry)
            }
        }

        // Group order and, through the LinkedHashMap, the order of merged channels follow the
        // input, each entry placed where its key first appeared.
        return groupList.indices.mapTo(ArrayList(groupList.size)) { gi ->
            val group = groupList[gi]
            val merged = LinkedHashMap<String, MutableList<ParsedChannel>>()
            val idToTitle = HashMap<String, String>()
            group.channels.indices.forEach { ci ->
                val pc = parsed[gi][ci]
                val title = if (pc.title.length >= 5) pc.title else null
                // A channel joins the entry under its own id, else the entry first reached by its
                // long title, else starts one under its id; keys.find is a linear equality scan
                // over the keys.
                val key = merged.keys.find { it == pc.id }
                    ?: title?.let { idToTitle[it] }
                    ?: pc.id
                merged.getOrPut(key) { mutableListOf() }.add(ParsedChannel(group.channels[ci], pc))
                if (title != null) idToTitle.putIfAbsent(title, key)
            }
            // Só grupos que não são genéricos nem de rádio recebem as variantes dos grupos genéricos.
            val includePrefix = group.name !in prefixNames && group.name !in RadioTextNormalizer.radioLabels
            // Generic-group channels are looked up by the merge key, else by the first variant's
            // title, so one such channel can be added to several groups.
            val resolvedChannels = merged.map { (key, variants) ->
                val entries = variants + if (includePrefix) {
                    prefixById[key] ?: prefixByTitle[variants.first().parsed.title] ?: emptyList()
                } else {
                    emptyList()
                }
                // A lone variant keeps its own record: its name is simplified and, when buildInfo
                // yields a label, each URL without a label gets it; with no change at all only
                // mergeKey is set.
                if (entries.size == 1) {
                    val entry = entries.first()
                    val channel = entry.source
                    val displayName = simplifyName(channel.name)
                    val info = buildInfo(channel.urls.firstOrNull().orEmpty(), entry.parsed.items)
                    if (displayName == channel.name && info.label.isEmpty()) return@map channel.copy(mergeKey = key)
                    return@map channel.copy(
                        name = displayName,
                        urlLabels = if (info.label.isEmpty()) channel.urlLabels
                        else channel.urls.associateWith { channel.urlLabels[it] ?: info.label },
                        mergeKey = key,
                    )
                }
                // The ranking below uses sortedByDescending, a stable sort, so variants with equal
                // scores keep their input order: the group's own variants first, then
                // generic-group ones.
                val all = entries
                // Variantes ordenadas da melhor para a pior pela pontuação.
                val rankedEntries = all.map { it.source to buildInfo(it.source.urls.firstOrNull().orEmpty(), it.parsed.items) }
                    .withIndex()
                    .sortedByDescending { score(it.value.second, preference, caps) }
                    .map { it.value }
                // Base name and primaryUrl come from the first variant in input order, not from
                // the top-ranked one.
                val first = all.first().source
                val baseName = simplifyName(first.name)

                // Cada URL recebe o rótulo da primeira variante que a traz.
                val urlToQuality = linkedMapOf<String, String>()
                // Each URL takes the label of the best-ranked variant carrying it; a variant whose
                // info label is empty is labelled by its trimmed name, or "Padrão" when that
                // equals the base name ignoring case.
                rankedEntries.forEach { (source, dims) ->
                    val qb = source.name.trim().takeIf { !it.equals(baseName, ignoreCase = true) } ?: "Padrão"
                    source.urls.forEach { u -> urlToQuality.putIfAbsent(u, dims.label.ifEmpty { qb }) }
                }
                // Non-blank EPG ids are ordered by how many variants carry them; the most common
                // becomes epgId and the rest epgIdAlternatives.
                val epgId = rankedEntries.mapNotNull { it.first.epgId }.filter { it.isNotBlank() }
                    .groupingBy { it }.eachCount().entries
                    .sortedByDescending { it.value }
                    .map { it.key }
                // Reuses the simplified base name when the chosen EPG name equals the first
                // variant's raw name, avoiding a second simplifyName call.
                val epgName = rankedEntries.map { it.first.epgName }.firstOrNull { it.isNotBlank() }
                    ?.let { if (it == first.name) baseName else simplifyName(it) } ?: baseName
                // isAdult and isRadio are set if any variant has them; catchup maps are combined
                // in input order, a later variant replacing an earlier entry under the same key;
                // the logo is the first non-blank one in rank order.
                LiveChannel(
                    name = baseName,
                    epgName = epgName,
                    epgId = epgId.firstOrNull().orEmpty(),
                    epgIdAlternatives = epgId.drop(1),
                    urlList = urlToQuality.keys.toList(),
                    logo = rankedEntries.map { it.first.logo }.firstOrNull { !it.isNullOrBlank() },
                    urlLabels = urlToQuality,
                    isAdult = all.any { it.source.isAdult },
                    isRadio = all.any { it.source.isRadio },
                    catchup = all.fold(emptyMap<String, LiveChannelCatchup>()) { acc, e -> acc + e.source.catchup },
                    primaryUrl = first.urls.firstOrNull(),
                    mergeKey = key,
                )
            }
            LiveChannelGroup(name = group.name, channelList = resolvedChannels)
        }
    }

    fun parseName(name: String): Group {
        val brackets = findBrackets(name)
        val designTokens = tokenize(replaceBrackets(name, brackets)) // brackets viram espaços
        val labels = StringBuilder(name.length)
        val title = buildName(name, brackets, designTokens, labels)
        val labelText = labels.toString()
        // Key and labels come from the bracket-split tokens, but items, which buildInfo reads,
        // come from the whole name, so a tag inside a bracket such as "[FHD]" still sets the
        // height.
        val items = if (brackets.isNotEmpty()) {
            tokenize(name)
        } else {
            designTokens
        }
        return Group(title, labelText, items)
    }

    // Versão com cache: o parse de um nome é puro.
    fun parseCached(name: String, cache: ParseCache?): Group {
        // With a cache, each distinct name is parsed once and its Group is reused.
        val parsedNames = cache?.parsedNames
        if (parsedNames != null) return parsedNames.getOrPut(name) { parseName(name) }
        return parseName(name)
    }

    fun score(info: VariantInfo, preference: Preference, caps: DeviceCaps): Int {
        // An unknown height counts as 600, between SD and HD.
        val height = if (info.height > 0) info.height else 600
        // Without hardware decoding an HEVC variant loses 100000, more than any height term gives,
        // so it ranks below every non-HEVC one; in QUALITY mode it loses 1, enough only to break a
        // tie with an H.264 variant of the same height.
        val hevcPenalty = if (!info.hevc) 0 else when {
            !caps.hevcHardware -> 100_000
            preference == Preference.QUALITY -> 1
            else -> 400
        }
        val altPenalty = if (info.alternate) 50 else 0
        val adjustedHeight = when (preference) {
            Preference.QUALITY -> height * 10
            // Example with maxHeight 1080: 720 scores 720, 1080 scores 1080, and 2160 is capped at
            // 1080 and loses half its excess, scoring 540; the cap is held between 480 and 2160.
            Preference.BALANCED, Preference.AUTO -> height.coerceAtMost(caps.maxHeight.coerceIn(480, 2160))
                .let { if (height > it) it - (height - it) / 2 else height }
            // Peaks at 720: 720 scores 10000, 480 scores 7600 and 1080 scores 6400.
            Preference.DATA_SAVER -> 10_000 - abs(height - 720) * 10
            // Lower heights win: 480 scores 5200 and 1080 scores -800.
            Preference.ALWAYS_LOWEST -> 10_000 - height * 10
        }
        return adjustedHeight - hevcPenalty - altPenalty
    }

    /**
     * Folds accents, lowercases, splits on each char that is not a letter or digit, then rejoins
     * tags that the split broke apart; every tag match in this object rests on these tokens.
     */
    fun tokenize(value: String): ArrayList<String> {
        val lower = value.lowercase()
        // Input that is all ASCII is just lowercased.
        val clean = if (value.any { it.code >= 128 }) {
            // Caminho rápido pela tabela de dobra; um char fora dela força a normalização completa.
            val sb = StringBuilder(value.length)
            // The ASCII prefix is copied as is and folding starts at the first non-ASCII char;
            // lowercasing happens once at the end.
            var i = value.indexOfFirst { it.code >= 128 }
            sb.append(value, 0, i)
            var phase2 = value
            var accentStripped = false
            while (i < phase2.length) {
                val c = phase2[i]
                // Superscript digits outside the table pass through unchanged, because the token
                // pass turns them into "altN".
                val mapped = if (c.code < foldChars.size) foldChars[c.code]
                else if (c in "⁰¹²³⁴⁵⁶⁷⁸⁹") c
                else '\u0000'

                if (mapped != '\u0000') {
                    sb.append(mapped); i++
                } else {
                    // At the first char the table cannot fold, the partial result is abandoned and
                    // the whole original value goes through full normalization.
                    accentStripped = true
                    break
                }
            }
            if (!accentStripped) {
                sb.toString().lowercase()
            } else {
                if (phase2.any { it.code >= 128 }) {
                    // Letras modificadoras são decompostas antes da remoção de acentos.
                    if (phase2.any { it in '\u1D00'..'\u1DBF' || it in '\u02B0'..'\u02FF' }) {
                        val safe = StringBuilder()
                        for (c in phase2) {
                            if (c in '\u1D00'..'\u1DBF' || c in '\u02B0'..'\u02FF') {
                                // NFKD maps a modifier letter such as 'ʰ' to its base letter 'h',
                                // which NFD alone leaves as it is.
                                safe.append(Normalizer.normalize(c.toString(), Normalizer.Form.NFKD))
                            } else safe.append(c)
                        }
                        phase2 = safe.toString()
                    }
                    phase2 = Normalizer.normalize(phase2, Normalizer.Form.NFD)
                        .replace(diacriticRegex, "")
                }
                phase2.lowercase()
            }
        } else lower

        // `+` colado a uma sigla de resolução ("hd+", "uhd+") fica no token; nos
        // demais casos vira um token "+" separado.
        val words = ArrayList<String>(8)
        val sb = StringBuilder()
        fun flush() {
            if (sb.isNotEmpty()) {
                words.add(sb.toString()); sb.setLength(0)
            }
        }
        // Split pass: letters and digits collect into the current word and any other char ends it.
        for (c in clean) {
            when {
                c in "⁰¹²³⁴⁵⁶⁷⁸⁹" -> {
                    // Example: "Globo²" gives "globo" and "alt2".
                    flush(); words.add("alt${"⁰¹²³⁴⁵⁶⁷⁸⁹".indexOf(c)}")
                }
                c.isLetterOrDigit() -> sb.append(c)
                c == '+' -> {
                    // Example: "HD+" gives "hd+", while "Globo+" gives "globo" and a separate "+".
                    if (sb.length in 2..3 && sb.toString() in resolutionWords) {
                        sb.append('+')
                        flush()
                    } else {
                        flush()
                        words.add("+")
                    }
                }
                else -> flush()
            }
        }
        flush()

        // Merge pass over the split words, rejoining tags that punctuation or spaces split.
        val merged = ArrayList<String>(words.size)
        var i = 0
        while (i < words.size) {
            val w = words[i]

            // h + 265 → h265
            if (w == "h" && i + 1 < words.size && (words[i + 1] == "265" || words[i + 1] == "264")) {
                // Joins the pieces that "H.265" or "H 264" split into.
                merged.add("h${words[i + 1]}")
                i += 2
                continue
            }

            // (full | ultra) + (hd | hd+) → fhd/uhd, com "+" se vier "hd+"
            if ((w == "full" || w == "ultra") && i + 1 < words.size && (words[i+1] == "hd" || words[i+1] == "hd+")) {
                val suffix = if (words[i+1] == "hd+") "+" else ""
                // Example: "Full HD" becomes "fhd" and "Ultra HD+" becomes "uhd+".
                val canon = when (w) { "full" -> "fhd"; "ultra" -> "uhd"; else -> "uhd" } + suffix
                merged.add(canon); i += 2; continue
            }

            // "+" final: gruda na sigla de resolução anterior; após um número vira "alt1".
            if (w == "+" && i == words.lastIndex && merged.isNotEmpty()) {
                val prev = merged.last()
                if (prev in resolutionWords) {
                    merged[merged.lastIndex] = "$prev+"
                    i++
                    continue
                }
                if (prev.all { it.isDigit() }) {
                    merged.add("alt1")
                    i++
                    continue
                }
            }

            when {
                // Leading zeros go, with "0" kept for all zeros, so "007" becomes "7" and "000"
                // becomes "0".
                w.all { it.isDigit() } -> merged.add(w.trimStart('0').ifEmpty { "0" })
                // Needs length 6 or more and a letter before "tv", so "globotv" splits while
                // "hdtv" stays whole.
                w.length >= 6 && w.endsWith("tv") && w[w.length - 3].isLetter() -> {
                    // "globotv" → "globo" + "tv"
                    merged.add(w.dropLast(2))
                    merged.add("tv")
                }
                else -> merged.add(w)
            }
            i++
        }
        return merged
    }

    // Resolução, codec e marcação de alternativa de uma variante, a partir dos
    // tokens do nome e, na falta deles, do final da URL.
    fun buildInfo(url: String, items: ArrayList<String>): VariantInfo {
        // The name gives the height through its first resolution token and the codec through any
        // HEVC spelling.
        val height = items.firstNotNullOfOrNull { resolutions[it] } ?: 0
        val hevc = items.isNotEmpty() && items.any { it in hevcNames }
        // The tail is the text after the last "/", or the whole URL when it has none.
        val tail = url.substringAfterLast("/", url)
        // True when a digit is directly followed by "p" or "P" anywhere in the tail, e.g. "720p".
        val urlKeyword = tail.length > 1 && (1 until tail.length).any { i ->
            (tail[i] == 'p' || tail[i] == 'P') && tail[i - 1].isDigit()
        }
        // The URL is only tokenized when the name lacks a height or HEVC tag and the tail hints at
        // one; ".../canal_1080p_hevc.m3u8" then supplies 1080 and HEVC for a name with neither.
        val source = if (height == 0 || !hevc) {
            if (tail.contains("265") || tail.contains("hevc", ignoreCase = true) || urlKeyword) tokenize(tail) else emptyList()
        } else {
            emptyList()
        }
        // From the URL only tokens ending in "p" give a height, so a bare number such as "1080" in
        // a path is ignored.
        val sourceHeight = if (height == 0) source.firstNotNullOfOrNull { if (it.endsWith("p")) resolutions[it] else null } ?: 0 else height
        val sourceHevc = if (!hevc) source.any { it in hevcNames } else true

        // An altN token counts in any position; a word such as "alt" or "backup" counts only after
        // the first position, since as the first token it belongs to the channel name.
        val isAlt = items.withIndex().any { (i, item) ->
            val isStandalone = item in alternateWords ||
                    (item.length == 4 && item.startsWith("alt") && item[3].isDigit())
            val validPos = i > 0 || item !in alternateWords
            isStandalone && validPos
        }
        // The first altN token supplies the number, so "alt1" or a plain alternate word yield just
        // "Alternativa".
        val altToken = items.find { it.length == 4 && it.startsWith("alt") && it[3].isDigit() }
        // Número da alternativa só aparece a partir de 2.
        val altLabel = altToken
            ?.let { it[3].digitToInt() }
            ?.takeIf { it > 1 }
            ?.toString()

        // Exactly 800 reads "HD+", other heights from 720 to 1079 read "HD", and 540 or 360 read
        // "SD". Example: "Globo² FHD HEVC" gives items globo, alt2, fhd, hevc and the label "FHD ·
        // H.265 · Alternativa 2".
        val dimensionLabel = when {
            sourceHeight >= 4320 -> "8K"
            sourceHeight >= 2160 -> "4K"
            sourceHeight >= 1440 -> "2K"
            sourceHeight >= 1080 -> "FHD"
            sourceHeight == 800 -> "HD+"
            sourceHeight >= 720 -> "HD"
            sourceHeight > 0 -> "SD"
            else -> ""
        }.ifEmpty { null }
        val codecLabel = if (sourceHevc) "H.265" else null
        val channelLabel = if (isAlt) listOfNotNull("Alternativa", altLabel).joinToString(" ") else null
        val displayParts = listOfNotNull(dimensionLabel, codecLabel, channelLabel)
        // The " · " separator is what resolutionOf splits on to read the dimension back.
        val finalLabel = displayParts.joinToString(" · ")

        return VariantInfo(sourceHeight, finalLabel, sourceHevc, isAlt)
    }

    /**
     * The channel key ([channelId]: its words, sorted, space-joined) under the name ChannelMatcher
     * calls it by, to compare the words of a channel's and a guide channel's names.
     */
    fun cleanName(name: String): String = channelId(name)
}
