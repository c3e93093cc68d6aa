/*
 * Builds the Portuguese text shown for sources: loading and search-progress lines, filtered
 * quality badges, the language category and stream titles. languageSummary picks the single
 * category that audioSummary expands, and joinWithAnd builds the "a, b e c" lists both use.
 */
package app.playback3

import app.playback2.QualityBadge
import app.playback2.QualityBadgeGroup

/**
 * The last two entries are computed at initialization, e.g. 88 sources with none found reads
 * "Buscou em 88 fontes, nada encontrado".
 */
val loadingMessages = listOf(
    "Buscando em todas as fontes…",
    "Buscando mais fontes…",
    "Organizando opções…",
    searchProgressText(total = 88, completed = 88),
    searchProgressText(total = 88, completed = 0),
)

/**
 * Zero or one item is joined as is, so an empty list gives "".
 */
fun List<String>.joinWithAnd(): String = when {
    size < 2 -> joinToString(", ")
    else -> "${dropLast(1).joinToString(", ")} e ${last()}"
}

/**
 * Resolution badges are dropped, and so are alert badges when the resolution label is CAM.
 */
fun SourcePresentation.filteredBadges(): List<QualityBadge> =
    qualityBadges.filter { badge ->
        badge.group != QualityBadgeGroup.RESOLUTION &&
            !(badge.alert && resolutionLabel == "CAM")
    }

fun normalizeQualityLabel(label: String): String =
    if (label == "Não informada") "Qualidade não informada" else label

/**
 * Negative counts clamp to zero and the total never falls below completed, so total 1 with
 * completed 3 reads "Buscou em 3 fontes, encontrou em 3".
 */
fun searchProgressText(total: Int, completed: Int): String {
    val knownCompleted = completed.coerceAtLeast(0)
    val knownTotal = total.coerceAtLeast(knownCompleted)
    if (knownTotal == 0) return "Busca concluída"
    val sourceLabel = if (knownTotal == 1) "1 fonte" else "$knownTotal fontes"
    return if (knownCompleted > 0) {
        "Buscou em $sourceLabel, encontrou em $knownCompleted"
    } else {
        "Buscou em $sourceLabel, nada encontrado"
    }
}

/**
 * Branch order matters: several audio codes win over dubbing, so dubbed audio {en, pt} reads "Dual
 * áudio". The single-language branch only ever sees one code.
 */
fun languageSummary(info: VodLanguageInfo): String = when {
    info.multi || info.audio.size > 1 -> "Dual áudio"
    info.dubbed -> "Dublado"
    info.audio.any { it.startsWith("pt") } -> "Português"
    info.subtitled || info.subtitles.isNotEmpty() -> "Legendado"
    info.audio.isNotEmpty() -> languageName(info.audio.first())
    else -> "Não informado"
}

fun streamTitle(presentation: SourcePresentation): String {
    // Parts keep this order and duplicates are removed, e.g. release "WEB-DL", flag "HDR" and
    // audio "AAC" give "WEB-DL · HDR · AAC".
    val heading = buildList {
        addAll(listOfNotNull(presentation.releaseLabel, presentation.codecLabel))
        addAll(presentation.videoFlags)
        addAll(listOfNotNull(presentation.audioLabel, presentation.extensionLabel))
    }
    // Falls back to the first non-blank description line, then to the title unless it repeats the addon label.
    return heading.takeIf { it.isNotEmpty() }?.distinct()?.joinToString(" · ")
        ?: presentation.description?.lineSequence()?.map { it.trim() }?.firstOrNull { it.isNotBlank() }
        ?: presentation.title.takeUnless { it.equals(presentation.addonLabel, ignoreCase = true) }
        ?: ""
}
