/*
 * Builds the Portuguese release-status warning shown for titles that are not yet officially
 * available. It comes in several forms: a one-line status, a clickable card, a notice for the
 * source list, and a full prompt. The prompt appears as a bottom sheet on portrait mobile screens
 * and as a dialog everywhere else. ReleaseNoticeHost keys the prompt on a ReleaseNoticeState, and
 * ReleaseNoticePrompt builds the ordered action list and hands it to the sheet or the dialog. Both
 * of those render the shared ReleaseNoticeHeader and ReleaseNoticeBody, which choose their copy by
 * ReleaseWindow, simpleMode and whether an unreleased episode is set. Every action and every
 * dismissal is gated by a 500 ms window counted from the prompt's remembered open time.
 */
@file:JvmName("ReleaseNoticeKt")
package app.details

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Theaters
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zenvaria.tv.data.repository.ReleaseVerdict
import com.zenvaria.tv.data.repository.ReleaseWindow
import com.zenvaria.tv.data.repository.RepositoryHelpers
import app.details.ReleaseNoticeIcons
import app.components.TouchSheet
import components.SourceReleaseNotice
import components.isMobileDevice
import device.LocalDeviceType
import java.util.Locale

/**
 * A static composition local with an Any? type and a false default, so readers must cast what they
 * get. Because it is static, providing a new value recomposes the whole provided subtree instead
 * of only the readers.
 */
val LocalReleaseNotice: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf { false }

/**
 * Renders up to three parts in order: the message paragraph, optional bullet rows with icons, and
 * an optional digital-release footnote. An unreleased episode short-circuits everything after the
 * paragraph. Otherwise the copy is chosen first by simpleMode and then by window. The simple
 * branch uses short plain sentences, while the full branch adds dates, country, episode title and
 * the list of aired episodes.
 */
@Composable
fun ReleaseNoticeBody(content: ReleaseNoticeContent, accent: Color, large: Boolean) {
    val notice = content.notice
    val unreleasedEpisode = content.unreleasedEpisode
    val simpleMode = content.simpleMode
    val episodeTitle = content.episodeTitle
    // The unreleased-episode copy takes priority over both window-based branches; the elvis
    // reaches the simpleMode/window copy when unreleasedEpisode is null.
    val message = unreleasedEpisode?.let {
        UnreleasedEpisodeCopy.describe(it, episodeTitle, content.unreleasedNote)
    } ?: if (simpleMode) {
        // This when and the full-mode one below are expressions without an else, so each
        // ReleaseWindow value must have a branch; adding a window will not compile until every
        // such when is extended.
        when (notice.window) {
            ReleaseWindow.MOVIE_NOT_RELEASED ->
                (notice.releaseDate?.let { "Ele estreia em ${formatReleaseDate(it)}." }
                    ?: "Ele ainda n\u00e3o tem data para estrear.") +
                    " O v\u00eddeo que aparece aqui pode ser de outro filme."
            ReleaseWindow.SERIES_NOT_RELEASED ->
                (notice.releaseDate?.let { "Ela estreia em ${formatReleaseDate(it)}." }
                    ?: "Ela ainda n\u00e3o tem data para estrear.") +
                    " O v\u00eddeo que aparece aqui pode ser de outro programa."
            ReleaseWindow.EPISODE_NOT_RELEASED, ReleaseWindow.EPISODE_AIRS_TODAY -> {
                // For EPISODE_AIRS_TODAY a release date is discarded even when present, so the
                // undated "estreia hoje" sentence is used instead of a dated one.
                val date = notice.releaseDate?.takeIf { notice.window == ReleaseWindow.EPISODE_NOT_RELEASED }
                (date?.let { "Ele estreia em ${formatReleaseDate(it)}." }
                    ?: "Ele estreia hoje e pode ainda n\u00e3o ter sa\u00eddo.") +
                    " O v\u00eddeo que aparece aqui pode ser de outro programa com o mesmo nome."
            }
            // Simple mode gives theatrical, theatrical-without-digital and all-cam sources one
            // shared sentence; the full branch below splits SOURCES_ALL_CAM into its own wording.
            ReleaseWindow.IN_THEATERS, ReleaseWindow.THEATRICAL_NO_DIGITAL, ReleaseWindow.SOURCES_ALL_CAM ->
                "Ele ainda n\u00e3o chegou aos aplicativos. O v\u00eddeo que aparece aqui pode ter imagem ruim e n\u00e3o ser dublado."
            ReleaseWindow.FESTIVAL_ONLY ->
                "Ele s\u00f3 passou em festivais. O v\u00eddeo que aparece aqui pode ter imagem ruim e n\u00e3o ser dublado."
            ReleaseWindow.FOREIGN_ONLY, ReleaseWindow.SERIES_FOREIGN_ONLY ->
                "Ele saiu em outro pa\u00eds, mas ainda n\u00e3o chegou aqui. O v\u00eddeo pode n\u00e3o ser dublado."
        }
    } else {
        when (notice.window) {
            ReleaseWindow.MOVIE_NOT_RELEASED ->
                (notice.releaseDate?.let { "A estreia est\u00e1 prevista para ${formatReleaseDate(it)}." }
                    ?: "Este filme ainda n\u00e3o tem data de estreia.") +
                    " As fontes que aparecerem agora provavelmente n\u00e3o s\u00e3o deste filme."
            ReleaseWindow.SERIES_NOT_RELEASED ->
                (notice.releaseDate?.let { "A s\u00e9rie estreia em ${formatReleaseDate(it)}." }
                    ?: "Esta s\u00e9rie ainda n\u00e3o tem data de estreia.") +
                    " As fontes que aparecerem agora provavelmente n\u00e3o s\u00e3o desta s\u00e9rie."
            ReleaseWindow.EPISODE_NOT_RELEASED, ReleaseWindow.EPISODE_AIRS_TODAY -> {
                // Generic titles like "Episódio 3" add nothing, so they are left out.
                val title = episodeTitle?.trim()?.takeIf {
                    // The anchored, case-insensitive pattern accepts "episódio", "episodio",
                    // "episode", "ep" or "ep." followed only by optional spaces and digits. For
                    // example, "Ep. 12" and "EPISODE3" are dropped, but "Episódio 3: Piloto" is
                    // kept because text after the digits breaks the match.
                    !it.isBlank() &&
                        !Regex("^(?:epis[o\u00f3]dio|episode|ep\\.?)\\s*\\d+$", RegexOption.IGNORE_CASE)
                            .matches(it.trim())
                }
                // Falls back to "O episódio" when episodeLabel gives nothing. A kept title is
                // appended in curly quotes, for example "O episódio “Piloto”", and that label then
                // starts the status sentence.
                var label = episodeLabel(notice) ?: "O epis\u00f3dio"
                if (title != null) {
                    label = "$label \u201c$title\u201d"
                }
                val status = if (notice.window == ReleaseWindow.EPISODE_AIRS_TODAY) {
                    "$label estreia hoje e pode ainda n\u00e3o estar dispon\u00edvel."
                } else {
                    notice.releaseDate?.let { "$label estreia em ${formatReleaseDate(it)}." }
                        ?: "$label ainda n\u00e3o foi lan\u00e7ado."
                }
                // Non-positive numbers are removed, duplicates collapsed and the rest sorted, so
                // [3, 1, 2, 2, 0] becomes [1, 2, 3].
                val aired = content.airedEpisodes.filter { it > 0 }.distinct().sorted()
                // The aired line names episodes only when the list is exactly 1..n. For example,
                // [1, 2, 3] gives "Os episódios 1 a 3", [1] names episode 1 alone, and [2, 3] or
                // [1, 3] fall back to the generic "anteriores" sentence. An empty list gives no
                // line at all.
                val airedLine = when {
                    aired.isEmpty() -> null
                    aired != (1..aired.size).toList() -> "Os epis\u00f3dios anteriores j\u00e1 est\u00e3o dispon\u00edveis."
                    aired.size == 1 -> "O epis\u00f3dio 1 j\u00e1 est\u00e1 dispon\u00edvel."
                    aired.size == 2 -> "Os epis\u00f3dios 1 e 2 j\u00e1 est\u00e3o dispon\u00edveis."
                    else -> "Os epis\u00f3dios 1 a ${aired.size} j\u00e1 est\u00e3o dispon\u00edveis."
                }
                // listOfNotNull drops a null aired line, so the status sentence then stands alone
                // with no trailing space.
                listOfNotNull(status, airedLine).joinToString(" ")
            }
            ReleaseWindow.IN_THEATERS, ReleaseWindow.THEATRICAL_NO_DIGITAL ->
                (notice.releaseDate?.let { "Este filme estreou nos cinemas em ${formatReleaseDate(it)}" }
                    ?: "Este filme est\u00e1 nos cinemas") +
                    " e ainda n\u00e3o foi lan\u00e7ado oficialmente em streaming, aluguel ou compra digital."
            ReleaseWindow.SOURCES_ALL_CAM ->
                "Todas as fontes encontradas s\u00e3o grava\u00e7\u00f5es de cinema. O filme pode ainda n\u00e3o ter sido lan\u00e7ado oficialmente em streaming, aluguel ou compra digital."
            ReleaseWindow.FESTIVAL_ONLY -> {
                // The date clause carries its own leading space and parentheses, so the sentence
                // still reads correctly when no release date exists.
                val since = notice.releaseDate?.let { " (desde ${formatReleaseDate(it)})" }
                "Este filme foi exibido s\u00f3 em festivais${since ?: ""} e ainda n\u00e3o estreou oficialmente nos cinemas nem em streaming."
            }
            ReleaseWindow.FOREIGN_ONLY, ReleaseWindow.SERIES_FOREIGN_ONLY -> {
                // The country name and the date are joined with ", ". With both present the text
                // reads "fora do Brasil (<country>, <date>)"; with either one it shows that one
                // alone. With neither, place is empty and the parentheses are left out entirely.
                val country = countryDisplayName(notice.country)
                val place = listOfNotNull(country, notice.releaseDate?.let { formatReleaseDate(it) })
                    .joinToString(", ")
                (if (notice.window == ReleaseWindow.SERIES_FOREIGN_ONLY) "Esta s\u00e9rie j\u00e1 foi lan\u00e7ada"
                else "Este filme j\u00e1 foi lan\u00e7ado") + " em streaming " +
                    (if (place.isBlank()) "fora do Brasil" else "fora do Brasil ($place)") +
                    ", mas ainda n\u00e3o tem lan\u00e7amento oficial aqui."
            }
        }
    }
    // The paragraph is always drawn; its test tag lets UI tests find the chosen message.
    Text(
        text = message,
        modifier = Modifier.testTag("release-notice-text"),
        color = Color.White.copy(alpha = 0.92f),
        fontSize = if (large) 15.sp else 14.sp,
        lineHeight = (if (large) 22 else 20).sp,
    )
    // An unreleased-episode notice ends here, without bullets or footnote.
    if (unreleasedEpisode != null) {
        return
    }
    // A null language name removes every bullet that mentions the original language, rather than
    // showing it with a blank name.
    val language = languageDisplayName(content.originalLanguage)
    // In simple mode only the theatrical, all-cam, festival and foreign windows get bullets;
    // not-released and episode windows reach the else branch and get an empty list.
    val bullets: List<String> = if (simpleMode) {
        val dubNote = "Pode estar em outra l\u00edngua, sem dublagem."
        when (notice.window) {
            ReleaseWindow.IN_THEATERS, ReleaseWindow.THEATRICAL_NO_DIGITAL,
            ReleaseWindow.SOURCES_ALL_CAM, ReleaseWindow.FESTIVAL_ONLY ->
                listOfNotNull(
                    "Pode ser uma grava\u00e7\u00e3o feita dentro do cinema.",
                    if (language == null) null else dubNote,
                )
            // Foreign-only simple mode has a single possible bullet, the dubbing note, and it is
            // shown only when the language is known.
            ReleaseWindow.FOREIGN_ONLY, ReleaseWindow.SERIES_FOREIGN_ONLY ->
                listOfNotNull(if (language == null) null else dubNote)
            else -> emptyList()
        }
    } else {
        when (notice.window) {
            // Not-released movies and series show no bullets in full mode; the paragraph already
            // warns that sources are probably unrelated.
            ReleaseWindow.MOVIE_NOT_RELEASED, ReleaseWindow.SERIES_NOT_RELEASED -> emptyList()
            ReleaseWindow.EPISODE_NOT_RELEASED, ReleaseWindow.EPISODE_AIRS_TODAY -> listOf(
                "As fontes encontradas podem ser de outro t\u00edtulo com o mesmo nome, ou n\u00e3o ser deste epis\u00f3dio.",
                "Depois da estreia, as fontes certas costumam aparecer em algumas horas.",
            )
            // Without a language name only the cinema-recording bullet remains, so the list holds
            // one entry instead of two.
            ReleaseWindow.IN_THEATERS, ReleaseWindow.THEATRICAL_NO_DIGITAL, ReleaseWindow.SOURCES_ALL_CAM -> listOfNotNull(
                "As fontes podem ser grava\u00e7\u00f5es feitas dentro do cinema, com imagem e som de qualidade inferior.",
                language?.let { "O \u00e1udio pode estar s\u00f3 no idioma original ($it), sem dublagem e sem legenda oficial." },
            )
            ReleaseWindow.FESTIVAL_ONLY -> listOfNotNull(
                "As fontes podem n\u00e3o ser oficiais, com imagem e som de qualidade inferior.",
                language?.let { "O \u00e1udio pode estar s\u00f3 no idioma original ($it), sem dublagem e sem legenda oficial." },
            )
            // Both foreign-only bullets depend on knowing the language, so this list holds either
            // zero or two entries, never one.
            ReleaseWindow.FOREIGN_ONLY, ReleaseWindow.SERIES_FOREIGN_ONLY ->
                if (language == null) {
                    emptyList()
                } else {
                    listOf(
                        "O \u00e1udio deve estar s\u00f3 no idioma original ($language), sem vers\u00e3o dublada.",
                        "As legendas em portugu\u00eas, quando existem, n\u00e3o s\u00e3o oficiais e podem ter erros.",
                    )
                }
        }
    }
    if (bullets.isNotEmpty()) {
        Spacer(Modifier.height(12.dp))
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Bullet icons are chosen by position: index 0 gets the first icon and every later
            // index gets the second. For example, the full-mode theatrical bullets show Videocam
            // and then Translate, while the foreign-only bullets show Translate and then
            // Subtitles.
            bullets.forEachIndexed { index, line ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    val icon = when (notice.window) {
                        ReleaseWindow.FOREIGN_ONLY, ReleaseWindow.SERIES_FOREIGN_ONLY ->
                            if (index == 0) Icons.Filled.Translate else Icons.Filled.Subtitles
                        ReleaseWindow.EPISODE_NOT_RELEASED, ReleaseWindow.EPISODE_AIRS_TODAY ->
                            if (index == 0) Icons.Filled.Warning else Icons.Filled.Schedule
                        else ->
                            if (index == 0) Icons.Filled.Videocam else Icons.Filled.Translate
                    }
                    // The icon is decorative (null description), so screen readers announce only
                    // the bullet text.
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.padding(top = 2.dp).size(18.dp),
                        tint = accent,
                    )
                    Text(
                        text = line,
                        color = Color.White.copy(alpha = 0.86f),
                        fontSize = if (large) 14.sp else 13.sp,
                        lineHeight = 19.sp,
                    )
                }
            }
        }
    }
    // A digital release date is used only when level is 2 or 3; at any other level it is ignored
    // even if it is set.
    val digitalDate = notice.digitalReleaseDate?.takeIf { notice.level == 2 || notice.level == 3 }
    val digitalLine = digitalDate?.let {
        "Lan\u00e7amento digital no Brasil previsto para ${formatReleaseDate(it)}"
    }
    // The footnote is suppressed in simple mode even when a digital date qualifies.
    val footnote = if (digitalLine != null && !simpleMode) digitalLine else null
    if (footnote != null) {
        Spacer(Modifier.height(14.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.05f))
                .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
                .padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.CalendarMonth,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.White,
            )
            Text(
                text = footnote,
                color = Color.White,
                fontSize = if (large) 14.sp else 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Draws a pill-shaped action button whose highlight comes entirely from the selected flag. A
 * selected button inverts to a white fill with dark content; an unselected one is a translucent
 * outline. focusProperties turns off focus, so D-pad focus never lands on the button and the
 * dialog shows its default through selected instead. The Button role is set for accessibility, and
 * the large variant raises the minimum height from 44 to 46 dp.
 */
@Composable
fun ReleaseNoticeButton(
    label: String,
    icon: ImageVector?,
    selected: Boolean,
    large: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A 999 dp corner radius is larger than half of any button height here, so the corners clamp
    // to full semicircular ends.
    val shape = RoundedCornerShape(999.dp)
    val contentColor = if (selected) Color(0xFF0A0B0E) else Color.White
    Row(
        modifier = modifier
            .focusProperties { canFocus = false }
            .clip(shape)
            .background(if (selected) Color.White else Color.White.copy(alpha = 0.08f))
            .border(1.dp, if (selected) Color.White else Color.White.copy(alpha = 0.22f), shape)
            .clickable(onClick = onClick)
            .semantics { role = Role.Button }
            .heightIn(min = if (large) 46.dp else 44.dp)
            .padding(horizontal = if (large) 22.dp else 18.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null icon (as actionIcon returns for "Fechar") leaves a text-only button with no gap
        // in front of the label.
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = contentColor,
            )
        }
        Text(
            text = label,
            color = contentColor,
            fontSize = if (large) 15.sp else 14.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
        )
    }
}

/**
 * Shows a single non-focusable row with an icon and releaseStatusLine text, both tinted by
 * severity. The text is cut to one line with an ellipsis.
 */
@Composable
fun ReleaseNoticeLine(notice: ReleaseVerdict, modifier: Modifier) {
    val accent = severityColor(notice.level)
    Column(
        modifier = modifier
            .focusProperties { canFocus = false }
            .testTag("release-notice-line"),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = releaseNoticeIcon(notice),
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                tint = accent,
            )
            Text(
                text = releaseStatusLine(notice),
                color = accent,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Places the severity badge beside a two-line title and a one-line subtitle. The badge icon
 * switches to the unreleased-episode icon whenever unreleasedEpisode is set, and otherwise follows
 * the window.
 */
@Composable
fun ReleaseNoticeHeader(content: ReleaseNoticeContent, accent: Color, large: Boolean) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val notice = content.notice
        ReleaseNoticeBadge(
            notice,
            accent,
            if (large) 56.dp else 46.dp,
            if (content.unreleasedEpisode != null) ReleaseNoticeIcons.unreleasedEpisodeIcon() else releaseNoticeIcon(notice),
        )
        // weight(1f) gives the text column only the width left after the badge, so long titles are
        // cut with an ellipsis instead of squeezing the badge.
        Column(Modifier.weight(1f)) {
            Text(
                text = releaseNoticeTitle(content),
                color = Color.White,
                fontSize = (if (large) 22 else 18).sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Text(
                text = releaseSubtitle(content.title, content.year, content.notice, content.simpleMode),
                color = Color.White.copy(alpha = 0.72f),
                fontSize = (if (large) 14 else 13).sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Draws a rounded square tinted with the accent colour, with the icon sized to half the box. For
 * example, a 56 dp badge holds a 28 dp icon.
 */
@Composable
fun ReleaseNoticeBadge(notice: ReleaseVerdict, accent: Color, size: Dp, icon: ImageVector) {
    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(12.dp))
            .background(accent.copy(alpha = 0.14f))
            .border(1.dp, accent.copy(alpha = 0.5f), RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(size * 0.5f),
            tint = accent,
        )
    }
}

/**
 * Lays out the full notice card: an accent strip, a scrolling area with header, body, action row,
 * source attribution and, on non-touch devices, key hints. selectedIndex chooses the highlighted
 * button, and a negative value highlights the first one. Each click is gated by canAct at the
 * moment it happens, not when the dialog is composed.
 */
@Composable
fun ReleaseNoticeDialog(
    content: ReleaseNoticeContent,
    actions: List<Pair<String, () -> Unit>>,
    selectedIndex: Int,
    isTouch: Boolean,
    large: Boolean,
    canAct: () -> Boolean,
    modifier: Modifier,
) {
    val notice = content.notice
    val accent = severityColor(notice.level)
    val shape = RoundedCornerShape(if (large) 26.dp else 20.dp)
    Column(
        modifier = modifier
            .testTag("release-notice-dialog")
            .pointerInput(Unit) { detectTapGestures { } }
            .clip(shape)
            .background(Color(0xFF17171E).copy(alpha = 0.98f))
            .border(1.dp, Color.White.copy(alpha = 0.16f), shape),
    ) {
        // A 4 dp accent-coloured strip across the top, inset by the same horizontal padding as the
        // content.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = if (large) 40.dp else 24.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(accent),
        )
        // weight(1f, fill = false) lets this column shrink to its content but never grow past the
        // remaining height, so long bodies scroll inside the dialog rather than overflow it.
        Column(
            Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = if (large) 30.dp else 20.dp, vertical = if (large) 24.dp else 18.dp),
        ) {
            ReleaseNoticeHeader(content, accent, large)
            Spacer(Modifier.height(if (large) 20.dp else 14.dp))
            ReleaseNoticeBody(content, accent, large)
            Spacer(Modifier.height(if (large) 22.dp else 16.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                actions.forEachIndexed { index, (label, action) ->
                    val selected = if (selectedIndex >= 0) index == selectedIndex else index == 0
                    ReleaseNoticeButton(
                        label = label,
                        icon = actionIcon(label),
                        selected = selected,
                        large = large,
                        onClick = { if (canAct()) action() },
                    )
                }
            }
            Spacer(Modifier.height(if (large) 18.dp else 14.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Episode windows credit the episode air date; every other window credits release
                // dates in general.
                val source = when (notice.window) {
                    ReleaseWindow.EPISODE_NOT_RELEASED, ReleaseWindow.EPISODE_AIRS_TODAY ->
                        "Data de estreia do epis\u00f3dio: TMDB"
                    else -> "Datas de lan\u00e7amento: TMDB"
                }
                Text(
                    text = source,
                    modifier = Modifier.weight(1f),
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 12.sp,
                )
                // The remote-control key hints appear only on non-touch layouts.
                if (!isTouch) {
                    Text(
                        text = "OK confirma \u00b7 VOLTAR fecha",
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}

/**
 * Shows a compact clickable card with an icon box, a bold title, a detail line of up to two lines,
 * and a trailing arrow. The uppercase badge text is never drawn on screen. It is only lowercased
 * with releaseNoticeLocale into the accessibility description; for example, IN_THEATERS gives
 * "Aviso: ainda nos cinemas".
 */
@Composable
fun ReleaseNoticeCard(notice: ReleaseVerdict, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val accent = severityColor(notice.level)
    val shape = RoundedCornerShape(14.dp)
    val badge = when (notice.window) {
        ReleaseWindow.MOVIE_NOT_RELEASED, ReleaseWindow.SERIES_NOT_RELEASED -> "AINDA N\u00c3O ESTREOU"
        ReleaseWindow.EPISODE_NOT_RELEASED -> "EPIS\u00d3DIO AINDA N\u00c3O LAN\u00c7ADO"
        ReleaseWindow.EPISODE_AIRS_TODAY -> "ESTREIA HOJE"
        ReleaseWindow.IN_THEATERS, ReleaseWindow.THEATRICAL_NO_DIGITAL, ReleaseWindow.SOURCES_ALL_CAM -> "AINDA NOS CINEMAS"
        ReleaseWindow.FESTIVAL_ONLY -> "EXIBIDO S\u00d3 EM FESTIVAIS"
        ReleaseWindow.FOREIGN_ONLY, ReleaseWindow.SERIES_FOREIGN_ONLY -> "SEM LAN\u00c7AMENTO NO BRASIL"
    }
    val description = "Aviso: " + badge.lowercase(releaseNoticeLocale)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTag("release-notice-card")
            .clip(shape)
            .background(accent.copy(alpha = 0.12f))
            .border(1.dp, accent.copy(alpha = 0.55f), shape)
            .clickable(onClick = onClick)
            .semantics { contentDescription = description }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(accent.copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = releaseNoticeIcon(notice),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = accent,
            )
        }
        Column(Modifier.weight(1f)) {
            // The visible title follows its own when; these strings match the full-mode titles in
            // releaseNoticeTitle and are kept separately.
            val title = when (notice.window) {
                ReleaseWindow.MOVIE_NOT_RELEASED, ReleaseWindow.SERIES_NOT_RELEASED -> "Ainda n\u00e3o estreou"
                ReleaseWindow.EPISODE_NOT_RELEASED -> "Este epis\u00f3dio ainda n\u00e3o foi lan\u00e7ado"
                ReleaseWindow.EPISODE_AIRS_TODAY -> "O epis\u00f3dio estreia hoje"
                ReleaseWindow.IN_THEATERS, ReleaseWindow.THEATRICAL_NO_DIGITAL, ReleaseWindow.SOURCES_ALL_CAM -> "Ainda nos cinemas"
                ReleaseWindow.FESTIVAL_ONLY -> "Exibido s\u00f3 em festivais"
                ReleaseWindow.FOREIGN_ONLY, ReleaseWindow.SERIES_FOREIGN_ONLY -> "Ainda n\u00e3o lan\u00e7ado no Brasil"
            }
            Text(
                text = title,
                color = accent,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Only theatrical, festival and foreign windows get custom detail text; the rest reuse
            // releaseStatusLine.
            val detail = when (notice.window) {
                // The theatrical detail prefers the Brazilian digital date, then the theatrical
                // release date, then a fixed sentence. This means a known digital date hides the
                // cinema date.
                ReleaseWindow.IN_THEATERS, ReleaseWindow.THEATRICAL_NO_DIGITAL ->
                    notice.digitalReleaseDate?.let { "Digital no Brasil previsto para ${formatShortReleaseDate(it)}" }
                        ?: notice.releaseDate?.let {
                            "Nos cinemas desde ${formatShortReleaseDate(it)} \u00b7 ainda sem lan\u00e7amento digital"
                        }
                        ?: "Ainda sem lan\u00e7amento digital"
                ReleaseWindow.FESTIVAL_ONLY ->
                    notice.releaseDate?.let { "Exibido em festivais desde ${formatShortReleaseDate(it)}" }
                        ?: "Ainda sem estreia oficial"
                ReleaseWindow.FOREIGN_ONLY, ReleaseWindow.SERIES_FOREIGN_ONLY -> {
                    val date = notice.releaseDate?.let { formatShortReleaseDate(it) }
                    // The code is trimmed and uppercased with Locale.US so " us" matches "US"; a
                    // fixed locale avoids language-specific case rules such as Turkish dotted i.
                    val countryCode = notice.country?.trim()?.uppercase(Locale.US)
                    // Maps a fixed set of codes to phrases that include the correct Portuguese
                    // preposition ("na", "no", "nos", "em"); any other code yields null and falls
                    // back to countryLabel below.
                    val where = when (countryCode) {
                        "AR" -> "na Argentina"
                        "AU" -> "na Austr\u00e1lia"
                        "CA" -> "no Canad\u00e1"
                        "CN" -> "na China"
                        "DE" -> "na Alemanha"
                        "ES" -> "na Espanha"
                        "FR" -> "na Fran\u00e7a"
                        "GB" -> "no Reino Unido"
                        "IN" -> "na \u00cdndia"
                        "IT" -> "na It\u00e1lia"
                        "JP" -> "no Jap\u00e3o"
                        "KR" -> "na Coreia do Sul"
                        "MX" -> "no M\u00e9xico"
                        "PT" -> "em Portugal"
                        "US" -> "nos EUA"
                        else -> null
                    }
                    when {
                        where != null && date != null -> "Saiu em streaming $where em $date"
                        where != null -> "Saiu em streaming $where"
                        else -> {
                            // For an unmapped code the fallback joins countryLabel and the date,
                            // giving "Saiu em streaming no exterior (<label>, <date>)". When both
                            // are null the parentheses are dropped.
                            val place = listOfNotNull(countryLabel(notice.country), date).joinToString(", ")
                            if (place.isBlank()) "Saiu em streaming no exterior"
                            else "Saiu em streaming no exterior ($place)"
                        }
                    }
                }
                else -> releaseStatusLine(notice)
            }
            Text(
                text = detail,
                color = Color.White.copy(alpha = 0.86f),
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White.copy(alpha = 0.78f),
        )
    }
}

/**
 * Renders the portrait-mobile variant through TouchSheet. Its lambdas draw the non-large header,
 * one button per action and the non-large body. Here the first action is always highlighted, and
 * every click is still gated by canAct.
 */
@Composable
fun ReleaseNoticeSheet(
    content: ReleaseNoticeContent,
    actions: List<Pair<String, () -> Unit>>,
    canAct: () -> Boolean,
    onDismiss: () -> Unit,
) {
    val accent = severityColor(content.notice.level)
    TouchSheet(
        onDismiss,
        Modifier.testTag("release-notice-sheet"),
        false,
        false,
        { ReleaseNoticeHeader(content, accent, false) },
        {
            actions.forEachIndexed { index, (label, action) ->
                ReleaseNoticeButton(
                    label = label,
                    icon = actionIcon(label),
                    selected = index == 0,
                    large = false,
                    onClick = { if (canAct()) action() },
                )
            }
        },
        { ReleaseNoticeBody(content, accent, false) },
    )
}

/**
 * Decides between the sheet and the dialog and assembles the ordered actions. It remembers when
 * the prompt opened and gates every press and dismissal on that time. A layout counts as a sheet
 * only on a mobile device with height at least equal to width. For example, 411×891 dp uses the
 * sheet, while 891×411 dp, or any non-mobile device, uses the dialog.
 */
@Composable
fun ReleaseNoticePrompt(
    content: ReleaseNoticeContent,
    onWatch: (() -> Unit)?,
    onBack: () -> Unit,
    clock: () -> Long,
) {
    val deviceType = LocalDeviceType.current
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    val useSheet = isMobileDevice(deviceType) && screenHeightDp >= screenWidthDp
    // The open time is taken once per composition entry; ReleaseNoticeHost's key(state) resets it
    // for each new state.
    val openedAt = remember { clock() }
    // onWatch is read through rememberUpdatedState so the remembered wrappers below always call
    // the latest lambda. onBack is kept as a State object so dismissIfSettled can read its current
    // value when it runs.
    val currentOnWatch by rememberUpdatedState(onWatch)
    val currentOnBack = rememberUpdatedState(onBack)
    // canAct and both dismiss paths read openedAt from this single stamp, so all of them share one
    // 500 ms window.
    val stamp = remember { ReleaseNoticeOpenStamp(openedAt) }
    // watch is null whenever no onWatch is supplied, and that selects the single-"Fechar" branch
    // below; the wrapper is re-created only when the action identity changes.
    val watch: (() -> Unit)? = currentOnWatch?.let { action ->
        remember(action) { { action() } }
    }
    // The State object is stable, so this lambda is built once yet still calls the newest onBack
    // through .value.
    val back = remember(currentOnBack) { { currentOnBack.value() } }
    // Action order matters because the first entry is the highlighted default in both the dialog
    // and the sheet. An unreleased episode gets an optional episode watch button followed by
    // "Voltar". Without a watch action there is only "Fechar". Otherwise simple mode puts "Voltar"
    // first and full mode puts the watch action first.
    val actions = buildList<Pair<String, () -> Unit>> {
        val unreleasedEpisode = content.unreleasedEpisode
        if (unreleasedEpisode != null) {
            if (watch != null) {
                val episodeNumber = content.episodeNumber
                // The episode watch button needs both a watch action and an episode number; if
                // either is missing, only "Voltar" is offered.
                if (episodeNumber != null) {
                    val label = "Assistir " +
                        RepositoryHelpers.episodeCode(unreleasedEpisode.season, "T", "E", episodeNumber)
                    add(label to watch)
                }
            }
            add("Voltar" to back)
        } else if (watch == null) {
            add("Fechar" to back)
        } else {
            val simpleMode = content.simpleMode
            // Each of these labels maps to the play icon in actionIcon, since it matches neither
            // "Voltar" nor "Fechar".
            val watchLabel = if (simpleMode) "Ver mesmo assim"
            else if (content.opensSources) "Ver fontes mesmo assim"
            else "Assistir mesmo assim"
            val watchAction = watchLabel to watch
            val backAction = "Voltar" to back
            if (simpleMode) {
                add(backAction)
                add(watchAction)
            } else {
                add(watchAction)
                add(backAction)
            }
        }
    }
    // Presses that arrive right after the prompt opened are ignored.
    val canAct = { clock() - stamp.openedAt >= 500L }
    // The early return keeps the Dialog below from also being shown on top of the sheet.
    if (useSheet) {
        ReleaseNoticeSheet(
            content,
            actions,
            canAct,
            onDismiss = { dismissIfSettled(stamp, clock, currentOnBack) },
        )
        return
    }
    // With usePlatformDefaultWidth false, the platform's default dialog width is not imposed; a
    // back press or outside tap goes through the same 500 ms check as the buttons.
    Dialog(
        onDismissRequest = { dismissIfSettled(stamp, clock, currentOnBack) },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        ReleaseNoticeDialog(
            content = content,
            actions = actions,
            selectedIndex = -1,
            isTouch = isMobileDevice(deviceType),
            large = !isMobileDevice(deviceType),
            canAct = canAct,
            modifier = Modifier,
        )
    }
}

/**
 * Wraps the prompt in key(state), so a state that is not equal to the previous one discards the
 * remembered open time and wrappers and restarts the 500 ms window. The default clock is
 * SystemClock.uptimeMillis, which is monotonic and unaffected by wall-clock changes.
 */
@Composable
fun ReleaseNoticeHost(
    state: ReleaseNoticeState,
    onWatch: (() -> Unit)?,
    onBack: () -> Unit,
    clock: () -> Long = SystemClock::uptimeMillis,
) {
    key(state) {
        ReleaseNoticePrompt(state.content, onWatch, onBack, clock)
    }
}

/**
 * Calls the current onBack only once 500 ms have passed since the open time. Earlier dismiss
 * requests are simply dropped, and the prompt stays open.
 */
fun dismissIfSettled(stamp: ReleaseNoticeOpenStamp, clock: () -> Long, onBack: State<() -> Unit>) {
    if (clock() - stamp.openedAt >= 500L) {
        onBack.value()
    }
}

/**
 * Forwards the choice only when the state has a noticeKey and at least 500 ms separate now from
 * state.shownAt. The check uses now, but the time passed on is the separate time argument. For
 * example, shownAt 1_000 and now 1_400 means nothing is reported.
 */
fun ReleaseNoticeTracker.reportReleaseNoticeChoice(state: ReleaseNoticeState, choice: String, time: Long, now: Long) {
    val noticeKey = state.noticeKey
    if (noticeKey != null && now - state.shownAt >= 500L) {
        onReleaseNoticeChoice(time, choice, noticeKey)
    }
}

/**
 * Only levels 1 and 2 have their own colours; every other level, including 0, 3 and negative
 * values, gets the third colour.
 */
fun severityColor(level: Int): Color = when (level) {
    1 -> Color(0xFFFF7A59)
    2 -> Color(0xFFF2C14E)
    else -> Color(0xFF8AD5FF)
}

/**
 * The icon is picked by matching the label text, so these strings must stay identical to the
 * labels built in ReleaseNoticePrompt. Any other label, such as each watch label, gets the play
 * icon.
 */
fun actionIcon(label: String): ImageVector? = when (label) {
    "Voltar" -> Icons.AutoMirrored.Filled.ArrowBack
    "Fechar" -> null
    else -> Icons.Filled.PlayArrow
}

/**
 * FESTIVAL_ONLY shares the theatre icon with the cinema windows, and every not-released and
 * episode window falls through to Schedule.
 */
fun releaseNoticeIcon(notice: ReleaseVerdict): ImageVector = when (notice.window) {
    ReleaseWindow.IN_THEATERS, ReleaseWindow.THEATRICAL_NO_DIGITAL, ReleaseWindow.FESTIVAL_ONLY -> Icons.Filled.Theaters
    ReleaseWindow.SOURCES_ALL_CAM -> Icons.Filled.Videocam
    ReleaseWindow.FOREIGN_ONLY, ReleaseWindow.SERIES_FOREIGN_ONLY -> Icons.Filled.Public
    else -> Icons.Filled.Schedule
}

/**
 * The unreleased-episode title takes priority over the window. In simple mode the titles are
 * grouped more coarsely, for example FESTIVAL_ONLY reads as a film that has not premiered yet; the
 * full-mode titles match the visible titles of ReleaseNoticeCard.
 */
fun releaseNoticeTitle(content: ReleaseNoticeContent): String {
    if (content.unreleasedEpisode != null) {
        return "Este epis\u00f3dio ainda n\u00e3o foi liberado"
    }
    val notice = content.notice
    if (content.simpleMode) {
        return when (notice.window) {
            ReleaseWindow.MOVIE_NOT_RELEASED, ReleaseWindow.FESTIVAL_ONLY -> "Este filme ainda n\u00e3o estreou"
            ReleaseWindow.SERIES_NOT_RELEASED -> "Esta s\u00e9rie ainda n\u00e3o estreou"
            ReleaseWindow.EPISODE_NOT_RELEASED, ReleaseWindow.EPISODE_AIRS_TODAY -> "Este epis\u00f3dio ainda n\u00e3o saiu"
            ReleaseWindow.IN_THEATERS, ReleaseWindow.THEATRICAL_NO_DIGITAL, ReleaseWindow.SOURCES_ALL_CAM ->
                "Este filme ainda est\u00e1 s\u00f3 no cinema"
            ReleaseWindow.FOREIGN_ONLY, ReleaseWindow.SERIES_FOREIGN_ONLY -> "Ainda n\u00e3o chegou ao Brasil"
        }
    }
    return when (notice.window) {
        ReleaseWindow.MOVIE_NOT_RELEASED, ReleaseWindow.SERIES_NOT_RELEASED -> "Ainda n\u00e3o estreou"
        ReleaseWindow.EPISODE_NOT_RELEASED, ReleaseWindow.EPISODE_AIRS_TODAY -> "Este epis\u00f3dio ainda n\u00e3o foi lan\u00e7ado"
        ReleaseWindow.IN_THEATERS, ReleaseWindow.THEATRICAL_NO_DIGITAL, ReleaseWindow.SOURCES_ALL_CAM -> "Ainda nos cinemas"
        ReleaseWindow.FESTIVAL_ONLY -> "Exibido s\u00f3 em festivais"
        ReleaseWindow.FOREIGN_ONLY, ReleaseWindow.SERIES_FOREIGN_ONLY -> "Ainda n\u00e3o lan\u00e7ado no Brasil"
    }
}

/**
 * Produces the title, body, accent colour, icon, badge text and highlight flag for a source-list
 * notice. Unlike ReleaseNoticeBody it has no simple mode and takes the language directly. Both the
 * badge text and the highlight flag come from isBestOption.
 */
fun sourceReleaseNotice(notice: ReleaseVerdict, language: String?): SourceReleaseNotice {
    val title = when (notice.window) {
        ReleaseWindow.MOVIE_NOT_RELEASED ->
            notice.releaseDate?.let {
                "Filme ainda n\u00e3o estreou \u00b7 estreia prevista para ${formatShortReleaseDate(it)}"
            } ?: "Filme ainda n\u00e3o estreou"
        ReleaseWindow.SERIES_NOT_RELEASED ->
            notice.releaseDate?.let {
                "S\u00e9rie ainda n\u00e3o estreou \u00b7 estreia em ${formatShortReleaseDate(it)}"
            } ?: "S\u00e9rie ainda n\u00e3o estreou"
        ReleaseWindow.EPISODE_NOT_RELEASED ->
            notice.releaseDate?.let {
                "Epis\u00f3dio ainda n\u00e3o lan\u00e7ado \u00b7 estreia em ${formatShortReleaseDate(it)}"
            } ?: "Epis\u00f3dio ainda n\u00e3o lan\u00e7ado"
        ReleaseWindow.EPISODE_AIRS_TODAY ->
            "Epis\u00f3dio estreia hoje \u00b7 pode ainda n\u00e3o estar dispon\u00edvel"
        ReleaseWindow.IN_THEATERS -> "Ainda nos cinemas \u00b7 sem lan\u00e7amento oficial em streaming"
        ReleaseWindow.THEATRICAL_NO_DIGITAL -> "Sem lan\u00e7amento digital confirmado"
        ReleaseWindow.SOURCES_ALL_CAM -> "S\u00f3 grava\u00e7\u00f5es de cinema encontradas"
        ReleaseWindow.FESTIVAL_ONLY -> "Exibido s\u00f3 em festivais \u00b7 sem lan\u00e7amento oficial"
        ReleaseWindow.FOREIGN_ONLY, ReleaseWindow.SERIES_FOREIGN_ONLY ->
            "Lan\u00e7ado no exterior \u00b7 ainda n\u00e3o lan\u00e7ado no Brasil"
    }
    // A null language name drops the audio clause from the cinema and festival bodies and switches
    // the foreign body to its variant without a language.
    val languageName = languageDisplayName(language)
    val body = when (notice.window) {
        ReleaseWindow.MOVIE_NOT_RELEASED ->
            "As fontes que aparecerem agora provavelmente n\u00e3o s\u00e3o deste filme."
        ReleaseWindow.SERIES_NOT_RELEASED ->
            "As fontes que aparecerem agora provavelmente n\u00e3o s\u00e3o desta s\u00e9rie."
        ReleaseWindow.EPISODE_NOT_RELEASED ->
            "As fontes podem ser de outro t\u00edtulo com o mesmo nome."
        ReleaseWindow.EPISODE_AIRS_TODAY ->
            "At\u00e9 o epis\u00f3dio sair, as fontes podem ser de outro t\u00edtulo com o mesmo nome ou de outro epis\u00f3dio."
        ReleaseWindow.IN_THEATERS -> {
            // In the theatre body, the audio clause sits before the period and the digital
            // sentence after it. For example, with both set the text reads "…inferiores, e o áudio
            // pode estar só em <lang>. Digital no Brasil previsto para <date>".
            val audio = languageName?.let { ", e o \u00e1udio pode estar s\u00f3 em $it" } ?: ""
            val digital = notice.digitalReleaseDate?.let {
                " Digital no Brasil previsto para ${formatShortReleaseDate(it)}"
            }
            "As fontes podem ser grava\u00e7\u00f5es de cinema (CAM/TS), com imagem e som inferiores$audio.${digital ?: ""}"
        }
        ReleaseWindow.THEATRICAL_NO_DIGITAL ->
            "O filme estreou nos cinemas e ainda n\u00e3o tem data de streaming ou digital cadastrada. Fontes CAM/TS s\u00e3o grava\u00e7\u00f5es de cinema, com imagem e som inferiores."
        ReleaseWindow.SOURCES_ALL_CAM -> {
            val audio = languageName?.let { ", e o \u00e1udio pode estar s\u00f3 em $it" }
            "Todas as fontes s\u00e3o grava\u00e7\u00f5es de cinema (CAM/TS), com imagem e som inferiores${audio ?: ""}."
        }
        ReleaseWindow.FESTIVAL_ONLY -> {
            val audio = languageName?.let { ", e o \u00e1udio pode estar s\u00f3 em $it" }
            "As fontes podem n\u00e3o ser oficiais, com imagem e som inferiores${audio ?: ""}."
        }
        ReleaseWindow.FOREIGN_ONLY, ReleaseWindow.SERIES_FOREIGN_ONLY ->
            if (languageName != null) {
                "A imagem costuma ser boa (WEB-DL), mas o \u00e1udio deve estar s\u00f3 em $languageName, e as legendas em portugu\u00eas n\u00e3o s\u00e3o oficiais."
            } else {
                "A imagem costuma ser boa (WEB-DL), mas as legendas em portugu\u00eas, quando existem, n\u00e3o s\u00e3o oficiais."
            }
    }
    val accent = severityColor(notice.level)
    val icon = releaseNoticeIcon(notice)
    // When isBestOption is false the badge still appears, with the recommendation text, but
    // highlighted is false.
    val badge = if (notice.isBestOption) "MELHOR OP\u00c7\u00c3O ENCONTRADA" else "RECOMENDADA PARA VOC\u00ca"
    val highlighted = notice.isBestOption
    return SourceReleaseNotice(title, body, accent, icon, badge, highlighted)
}

/** The name ToggleLambda (a recomposition frame, kinds 0 and 1) calls [ReleaseNoticeBody] by. */
@Composable
@JvmName("showNoticeBody")
fun showNoticeBody(content: ReleaseNoticeContent, accent: Color, large: Boolean) =
    ReleaseNoticeBody(content, accent, large)

/** The name ToggleLambda (a recomposition frame, its last kind) calls [ReleaseNoticeHeader] by. */
@Composable
@JvmName("NoticeHeader")
fun NoticeHeader(content: ReleaseNoticeContent, accent: Color, large: Boolean) =
    ReleaseNoticeHeader(content, accent, large)

/** The name ComposeContentLambda (a recomposition frame) calls [ReleaseNoticePrompt] by. */
@Composable
fun NoticeScreen(content: ReleaseNoticeContent, onWatch: (() -> Unit)?, onBack: () -> Unit, clock: () -> Long) =
    ReleaseNoticePrompt(content, onWatch, onBack, clock)
