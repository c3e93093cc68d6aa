/*
 * Draws one channel row of the live TV catalog as a fixed-height Compose card.
 * `showProgramDetails` lays out, from left to right, a number column, the options section, a logo
 * box, a text column and a status indicator. The small icon composables above it supply the
 * favorite star and lock icons inside that row. The current program is looked up from the EPG time
 * passed in, and its time label, title and progress bar appear only when a program is found.
 */
package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import arrows.ArrowIcons
import com.zenvaria.tv.data.model.ChannelDetails
import com.zenvaria.tv.data.repository.RepositoryUtils
import input.KeyEvents
import misc.MiscUtils
import replay.ReplayIcons

/**
 * Holds shared row dimensions and the composables that draw the catalog rows and their badges.
 */
object CatalogMenu {
    /**
     * The fixed height of every row drawn by `showProgramDetails`, so the 52dp logo box and the
     * number column must fit within it.
     */
    val rowHeight: Dp = 72.dp
    val rowSpacing: Dp = 16.dp
    val rowPadding: Dp = 16.dp
    val logoSize: Dp = 50.dp
    val iconSize: Dp = 16.dp

    @Composable
    fun showReplayBadge(color : Color, size : Dp) : Unit {
        // The caller chooses both tint and size, so the badge can match whatever text it sits
        // beside.
        Icon(imageVector = ReplayIcons.replay(), contentDescription = "Replay disponível", modifier = Modifier.size(size), tint = color)
    }

    @Composable
    fun showBlockedLabel(selected : Boolean) : Unit {
        // Selected rows get an opaque white lock, while unselected rows use the secondary text
        // color at 88% alpha so the lock stays less prominent.
        val iconColor =
            if (selected) AppColors.colorWhite
            else AppColors.colorTextSecondary.copy(alpha = 0.88f)
        // The icon grows from 13dp to 16dp on selection, matching the larger arrow icons shown in
        // the selected state.
        Icon(imageVector = RepositoryUtils.lockIcon(), contentDescription = "Canal bloqueado", modifier = Modifier.size(if (selected) 16.dp else 13.dp), tint = iconColor)
    }

    @Composable
    fun showFavoriteIcon(selected: Boolean) {
        // The star is a fixed 15dp whatever the selection, and only its tint changes: white when
        // selected, accent color otherwise.
        Icon(
            imageVector = MiscUtils.getStarIcon(),
            contentDescription = "Favorito",
            modifier = Modifier.size(15.dp),
            tint = if (selected) AppColors.colorWhite else AppColors.colorAccent
        )
    }

/**
 * Set `isSelected` for the focused row only, because it alone gets the border, arrows and
 * accent-colored number.
 */
@Composable
    fun showProgramDetails(
        channel: EnrichedChannel,
        index: Int,
        isFavorite: Boolean,
        details: ChannelDetails?,
        epgNowMillis: Long,
        isSelected: Boolean,
        showNumber: Boolean,
        showIcons: Boolean,
        highlightSelection: Boolean,
        isGridLayout: Boolean,
        isMobilizedLayout: Boolean
    ) {
        // The label is rebuilt only when the source id, index or favorite flag changes, so later
        // recompositions reuse the cached string.
        val label = remember(channel.source.id(), index, isFavorite) {
            sourceLabel(channel, index, isFavorite)
        }
        // Unselected rows get a zero-width border, so only the selected row shows the 2dp white
        // outline.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(rowHeight)
                .clip(RoundedCornerShape(channelItemCornerRadius))
                .border(if (isSelected) 2.dp else 0.dp, if (isSelected) AppColors.colorWhite else i1.t_2.g, RoundedCornerShape(channelItemCornerRadius))
                .background(AppColors.colorSurface)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 1. Número e Ícones Centralizados
            Column(
                modifier = Modifier.width(42.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Ícone acima (indica que o widget está selecionado)
                if (isSelected) {
                    // The up and down arrows appear only on the selected row, so that column is
                    // 32dp taller than in unselected rows and is centered vertically in the row.
                    Icon(ArrowIcons.upIcon(), contentDescription = null, modifier = Modifier.size(16.dp), tint = AppColors.colorInfo)
                }
                // The selected row shows its number in the accent color, and every other row shows
                // it in the info color.
                Text(text = channel.number.toString(), style = TextStyles.number.copy(color = if (isSelected) AppColors.colorAccent else AppColors.colorInfo, fontSize = 15.sp, fontWeight = k2.t_2.x))

                // Ícone abaixo (indica que o widget está selecionado)
                if (isSelected) {
                    Icon(KeyEvents.downIcon(), contentDescription = null, modifier = Modifier.size(16.dp), tint = AppColors.colorInfo)
                }
            }

            // Sits between the number column and the logo, spaced by the row's 16dp arrangement.
            OptionsSection(
                showNumber,
                isSelected,
                isMobilizedLayout
            )

            // The 68x52dp box gives every logo the same background and footprint, with the logo
            // itself drawn at 50 inside it.
            Box(
                modifier = Modifier
                    .width(68.dp)
                    .height(52.dp)
                    .clip(RoundedCornerShape(logoCornerRadius))
                    .background(AppColors.colorLogoBackground),
                contentAlignment = Alignment.Center
            ) {
                // Passes the channel and 50 to `ChannelLogo` with a 3dp corner radius.
                ChannelLogo(channel, 50, cornerRadius = 3.dp)
            }

            // Takes all width left after the fixed-width items, so long names are cut here and
            // nothing is pushed off the row.
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                // Is null when no details are loaded or no program covers `epgNowMillis`, and then
                // the time label, title and progress bar are all omitted.
                val program = details?.programAt(epgNowMillis)
                // 2. Ícones de Status, Nome do Canal e Horário (Tudo na mesma linha)
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the star only when `highlightSelection` is set, whatever the value of
                    // `isFavorite`.
                    if (highlightSelection) {
                        showFavoriteIcon(isSelected)
                    }
                    // The `weight(1f, fill = false)` setting lets a long label shrink and end in
                    // an ellipsis, while a short label keeps its natural width so the icons and
                    // time sit right after it.
                    Text(
                        text = label,
                        modifier = Modifier.weight(1f, fill = false),
                        style = TextStyles.body.copy(color = AppColors.colorText, fontSize = 15.sp, fontWeight = k2.t_2.x),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // Shows the lock icon only when `isGridLayout` is set.
                    if (isGridLayout) {
                        showBlockedLabel(isSelected)
                    }
                    // This label has no line limit, and it keeps its width before the weighted
                    // channel label is measured.
                    if (program != null) {
                        Text(
                            text = programLabel(program),
                            modifier = Modifier.padding(start = 12.dp),
                            style = TextStyles.caption.copy(color = AppColors.colorAccent, fontSize = 11.sp, fontWeight = k2.t_2.w)
                        )
                    }
                }

                // Título do programa, só quando não estiver em branco
                val title = program?.title()?.takeIf { !it.isBlank() }

                // 3. Progresso do Programa (EPG)
                if (program != null && title != null) {
                    // Blank titles hide both the title and the progress bar, so a program without
                    // a title shows only its time label.
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = title,
                        style = TextStyles.body.copy(color = AppColors.colorInfo, fontSize = 12.sp, fontWeight = k2.t_2.w),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(modifier = Modifier.height(7.dp))
                    // The lambda is cached per program, and the indicator calls it when drawing
                    // rather than reading a fixed value at composition.
                    val progress = remember(program) { { program.progress() } }
                    LinearProgressIndicator(
                        progress = progress,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(3.dp)
                            .clip(RoundedCornerShape(1.5.dp)),
                        color = AppColors.colorAccent,
                        trackColor = AppColors.colorTrack
                    )
                }
            }

            // Always the last item, pinned at the row's right edge after the weighted text column.
            StatusIndicator(showIcons, isSelected, false)
        }
    }


}
