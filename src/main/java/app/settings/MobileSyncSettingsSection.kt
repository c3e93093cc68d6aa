/*
 * Draws the sync item of the mobile settings screen, with an optional note below it. When every
 * source option is disabled, the item becomes a panel-sources entry with nothing to sync. The
 * note's colour follows the given message tone, and a thin divider follows the note only when
 * options exist.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.ColorPalette
import theme.Typography
import app.tv.data.AdvisoryTextStyled
import app.ui.icons.PanelSourcesIcon
import app.ui.icons.sync.SyncAllIcon

@Composable fun ColumnScope.MobileSyncSettingsSection(options: List<Any>, showLiveTv: Boolean, syncing: Boolean, scope: String, note: String?, onSyncClick: () -> Unit, tone: MessageType) {
    // In catalog-only mode, clicks are ignored and the trailing label is empty.
    val catalogOnly = options.allSourcesDisabled()
    // The item is enabled when there are options or a non-blank note, so an empty list with no
    // note leaves it disabled.
    SettingsItem(
        icon = if (catalogOnly) PanelSourcesIcon else SyncAllIcon,
        title = if (catalogOnly) "Fontes do painel" else "Sincronizar todas",
        subtitle = when {
            catalogOnly -> "As listas são lidas e contadas pelo painel. Não há o que sincronizar neste aparelho."
            showLiveTv -> "Atualizar playlists, canais de TV e conteúdos on-demand."
            else -> "Atualizar playlists, filmes e séries."
        },
        trailing = when {
            catalogOnly -> ""
            // "Sincronizando" appears only while a sync with scope "all" runs; a narrower running
            // sync still shows "Sincronizar".
            syncing && scope == "all" -> "Sincronizando"
            else -> "Sincronizar"
        },
        enabled = (note != null && !note.isBlank()) || options.isNotEmpty(),
        onClick = { if (!catalogOnly) onSyncClick() },
    )
    // A null or blank note draws neither the text nor the divider.
    if (note != null && !note.isBlank()) {
        AdvisoryTextStyled.StyledText(
            text = note,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            color = when (tone) {
                MessageType.INFO -> ColorPalette.textSecondary
                MessageType.ERROR -> Color(0xFFFF6B6B)
                MessageType.SUCCESS -> ColorPalette.success
            },
            style = Typography.caption,
        )
        if (options.isNotEmpty()) { Box(modifier = Modifier.fillMaxWidth().height(1.dp).padding(horizontal = 16.dp).background(Color.White.copy(alpha = 0.05f))) }
    }
}
