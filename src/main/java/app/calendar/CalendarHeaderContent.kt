/*
 * Builds two pieces of composable content as values for a caller to place. calendarHeaderContent
 * returns a lambda that takes a Modifier and lays out one row: previous-month chevron, month
 * title, next-month chevron, a "today" control and an optional retry control. Each control is
 * highlighted when focusedAction equals its own action, and its click sends that action to
 * onAction. playlistSourcesContent returns a ColumnScope lambda that draws one settings row per
 * playlist source, or a single placeholder row when the list is empty.
 */
package app.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.PlaylistPlay
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Today
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.SettingsActionRow
import app.settings.playlistSourceIcon
import app.settings.playlistSourceStatus
import app.settings.playlistSourceSubtitle
import app.theme.AppColors
import app.theme.AppTypography
import com.zenvaria.tv.data.repository.IptvPlaylistSourceSummary
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

/** Header row with month navigation, the month title, "today" and an optional retry action. */
fun calendarHeaderContent(
    focusedAction: CalendarHeaderAction?,
    state: CalendarUiState,
    onAction: ((CalendarHeaderAction) -> Unit)?,
    compact: Boolean,
    availableActions: List<CalendarHeaderAction>,
    compactRetry: Boolean,
): @Composable (Modifier) -> Unit = { modifier ->
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The previous chevron is enabled only while the shown month is after the month twelve
        // before today's. With today's month as M, it is enabled from M-11 upward and disabled at
        // M-12, the same lower bound setMonth enforces.
        val currentMonth = state.currentMonth
        // When onAction is null, onClick is null. Otherwise the click lambda is remembered with
        // onAction as the key, so it keeps the same identity across recompositions until a
        // different onAction is passed.
        CalendarHeaderIconButton(
            icon = Icons.Outlined.ChevronLeft,
            contentDescription = "Mês anterior",
            isFocused = focusedAction == CalendarHeaderAction.PREVIOUS,
            enabled = currentMonth > YearMonth.from(state.today).minusMonths(12),
            onClick = onAction?.let { action ->
                remember(action) { { action(CalendarHeaderAction.PREVIOUS) } }
            },
        )

        // Gets the full month name in the calendar locale and upper-cases its first character in
        // that locale, so a name returned in lowercase still starts with a capital. The title
        // reads "<Month> de <year>".
        val locale = CalendarHelpers.calendarLocale
        val monthName = currentMonth.month
            .getDisplayName(TextStyle.FULL, locale)
            .replaceFirstChar { it.titlecase(locale) }
        // In compact mode the title takes all width left over by weight(1f) and is centred.
        // Otherwise it keeps at least 190dp with default alignment. Either way it stays on one
        // line and ends in an ellipsis if too long.
        Text(
            text = "$monthName de ${currentMonth.year}",
            modifier = if (compact) Modifier.weight(1f) else Modifier.widthIn(min = 190.dp),
            color = AppColors.TextPrimary,
            textAlign = if (compact) TextAlign.Center else null,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.title.copy(
                fontSize = if (compact) 18.sp else 20.sp,
                fontWeight = FontWeight.Bold,
            ),
        )

        // Mirrors the previous chevron: the next chevron is enabled only while the shown month is
        // before today's month plus twelve, so it is disabled at M+12.
        CalendarHeaderIconButton(
            icon = Icons.Outlined.ChevronRight,
            contentDescription = "Próximo mês",
            isFocused = focusedAction == CalendarHeaderAction.NEXT,
            enabled = currentMonth < YearMonth.from(state.today).plusMonths(12),
            onClick = onAction?.let { action ->
                remember(action) { { action(CalendarHeaderAction.NEXT) } }
            },
        )
        // The Spacer is itself a child of the spacedBy(6.dp) row, so the gap between the next
        // chevron and the today control is 6 + 6 + 6 = 18dp.
        Spacer(Modifier.width(6.dp))

        // Compact mode shows an icon-only today button. Otherwise it shows a text button with the
        // same icon, never drawn as selected.
        if (compact) {
            CalendarHeaderIconButton(
                icon = Icons.Outlined.Today,
                contentDescription = "Hoje",
                isFocused = focusedAction == CalendarHeaderAction.TODAY,
                onClick = onAction?.let { action ->
                    remember(action) { { action(CalendarHeaderAction.TODAY) } }
                },
            )
        } else {
            CalendarHeaderTextButton(
                text = "Hoje",
                isSelected = false,
                isFocused = focusedAction == CalendarHeaderAction.TODAY,
                onClick = onAction?.let { action ->
                    remember(action) { { action(CalendarHeaderAction.TODAY) } }
                },
                icon = Icons.Outlined.Today,
                showIcon = true,
            )
        }

        // Retry is the only control gated by availableActions; the other controls are drawn
        // whatever that list holds. compactRetry picks its form independently of compact.
        if (availableActions.contains(CalendarHeaderAction.RETRY)) {
            if (compactRetry) {
                CalendarHeaderIconButton(
                    icon = Icons.Outlined.Refresh,
                    contentDescription = "Tentar de novo",
                    isFocused = focusedAction == CalendarHeaderAction.RETRY,
                    onClick = onAction?.let { action ->
                        remember(action) { { action(CalendarHeaderAction.RETRY) } }
                    },
                )
            } else {
                CalendarHeaderTextButton(
                    text = "Tentar de novo",
                    isSelected = false,
                    isFocused = focusedAction == CalendarHeaderAction.RETRY,
                    onClick = onAction?.let { action ->
                        remember(action) { { action(CalendarHeaderAction.RETRY) } }
                    },
                    icon = Icons.Outlined.Refresh,
                    showIcon = true,
                )
            }
        }
    }
}

/** Content of the playlist sources settings category; shows a placeholder row while empty. */
fun playlistSourcesContent(
    items: List<IptvPlaylistSourceSummary>,
    loading: Boolean,
    onClick: () -> Unit,
    compact: Boolean,
    text: String,
    onSelect: (IptvPlaylistSourceSummary) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    if (items.isEmpty()) {
        // With no sources, one placeholder row reflects loading. Its value is empty when not
        // loading, it has no divider because it stands alone, and it uses the generic onClick.
        SettingsActionRow(
            icon = Icons.Outlined.PlaylistPlay,
            title = if (loading) "Carregando fontes" else "Nenhuma fonte disponível",
            subtitle = if (loading) {
                "Aguarde enquanto buscamos as playlists."
            } else {
                "As playlists são configuradas no painel."
            },
            value = if (loading) "Aguarde" else "",
            showDivider = false,
            onClick = onClick,
        )
    } else {
        // Normalizes the status text with Locale.ROOT casing: all lowercase, then a capital first
        // letter, so "READY" becomes "Ready" whatever the device locale.
        items.forEachIndexed { index, item ->
            val status = playlistSourceStatus(item, loading, text)
                .lowercase(Locale.ROOT)
                .replaceFirstChar { it.uppercase(Locale.ROOT) }
            // Every row but the last draws a divider. With three items, lastIndex is 2, so rows 0
            // and 1 get one. The click lambda is remembered with item and onSelect as keys.
            SettingsActionRow(
                icon = playlistSourceIcon(item),
                title = item.name,
                subtitle = playlistSourceSubtitle(item, compact, true),
                value = status,
                showDivider = index < items.lastIndex,
                onClick = remember(item, onSelect) { { onSelect(item) } },
            )
        }
    }
}
