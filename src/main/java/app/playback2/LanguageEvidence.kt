package app.playback2

import com.zenvaria.tv.data.model.Stream2
import java.util.Locale
import playback.LanguageConfidence

/**
 * A stream's audio-language evidence (LanguageResolver.resolveWithOptionalHint, read by
 * StreamDeduplicator.getAudioLanguageTag): the audio [languages] (lowercase tags such as "pt-br",
 * "en"), whether it carries several audio tracks ([isMulti]), whether it is only subtitled
 * ([isSubbedOnly]) and how sure that is ([confidence]).
 */
data class LanguageEvidence(
    val languages: List<String>,
    val isMulti: Boolean,
    val isSubbedOnly: Boolean,
    val confidence: LanguageConfidence,
)

// The stream text's language tags (guess: the release tags Portuguese and English addons write).
private val DUBBED = Regex("""\b(dublado|dub|dubbed|nacional)\b""")
private val PORTUGUESE = Regex("""\b(pt[ ._-]?br|portugu[eê]s)\b""")
private val ENGLISH = Regex("""\b(english|ingl[eê]s)\b""")
private val DUAL = Regex("""\b(dual[ ._-]?[aá]udio|dual)\b""")
private val MULTI = Regex("""\b(multi[ ._-]?audio|multi)\b""")
private val SUBBED = Regex("""\b(legendado|leg|subbed)\b""")

/** A declared language as a lowercase tag ("pt_BR" gives "pt-br"). */
private fun languageTag(value: String): String = value.trim().lowercase(Locale.US).replace('_', '-')

/**
 * The audio-language evidence of [stream]: the languages its source declares
 * (SourceAudioContext.declaredAudioLanguages, EXPLICIT), else the attribution's language
 * (VERIFIED), else what its name, title, description and file name say (INFERRED): "dublado"
 * without a language is a dub into [preferredDubLanguage], "dual audio" or "multi" several tracks,
 * "legendado" subtitled only. NONE when nothing names a language.
 */
internal fun resolveLanguageEvidence(stream: Stream2, preferredDubLanguage: String?): LanguageEvidence {
    val declared = stream.audioContext?.declaredAudioLanguages.orEmpty()
        .map(::languageTag).filter { it.isNotEmpty() }.distinct()
    if (declared.isNotEmpty()) {
        return LanguageEvidence(declared, declared.size > 1, false, LanguageConfidence.EXPLICIT)
    }
    stream.attribution?.language?.let(::languageTag)?.takeIf { it.isNotEmpty() }?.let { language ->
        return LanguageEvidence(listOf(language), false, false, LanguageConfidence.VERIFIED)
    }
    val text = listOf(stream.name.orEmpty(), stream.title, stream.description.orEmpty(), stream.behaviorHints?.filename.orEmpty())
        .joinToString(" ").lowercase(Locale.US)
    val languages = LinkedHashSet<String>()
    val dubLanguage = preferredDubLanguage?.let(::languageTag)?.takeIf { it.isNotEmpty() } ?: "pt-br"
    if (PORTUGUESE.containsMatchIn(text)) languages.add("pt-br")
    if (DUBBED.containsMatchIn(text)) languages.add(dubLanguage)
    if (ENGLISH.containsMatchIn(text)) languages.add("en")
    val multi = DUAL.containsMatchIn(text) || MULTI.containsMatchIn(text)
    val subbed = SUBBED.containsMatchIn(text) && languages.isEmpty() && !multi
    val confidence = if (languages.isEmpty() && !multi && !subbed) LanguageConfidence.NONE else LanguageConfidence.INFERRED
    return LanguageEvidence(languages.toList(), multi, subbed, confidence)
}
