/*
 * Checks the Portuguese text ReleaseFormatter builds from a ReleaseVerdict for each release
 * window, using fixed dates so the expected strings are fixed. Optional verdict fields left at
 * their defaults show which parts of the text drop out when a date, country, title or episode is
 * missing.
 */
package app.details

import com.zenvaria.tv.data.repository.ReleaseVerdict
import com.zenvaria.tv.data.repository.ReleaseWindow
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ReleaseFormatterTest {
    /**
     * Used for the windows whose text shows day and abbreviated month without the year, unlike the
     * movie not-released case, which prints the year.
     */
    private val june5 = LocalDate.of(2026, 6, 5)

    @Test
    fun noticeTextFollowsTheReleaseWindowAndItsDates() {
        val f = ReleaseFormatter
        assertEquals("Estreia prevista para 7 de jan. de 2026",
            f.formatReleaseNotice(ReleaseVerdict(ReleaseWindow.MOVIE_NOT_RELEASED, LocalDate.of(2026, 1, 7))))
        assertEquals("Estreia ainda sem data", f.formatReleaseNotice(ReleaseVerdict(ReleaseWindow.SERIES_NOT_RELEASED)))
        assertEquals("Nos cinemas desde 5 de jun. · ainda sem lançamento digital",
            f.formatReleaseNotice(ReleaseVerdict(ReleaseWindow.IN_THEATERS, june5)))
        assertEquals("Nos cinemas · Digital no Brasil previsto para 1 de dez.",
            f.formatReleaseNotice(ReleaseVerdict(ReleaseWindow.THEATRICAL_NO_DIGITAL, digitalReleaseDate = LocalDate.of(2026, 12, 1))))
        // The country is passed padded and in lower case yet appears as EUA; with the empty
        // country in the next case, the parenthesis is left out altogether.
        assertEquals("Lançado em streaming no exterior (EUA, 5 de jun.) · ainda não no Brasil",
            f.formatReleaseNotice(ReleaseVerdict(ReleaseWindow.FOREIGN_ONLY, june5, country = " us")))
        assertEquals("Lançado em streaming no exterior · ainda não no Brasil",
            f.formatReleaseNotice(ReleaseVerdict(ReleaseWindow.SERIES_FOREIGN_ONLY, country = "")))
    }

    @Test
    fun headerAndEpisodeTextsLeaveOutWhatIsUnknown() {
        val f = ReleaseFormatter
        val episode = ReleaseVerdict(ReleaseWindow.EPISODE_NOT_RELEASED, june5, season = 1, episode = 2)
        // The title is trimmed, the year is the first part of the date string, and the kids flag
        // appends the profile tag. With a blank title and date and a season but no episode, the
        // header is empty.
        assertEquals("Dark · T1E2 · 2026 · Perfil KIDS", f.formatNoticeHeader(" Dark ", "2026-01-07", episode, true))
        assertEquals("", f.formatNoticeHeader(" ", " ", ReleaseVerdict(ReleaseWindow.EPISODE_AIRS_TODAY, season = 1), false))
        assertEquals("T1E2 estreia em 5 de jun.", f.formatEpisodeNotice(episode))
        assertEquals("O próximo episódio ainda não foi lançado", f.formatEpisodeNotice(ReleaseVerdict(ReleaseWindow.EPISODE_NOT_RELEASED)))
        // A Portuguese tag yields null, while the English tag is matched regardless of case and
        // region.
        assertNull(f.formatLanguageName("pt-BR"))
        assertEquals("inglês", f.formatLanguageName("EN-us"))
    }
}
