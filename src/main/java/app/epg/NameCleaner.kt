package app.epg

object NameCleaner {
    val qualityPattern = Regex("^(f?hd|sd|uhd|[248]k|h26[45]|hevc|\\d{3,4}p)\\d*$")
    val noiseWords = setOf("leg", "legendado", "dub", "dublado", "alt", "alternativo", "backup")
    val hdPattern = Regex("^hd\\d*$")
    val separatorPattern = Regex("[^\\p{L}\\p{N}]+")

    /**
     * Example: "Globo HD Dublado" gives [globo], and "Full HD" gives an empty list.
     */
    fun tokenize(raw: String): ArrayList<String> {
        val words = separatorPattern.split(normalizeText(raw)).filter { it.length > 0 }

        val tokens = ArrayList<String>()
        for ((idx, name) in words.withIndex()) {
            val next = words.getOrNull(idx + 1)

            // Descarta qualidades (HD, 4K...) e específicos (DUBLADO, LEGENDADO)
            if (name.matches(qualityPattern) || noiseWords.contains(name)) continue

            // Detecta ambíguos (FULL, ULTRA). Se vier seguido de hd, joga fora
            if (name == "full" || name == "ultra") {
                if (next != null && next.matches(hdPattern)) {
                    continue
                }
            }

            tokens.add(name)
        }

        return tokens

    }

    fun normalizeText(raw: String): String {
        // NFKD splits accented letters into base letter plus mark, so "São" becomes "sao" once the
        // marks are dropped.
        val normalized = java.text.Normalizer.normalize(raw, java.text.Normalizer.Form.NFKD)

        val sb = StringBuilder(normalized.length)
        for (ch in normalized) {
            // Categoria 6 (Unicode) é Mark Nonspacing (acentos). Ignoramos eles aqui.
            if (Character.getType(ch) != Character.NON_SPACING_MARK.toInt()) {
                sb.append(ch.lowercaseChar())
            }
        }

        return sb.toString()

    }

    /**
     * Example: "Canal Ação FHD" becomes "canalacao".
     */
    fun compactName(raw: String): String {
        if (raw.isBlank()) return ""
        val tokens = tokenize(raw)
        return tokens.joinToString("")
    }

    /** ChannelMatcher splits a name into its words with this: [tokenize] under the name it calls. */
    fun splitWords(raw: String): ArrayList<String> = tokenize(raw)
}
