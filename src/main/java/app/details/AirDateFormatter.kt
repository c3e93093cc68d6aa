/*
 * Builds Portuguese air-date text for unreleased episodes. formatDate compares years with today to
 * choose a short or a full date, and formatWeekdayDate puts a weekday name before it.
 * describeEpisode and nextEpisodeMessage build sentences from an UnreleasedSeriesBlock's airDate
 * and availableFrom. Both need both dates and fall back to a fixed no-date message otherwise.
 */
package app.details

import com.zenvaria.tv.data.repository.RepositoryHelpers
import com.zenvaria.tv.data.repository.UnreleasedSeriesBlock
import java.time.DayOfWeek
import java.time.LocalDate

abstract class AirDateFormatter {
    companion object {
        /**
         * Covers all seven DayOfWeek values, so getValue in formatWeekdayDate never misses.
         */
        @JvmField
        val weekdayNames: Map<DayOfWeek, String> = mapOf(
            Pair(DayOfWeek.MONDAY, "segunda"),
            Pair(DayOfWeek.TUESDAY, "terça"),
            Pair(DayOfWeek.WEDNESDAY, "quarta"),
            Pair(DayOfWeek.THURSDAY, "quinta"),
            Pair(DayOfWeek.FRIDAY, "sexta"),
            Pair(DayOfWeek.SATURDAY, "sábado"),
            Pair(DayOfWeek.SUNDAY, "domingo")
        )

        /** Usa a data completa só quando o ano difere do de [today]. */
        @JvmStatic
        fun formatDate(date: LocalDate, today: LocalDate?): String {
            // A null today counts as the same year, so the short form is used when there is no
            // reference date.
            val sameYear = today == null || date.year == today.year
            return if (sameYear) {
                ReleaseFormatter.formatDayMonth(date)
            } else {
                ReleaseFormatter.formatFullDate(date)
            }
        }

        @JvmStatic
        fun formatWeekdayDate(date: LocalDate, today: LocalDate?): String {
            val weekday = weekdayNames.getValue(date.dayOfWeek)
            // Output is "weekday, date". For example, a Friday gives "sexta, " followed by
            // formatDate's text.
            return "$weekday, ${formatDate(date, today)}"
        }

        @JvmStatic
        fun describeEpisode(block: UnreleasedSeriesBlock, episodeTitle: String?, today: LocalDate?): String {
            val trimmedTitle = episodeTitle?.trim()
            // Títulos genéricos como "Episódio 3" não são exibidos.
            val hasRealTitle = !trimmedTitle.isNullOrBlank() &&
                !Regex("^(?:epis[oó]dio|episode|ep\\.?)\\s*\\d+\$", RegexOption.IGNORE_CASE).matches(trimmedTitle.trim())

            var label = RepositoryHelpers.episodeCode(block.season, "T", "E", block.episode)
            // For example, "Ep. 4" or "episode 12" leaves only the code, while a real title is
            // added inside curly quotes.
            if (hasRealTitle) {
                label = label + " \u201C" + trimmedTitle + "\u201D"
            }

            val airDate = block.airDate
            val availableFrom = block.availableFrom
            return if (airDate != null && availableFrom != null) {
                val firstSentence = "$label estreia em ${formatWeekdayDate(airDate, today)}"
                // A period is added only when the text lacks one, so a date ending in "." does not
                // get a second one.
                val sentence1 = if (!firstSentence.endsWith(".")) "$firstSentence." else firstSentence

                val availability = "Fica disponível a partir de ${formatDate(availableFrom, today)}"
                val sentence2 = if (!availability.endsWith(".")) "$availability." else availability

                "$sentence1 $sentence2"
            } else {
                "$label ainda não tem data de estreia."
            }
        }

        @JvmStatic
        fun nextEpisodeMessage(block: UnreleasedSeriesBlock, today: LocalDate?): String {
            val airDate = block.airDate
            val availableFrom = block.availableFrom
            return if (airDate != null && availableFrom != null) {
                val base = "O próximo episódio estreia em ${formatWeekdayDate(airDate, today)}"
                // Equal dates drop the availability clause. Otherwise it follows after " · ".
                // Neither form ends with a period, unlike describeEpisode.
                if (availableFrom == airDate) {
                    base
                } else {
                    "$base · disponível a partir de ${formatDate(availableFrom, today)}"
                }
            } else {
                "O próximo episódio ainda não tem data de estreia"
            }
        }
    }
}
