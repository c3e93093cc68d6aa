/*
 * Maps a raw channel name to canonical group keys and to search tokens, using the word lists and
 * patterns held here. matchChannelGroups tokenizes with NameCleaner, tests each group's aliases
 * either as whole tokens or as substrings of the joined tokens, then drops a parent group that
 * matched only inside a derived channel's name. extractSearchTokens uses the same tokenizer but
 * filters the tokens instead. Nothing here is mutable, so calls need no order.
 */
package app.epg

object ChannelNameMatcher {

    /**
     * Tokens dropped by extractSearchTokens only; matchChannelGroups does not filter them, so they
     * still take part in group matching.
     */
    val stopWords = setOf(
        "tv", "br", "canal", "channel", "rede", "de", "da", "do", "das",
        "dos", "e", "the", "plus", "24h", "24hs", "hrs", "horas",
        "fast", "sinal", "live", "ao", "vivo", "tvs", "brasil",
        "network", "com", "www", "org", "net", "hdtv", "fullhd",
    )

    /**
     * Group key to aliases. An alias outside exactMatchNames matches anywhere in the joined token
     * string, so tokens ["tv","gazeta"] join to "tvgazeta" and still hit "globo".
     */
    val channelGroups: Map<String, List<String>> = mapOf(
        // ═══ Redes de afiliadas Globo ═══════════════════════════════════════
        Pair("globo", listOf(
            "globo", "eptv", "intertv", "integracao", "tvtem",
            "vanguarda", "tribuna", "rpc", "nsc", "rbstv",
            "anhanguera", "tvmorena", "centroamerica", "tvliberal",
            "redeamazonica", "tvbahia", "tvsergipe", "tvgazeta",
            "cabobranco", "tvparaiba", "riosul", "fronteira",
            "mirante", "verdesmares", "asabranca", "granderio",
            "tvclube", "tapajos", "subae", "santacruz",
            "saofrancisco", "tvoeste", "sudoeste", "redebahia",
            "tvdiario",
        )),

        // ═══ Redes de afiliadas + canais SBT ════════════════════════════════
        Pair("sbt", listOf(
            "sbt", "jangadeiro", "redemassa", "alterosa",
            "tvaratu", "tambau", "pontanegra", "cidadeverde",
            "serradourada", "tvdifusora", "scc", "tvjornal", "vtv",
        )),

        // ═══ Redes de afiliadas + canais Record ═════════════════════════════
        Pair("record", listOf(
            "record", "ndtv", "itapoan", "cabralia", "sictv",
            "antena10", "tvtropical", "tvcidade", "guararapes",
        )),

        // ═══ Band ═══════════════════════════════════════════════════════════
        Pair("band", listOf(
            "band", "arapuan", "barrigaverde", "taroba",
        )),

        // ═══ TV aberta (match flexível por substring) ═══════════════════════
        Pair("redetv", listOf("redetv")),
        Pair("cultura", listOf("cultura")),

        // ═══ Canais de notícias ═════════════════════════════════════════════
        Pair("cnn", listOf("cnn")),
        Pair("globonews", listOf("globonews")),
        Pair("bandnews", listOf("bandnews")),
        Pair("recordnews", listOf("recordnews")),
        Pair("jovempan", listOf("jovempan")),
        Pair("cnbc", listOf("cnbc")),

        // ═══ Esporte ════════════════════════════════════════════════════════
        Pair("sportv", listOf("sportv")),
        Pair("espn", listOf("espn")),
        Pair("premiere", listOf("premiere")),
        Pair("combate", listOf("combate")),
        Pair("bandsports", listOf("bandsports")),
        Pair("tntsports", listOf("tntsports")),
        Pair("cazetv", listOf("cazetv")),
        Pair("dazn", listOf("dazn")),

        // ═══ Filmes e séries ════════════════════════════════════════════════
        Pair("telecine", listOf("telecine")),
        Pair("hbo", listOf("hbo")),
        Pair("megapix", listOf("megapix")),
        Pair("space", listOf("space")),
        Pair("tnt", listOf("tnt")),
        Pair("axn", listOf("axn")),
        Pair("sony", listOf("sony")),
        Pair("warner", listOf("warner")),
        Pair("universal", listOf("universal")),
        Pair("amc", listOf("amc")),
        Pair("paramount", listOf("paramount")),
        Pair("cinemax", listOf("cinemax")),
        Pair("lifetime", listOf("lifetime")),

        // ═══ Documentários / Infantil ═══════════════════════════════════════
        Pair("discovery", listOf("discovery")),
        Pair("discoverykids", listOf("discoverykids")),
        Pair("investigacaodiscovery", listOf("investigacaodiscovery", "id")),
        Pair("history", listOf("history", "h2")),
        Pair("animalplanet", listOf("animalplanet")),
        Pair("natgeo", listOf("natgeo", "nationalgeographic")),
        Pair("tlc", listOf("tlc")),
        Pair("hgtv", listOf("hgtv")),
        Pair("foodnetwork", listOf("foodnetwork")),
        Pair("cartoon", listOf("cartoonnetwork")),
        Pair("cartoonito", listOf("cartoonito")),
        Pair("disney", listOf("disney")),
        Pair("nick", listOf("nickelodeon", "nickjr")),
        Pair("gloob", listOf("gloob")),

        // ═══ Canais BR diversos ═════════════════════════════════════════════
        Pair("multishow", listOf("multishow")),
        Pair("gnt", listOf("gnt")),
        Pair("viva", listOf("canalviva")),
        Pair("bis", listOf("bis")),
        Pair("off", listOf("canaloff")),
        Pair("canalbrasil", listOf("canalbrasil")),
        Pair("comedycentral", listOf("comedycentral")),
        Pair("tvsenado", listOf("tvsenado")),
        Pair("tvcamara", listOf("tvcamara")),
        Pair("tvbrasil", listOf("tvbrasil")),
        Pair("tvjustica", listOf("tvjustica")),

        // ═══ Outros ═════════════════════════════════════════════════════════
        Pair("nfl", listOf("nfl")),
        Pair("cinesky", listOf("cinesky")),
        Pair("mtv", listOf("mtv")),
        Pair("fashion", listOf("fashiontv")),
        Pair("adultos", listOf("adultos")),
    )

    /**
     * Aliases que DEVEM bater exatamente (palavra inteira) com um dos tokens.
     * Siglas curtas que causam falsos positivos por substring
     * (ex: "tnt"→"atnte", "axn"→"faxnaom", "amc"→"anamcia").
     */
    val exactMatchNames = setOf(
        "tnt", "axn", "amc", "tlc", "gnt", "bis", "mtv", "cnn",
        "sbt", "rpc", "nsc", "espn", "hbo", "scc", "h2", "id",
        "nfl", "vtv",
    )

    /**
     * Grupo pai → canais derivados. O pai é descartado quando só bateu
     * por causa do nome de um derivado (ex: "bandnews" não conta como "band").
     */
    val exclusiveGroups: Map<String, Set<String>> = mapOf(
        Pair("band", setOf("bandnews", "bandsports")),
        Pair("globo", setOf("globonews")),
        Pair("record", setOf("recordnews")),
        Pair("discovery", setOf("discoverykids", "investigacaodiscovery")),
        Pair("tnt", setOf("tntsports")),
        Pair("cartoon", setOf("cartoonito")),
    )

    /**
     * Group keys from channelGroups: the sports channels, "paramount" and all six keys of
     * mainNetworks.
     */
    val sportsChannels = setOf(
        "sportv", "espn", "premiere", "combate", "bandsports",
        "tntsports", "cazetv", "dazn", "paramount",
        "globo", "band", "record", "sbt", "cultura", "redetv",
    )

    val mainNetworks = setOf(
        "globo", "sbt", "record", "band", "redetv", "cultura",
    )

    /**
     * Matches competition names, or a time such as "16:00" or "16h00" with a standalone "x" on
     * either side, as in "flamengo x santos 16h00"; the literals are lowercase and no case flag is
     * set, so the text must already be lowercase.
     */
    val sportsPattern = Regex(
        "(brasileirao|serie [abcd]\\b|copa |libertadores|sul-?americana|champions|" +
            "premier league|la ?liga|bundesliga|serie a\\b|estaduais|campeonato|" +
            "\\b\\d{1,2}[:h]\\d{2}\\b.*\\bx\\b|\\bx\\b.*\\b\\d{1,2}[:h]\\d{2}\\b)",
    )
    /**
     * Needs the whole word "tv" or "rede" after any leading spaces; "tvgazeta" fails because \b
     * needs a non-word character after "tv".
     */
    val tvPrefixPattern = Regex("^\\s*(tv|rede)\\b")
    /**
     * Digits and dots only, such as "4.1"; an empty string fails because + needs one character.
     */
    val numericPattern = Regex("^[\\d.]+$")
    /**
     * A trailing suffix in any case, e.g. the ".BR" in "globo.BR"; the same suffix in the middle
     * of a string does not match.
     */
    val domainSuffixPattern = Regex("\\.(br|us|pt|uk)$", RegexOption.IGNORE_CASE)

    /**
     * Returns the keys of every group hit by raw; a blank name returns an empty set before any
     * tokenizing.
     */
    fun matchChannelGroups(raw: String): Set<String> {
        if (raw.isBlank()) return emptySet()
        val tokens = NameCleaner.tokenize(raw)
        // Joining without separators lets a multi-word alias match split tokens, but it also lets
        // a short alias span a token boundary, so those aliases are checked against whole tokens
        // instead.
        val cleaned = tokens.joinToString("")
        val matched = HashSet<String>()
        // Groups are tested one by one, so one name can give several keys: joined "globonews" hits
        // both "globo" and "globonews".
        channelGroups.forEach { (group, aliases) ->
            val hit = aliases.any { alias ->
                if (alias in exactMatchNames) tokens.contains(alias)
                else cleaned.contains(alias)
            }
            if (hit) matched.add(group)
        }
        // Remove o pai quando, sem os nomes dos derivados, nenhum alias dele sobra
        for ((parent, compounds) in exclusiveGroups) {
            if (parent !in matched) continue
            if (compounds.none { it in matched }) continue
            var check = cleaned
            // Every derived name is stripped, matched or not. With joined "bandnews", check
            // becomes empty, no "band" alias is left, and "band" is removed while "bandnews"
            // stays.
            for (c in compounds) check = check.replace(c, "")
            // This recheck uses substring search for every alias, including those in
            // exactMatchNames.
            if (channelGroups.getValue(parent).none { check.contains(it) }) matched.remove(parent)
        }
        return matched
    }

    /**
     * Drops stop words and tokens under three characters unless all digits, then removes
     * duplicates; tokens ["canal","viva","hd","2"] give {"viva","2"}.
     */
    fun extractSearchTokens(raw: String): HashSet<String> {
        val tokens = NameCleaner.tokenize(raw)
        val filtered = tokens.filterNot { it in stopWords || (it.length < 3 && !it.all { c -> c.isDigit() }) }
        return filtered.toHashSet()
    }

    /**
     * ChannelMatcher strips this noise from a channel name and an EPG id before compacting them:
     * [domainSuffixPattern] (a trailing ".br", ".us", ".pt" or ".uk"), under the name it reads.
     */
    val noisePattern: Regex
        get() = domainSuffixPattern
}
