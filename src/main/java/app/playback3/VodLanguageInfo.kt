/*
 * Holds a stream's resolved audio and subtitle languages plus dubbing, multi-audio and evidence
 * flags. From these it builds a Portuguese audio description and answers the source filter's
 * language test. audioSummary first takes a category from languageSummary, then expands it with
 * the display names of the audio codes.
 */
package app.playback3

import java.util.Locale

data class VodLanguageInfo(
    val audio: Set<String>,
    val subtitles: Set<String>,
    val dubbed: Boolean,
    val subtitled: Boolean,
    val multi: Boolean,
    val inferred: Boolean,
    val burnedSubtitles: Boolean,
    val verified: Boolean,
) {
    /**
     * Only the Dublado, Dual áudio and Legendado categories are expanded; a lone audio code such
     * as {en} yields "Áudio: Inglês".
     */
    val audioSummary: String
        get() {
            // Distinct runs after mapping, so "pt" and "pt-br" merge into one "Português".
            val labels = audio.map(::languageName).distinct()
            val summary = languageSummary(this)
            return when (summary) {
                "Dublado" -> when {
                    labels.isEmpty() -> "Dublado (idioma não informado)"
                    inferred -> "Dublado: ${labels.joinWithAnd()} (padrão da fonte)"
                    else -> "Dublado: ${labels.joinWithAnd()}"
                }
                "Dual áudio" -> when {
                    labels.isEmpty() -> "Dual áudio (idiomas não informados)"
                    // Possible when multi is set with one audio code, e.g. {en} gives "Dual áudio:
                    // Inglês e outro idioma".
                    labels.size == 1 -> "Dual áudio: ${labels[0]} e outro idioma"
                    else -> "Dual áudio: ${labels.joinWithAnd()}"
                }
                "Legendado" -> {
                    val subject = when {
                        labels.isEmpty() -> "áudio original"
                        else -> {
                            // All-caps labels are kept; others are lowercased to fit mid-sentence.
                            val inline = labels.map { label ->
                                if (label == label.uppercase(Locale.ROOT)) label else label.lowercase(Locale.ROOT)
                            }
                            "áudio em ${inline.joinWithAnd()}"
                        }
                    }
                    // E.g. subtitled audio {en} with burned subtitles gives "Legendado (áudio em
                    // inglês, legenda na imagem)".
                    if (burnedSubtitles) "Legendado ($subject, legenda na imagem)" else "Legendado ($subject)"
                }
                "Não informado" -> "Áudio não informado"
                else -> "Áudio: $summary"
            }
        }

    /**
     * Null accepts everything, "multi" also accepts several audio codes without the flag, and "pt"
     * accepts pt or pt-* audio. "unknown" needs no audio and no flags, and any other value must be
     * an exact audio code.
     */
    fun supportsLanguage(language: String?): Boolean = when (language) {
        null -> true
        "multi" -> multi || audio.size > 1
        "dubbed" -> dubbed
        "subbed" -> subtitled || subtitles.isNotEmpty()
        "unknown" -> audio.isEmpty() && !dubbed && !subtitled && !multi
        "sub-pt" -> subtitles.any { it.startsWith("pt") }
        "pt" -> audio.any { it == "pt" || it.startsWith("pt-") }
        else -> audio.contains(language)
    }
}
