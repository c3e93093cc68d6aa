/*
 * Builds Brazilian Portuguese display text for release notices. Country and language names come
 * from java.util.Locale with fallbacks, dates are shown as the day plus an abbreviated month, and
 * each notice line is chosen by ReleaseVerdict.window. formatReleaseNotice, formatNoticeHeader and
 * formatEpisodeNotice are built from the smaller helpers. The only state is fixed constants.
 */
package app.details

import com.zenvaria.tv.data.repository.ReleaseVerdict
import com.zenvaria.tv.data.repository.ReleaseWindow
import app.core.LanguageNames
import java.time.LocalDate
import java.util.Locale

object ReleaseFormatter {

    /**
     * Indexed by monthValue - 1, so the list must hold exactly twelve entries in calendar order.
     */
    val MONTH_ABBREVIATIONS = listOf(
        "jan.", "fev.", "mar.", "abr.", "mai.", "jun.",
        "jul.", "ago.", "set.", "out.", "nov.", "dez.",
    )

    val BRAZIL_LOCALE = Locale("pt", "BR")

    /**
     * Resolves an ISO-3166 alpha-2 country code (e.g. `GB`, `US`) to a Brazilian
     * Portuguese name. Returns null if the input isn't a 2-letter code and the
     * normalized code when no name can be derived.
     */
    fun formatCountryName(code: String?): String? {
        // For example, ' gb' becomes 'GB', while 'GBR' or '' fails the length check.
        val normalized = code?.trim()?.uppercase(Locale.US)
            ?.takeIf { it.length == 2 }
            ?: return null
        // Locale data gives a country name, for example 'Reino Unido' for GB. For an unknown code
        // Locale returns the code itself, which the equality test rejects, so the raw code is
        // returned instead.
        val name = Locale("", normalized).getDisplayCountry(BRAZIL_LOCALE)
            ?.trim()
            ?.takeIf { it.isNotEmpty() && !it.equals(normalized, ignoreCase = true) }
        return name ?: normalized
    }

    /**
     * Variant of [formatCountryName] with fixed labels for `US` and `GB`; returns `null`
     * for an empty code.
     */
    fun formatCountryLabel(code: String?): String? {
        // A null code returns null here. A blank code trims to '' and maps to null below, and the
        // fixed labels skip the Locale lookup.
        val c = code?.trim()?.uppercase(Locale.US) ?: return null
        return when (c) {
            "US" -> "EUA"
            "GB" -> "Reino Unido"
            "" -> null
            else -> formatCountryName(c)
        }
    }

    /** Texto do aviso de lançamento para o [notice]. */
    fun formatReleaseNotice(notice: ReleaseVerdict): String = when (notice.window) {
        // When a date is present, the text includes the year. The episode notices below use only
        // the day and month.
        ReleaseWindow.MOVIE_NOT_RELEASED, ReleaseWindow.SERIES_NOT_RELEASED ->
            notice.releaseDate?.let { "Estreia prevista para ${formatFullDate(it)}" }
                ?: "Estreia ainda sem data"
        ReleaseWindow.EPISODE_NOT_RELEASED ->
            notice.releaseDate?.let { "Estreia ${formatDayMonth(it)}" }
                ?: "Ainda não lançado"
        ReleaseWindow.EPISODE_AIRS_TODAY -> "Estreia hoje · pode ainda não estar disponível"
        // The theatrical and digital parts are built separately, so either date can be missing
        // without losing the other part.
        ReleaseWindow.IN_THEATERS, ReleaseWindow.THEATRICAL_NO_DIGITAL -> {
            val theatrical = notice.releaseDate?.let { "Nos cinemas desde ${formatDayMonth(it)}" }
                ?: "Nos cinemas"
            val digital = notice.digitalReleaseDate?.let { "Digital no Brasil previsto para ${formatDayMonth(it)}" }
                ?: "ainda sem lançamento digital"
            "$theatrical · $digital"
        }
        ReleaseWindow.SOURCES_ALL_CAM -> "Só gravações de cinema encontradas"
        ReleaseWindow.FESTIVAL_ONLY -> {
            val festival = notice.releaseDate?.let { "Exibido em festivais desde ${formatDayMonth(it)}" }
                ?: "Exibido só em festivais"
            "$festival · ainda sem estreia oficial"
        }
        ReleaseWindow.FOREIGN_ONLY, ReleaseWindow.SERIES_FOREIGN_ONLY -> {
            val country = formatCountryLabel(notice.country)
            val date = notice.releaseDate
            // details is blank only when the country label is null and there is no date. Otherwise
            // it is, for example, 'EUA' alone, or 'EUA, ' followed by the day and month.
            val details = listOfNotNull(country, if (date != null) formatDayMonth(date) else null)
                .joinToString(", ")
            val released = if (details.isBlank()) "Lançado em streaming no exterior"
            else "Lançado em streaming no exterior ($details)"
            "$released · ainda não no Brasil"
        }
    }

    /** Cabeçalho "título · T1E2 · ano · Perfil KIDS", omitindo partes vazias. */
    fun formatNoticeHeader(title: String, year: String?, notice: ReleaseVerdict, kidsProfile: Boolean): String {
        val cleanTitle = title.trim().takeUnless { it.isBlank() }
        val episodeCode = formatEpisodeCode(notice)
        // take(4) keeps only the year from a longer string such as a full ISO date.
        val shortYear = year?.trim()?.take(4)?.takeUnless { it.isBlank() }
        return listOfNotNull(cleanTitle, episodeCode, shortYear, if (kidsProfile) "Perfil KIDS" else null)
            .joinToString(" · ")
    }

    /** "T1E2" quando temporada e episódio são conhecidos. */
    fun formatEpisodeCode(notice: ReleaseVerdict): String? {
        val season = notice.season ?: return null
        val episode = notice.episode ?: return null
        return "T${season}E$episode"
    }

    /** "7 de jan. de 2026" */
    fun formatFullDate(date: LocalDate): String =
        "${formatDayMonth(date)} de ${date.year}"

    /**
     * Uses a generic subject when formatEpisodeCode has no season or episode, and a
     * not-yet-released line when there is no date.
     */
    fun formatEpisodeNotice(notice: ReleaseVerdict): String {
        val episode = formatEpisodeCode(notice) ?: "O próximo episódio"
        val date = notice.releaseDate
        if (date != null) {
            return "$episode estreia em ${formatDayMonth(date)}"
        }
        return "$episode ainda não foi lançado"
    }

    /**
     * Nome do idioma em português (minúsculo) para um código como `en` ou `en-US`;
     * null para português ou quando nenhum nome pode ser derivado.
     */
    fun formatLanguageName(code: String?): String? {
        // 'en-US' reduces to 'en'. A code that starts with '-' leaves an empty string and returns
        // null.
        val normalized = code?.trim()?.lowercase(Locale.US)
            ?.substringBefore('-')
            ?.takeIf { it.isNotEmpty() }
            ?: return null
        if (normalized == "pt" || normalized == "por") return null
        val name = Locale(normalized).getDisplayLanguage(BRAZIL_LOCALE)
            ?.trim()
            ?.takeIf { it.isNotEmpty() && !it.equals(normalized, ignoreCase = true) }
        // The name is taken from Locale first, then from the LanguageNames table, then from the
        // uppercased code. The check below always rejects the uppercased code, which turns that
        // last case into null.
        return (name ?: LanguageNames.languageNames[normalized.lowercase(Locale.ROOT)]
            ?: normalized.uppercase(Locale.ROOT))
            .takeUnless { it.equals(normalized, ignoreCase = true) }
            ?.lowercase(BRAZIL_LOCALE)
    }

    /** "5 de jun." */
    fun formatDayMonth(date: LocalDate): String =
        "${date.dayOfMonth} de ${MONTH_ABBREVIATIONS[date.monthValue - 1]}"
}
