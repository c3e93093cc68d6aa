package app.details

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EventBusy
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import com.zenvaria.tv.data.repository.ReleaseVerdict
import java.time.LocalDate
import java.util.Locale

/**
 * What the not-yet-released notice (ReleaseNoticeKt: card, dialog, sheet) tells about a title:
 * the [notice] verdict, the title and year of its header, the wording mode ([simpleMode], plainer
 * sentences), the original language (audio bullets), and for an episode that is not out yet
 * ([unreleasedEpisode]) its title, number, a note and the episodes already out ([airedEpisodes]).
 * [opensSources]: the watch action opens the source list ("Ver fontes mesmo assim").
 */
data class ReleaseNoticeContent(
    val notice: ReleaseVerdict,
    val title: String,
    val year: String? = null,
    val simpleMode: Boolean = false,
    val originalLanguage: String? = null,
    val unreleasedEpisode: ReleaseVerdict? = null,
    val episodeTitle: String? = null,
    val episodeNumber: Int? = null,
    val unreleasedNote: String? = null,
    val airedEpisodes: List<Int> = emptyList(),
    val opensSources: Boolean = false,
)

/** The content a prompt request (ReleaseNoticePromptRequest) carries: the notice's content. */
typealias ReleaseNoticePrompt = ReleaseNoticeContent

/**
 * An open notice prompt (ReleaseNoticeHost keys on it): its [content], the key the choice is
 * reported under ([noticeKey], none: not reported) and when it was shown ([shownAt], uptime ms).
 */
data class ReleaseNoticeState(
    val content: ReleaseNoticeContent,
    val noticeKey: String? = null,
    val shownAt: Long = 0L,
)

/** Receives the user's choice on a notice prompt (reportReleaseNoticeChoice). */
fun interface ReleaseNoticeTracker {
    fun onReleaseNoticeChoice(time: Long, choice: String, noticeKey: String)
}

/** When a prompt opened (uptime ms): presses within 500 ms of it are ignored. */
class ReleaseNoticeOpenStamp(val openedAt: Long)

/**
 * Set while the OK press that opened or confirmed a prompt is still being handled, so that the
 * same press does not also dismiss it through the backdrop.
 */
class ReleaseNoticeOkLatch {
    var held: Boolean = false
}

/**
 * A tap on the backdrop (ReleaseNoticeDismissAction): unless an OK press holds the latch, the
 * prompt is hidden and [onDismiss] is called.
 */
fun dismissFromBackground(okLatch: ReleaseNoticeOkLatch, onDismiss: () -> Unit, visibleState: MutableState<Boolean>) {
    if (okLatch.held) return
    visibleState.value = false
    onDismiss()
}

/** The wording of an episode that is not out yet: "O episódio T1E3 “Título” estreia em ...". */
object UnreleasedEpisodeCopy {
    fun describe(episode: ReleaseVerdict, episodeTitle: String?, note: String?): String {
        var label = episodeLabel(episode) ?: "O epis\u00f3dio"
        val title = episodeTitle?.trim()?.takeIf { it.isNotEmpty() }
        if (title != null) label = "$label \u201c$title\u201d"
        val status = episode.releaseDate?.let { "$label estreia em ${formatReleaseDate(it)}." }
            ?: "$label ainda n\u00e3o foi liberado."
        return listOfNotNull(status, note?.trim()?.takeIf { it.isNotEmpty() }).joinToString(" ")
    }
}

/** Lower-casing locale of the notice texts. */
val releaseNoticeLocale: Locale = ReleaseFormatter.BRAZIL_LOCALE

/** "7 de jan. de 2026" */
fun formatReleaseDate(date: LocalDate): String = ReleaseFormatter.formatFullDate(date)

/** "5 de jun." */
fun formatShortReleaseDate(date: LocalDate): String = ReleaseFormatter.formatDayMonth(date)

/** "O episódio T1E3", or null when the verdict names no season and episode. */
fun episodeLabel(notice: ReleaseVerdict): String? =
    ReleaseFormatter.formatEpisodeCode(notice)?.let { "O epis\u00f3dio $it" }

fun countryDisplayName(code: String?): String? = ReleaseFormatter.formatCountryName(code)

fun countryLabel(code: String?): String? = ReleaseFormatter.formatCountryLabel(code)

fun languageDisplayName(code: String?): String? = ReleaseFormatter.formatLanguageName(code)

/** The one-line status of the notice ("Estreia prevista para ..."). */
fun releaseStatusLine(notice: ReleaseVerdict): String = ReleaseFormatter.formatReleaseNotice(notice)

/** The header's second line: "título · T1E2 · ano" ([simpleMode] is the kids' wording). */
fun releaseSubtitle(title: String, year: String?, notice: ReleaseVerdict, simpleMode: Boolean): String =
    ReleaseFormatter.formatNoticeHeader(title, year, notice, simpleMode)

/**
 * Whether the source picker's top source is only the best one found (badge "MELHOR OPÇÃO
 * ENCONTRADA" in place of "RECOMENDADA"): a guess, for the windows whose sources are likely not
 * the title's or cinema recordings (levels 1 and 2); a foreign streaming release (level 3) has
 * good copies.
 */
val ReleaseVerdict.isBestOption: Boolean
    get() = level == 1 || level == 2

/** The badge icon of an episode that is not out yet. */
object ReleaseNoticeIcons {
    fun unreleasedEpisodeIcon(): ImageVector = Icons.Filled.EventBusy
}
