/*
 * Draws two kinds of menu rows with Compose for a channel zapping menu. One is a folder preview
 * row: it shows a category title, a strip of sample channel logos, a subtitle with the channel
 * count and a "TOCANDO" badge. The other is a menu entry row. Its icon, colors, height and badges
 * come from the item type, its category id and the active, playing and focused flags. Neither
 * function keeps state: the caller passes data and flags in and gets clicks back through onClick.
 */
package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvaria.tv.data.model.RadioChannelFilter

/**
 * Fixed height of each group section row, taken from the shared sample size so these rows line up
 * with other quick-zap previews.
 */
private val iconSize = QuickZapChannelSampleSize

@Composable
fun ChannelGroupSection(
    row: QuickZapFolderPreviewRow,
    active: Boolean,
    onClick: () -> Unit
) {
    val category = row.category
    val count = category.count
    val samples = row.samples
    // Uses the singular only for exactly 1, so 0 reads "0 canais". When sampleText is non-empty it
    // is appended after a dot, plus "…" when fewer samples are shown than the count. For example,
    // count 12 with 3 samples and sampleText "A, B, C" gives "12 canais · A, B, C…".
    val sub = when {
        count == 1 -> "1 canal"
        else -> "$count canais"
    }.let { if (row.sampleText.isNotEmpty()) "$it · ${row.sampleText}${if (samples.size < count) "…" else ""}" else it }
    val rowShape = RoundedCornerShape(10.dp)
    // Modifier order matters here. Clip comes before background so the fill is rounded. Padding
    // comes last, so the click area covers the whole row while only the content is inset. The
    // border reads row.isActive, while the "TOCANDO" badge below reads the active argument, so the
    // two can differ.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(iconSize)
            .clip(rowShape)
            .background(AppColors.PanelBg2.copy(alpha = 0.72f))
            .border(
                if (row.isActive) 1.5.dp else 0.dp,
                if (row.isActive) AppColors.Accent2 else Color.Transparent,
                rowShape
            )
            .onFocusChanged { }
            .semantics { contentDescription = categoryTitle(category) }
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The logo strip is left out entirely when there are no samples, and the text column then
        // starts at the row's padding.
        if (samples.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Each sample gets a 40x30 tile on the darker panel color, with the logo drawn at
                // 28dp and ellipsized if it falls back to text.
                samples.forEach { sample ->
                    Box(
                        modifier = Modifier
                            .width(40.dp)
                            .height(30.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(AppColors.PanelBg),
                        contentAlignment = Alignment.Center
                    ) {
                        QuickZapPreviewLogo(sample, 28.dp, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
        // Weight 1f lets the text column take all width left after the logos, which keeps the
        // chevron pinned to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weighting the title inside the inner Row makes it ellipsize first, so the badge
                // after it stays fully visible.
                Text(
                    text = categoryTitle(category),
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTextStyles.Body.copy(
                        color = AppColors.Text,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                if (active) {
                    Text(
                        text = "TOCANDO",
                        maxLines = 1,
                        style = AppTextStyles.Badge.copy(
                            color = AppColors.Accent2,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
            Text(
                text = sub,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = AppTextStyles.Body.copy(
                    color = AppColors.TextSecondary,
                    fontSize = 11.sp
                )
            )
        }
        Text(
            text = "›",
            style = AppTextStyles.Heading.copy(
                color = AppColors.TextDim,
                fontSize = 20.sp
            )
        )
    }
}

/**
 * Renders one entry of the quick-zap menu list. A taller "active" row adds up and down arrows and
 * larger text. Playing and focused states add an accent border and background.
 */
@Composable
fun CategoryItem(
    item: QuickZapMenuItem,
    active: Boolean,
    isPlaying: Boolean,
    isFocused: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(8.dp)
    val isPlaylist = item.type == QuickZapMenuType.Provider
    val isSearch = item.type == QuickZapMenuType.Search
    val isFootball = item.type == QuickZapMenuType.FootballGuide
    val isCategory = item.type == QuickZapMenuType.Category
    // The folder flags only apply to Category items. The built-in folders are told apart by fixed
    // categoryId strings, so a non-category item with id "fav" gets no folder icon.
    val isAllFolder = isCategory && item.categoryId == "all"
    val isFavFolder = isCategory && item.categoryId == "fav"
    val isHistoryFolder = isCategory && item.categoryId == "recent"
    val isRadioStationFolder = isCategory && item.categoryId == "radio"
    val isRadioCatalogFolder = isCategory && item.categoryId == "playback"
    val previewCount = item.count
    // The first matching branch wins, so item flags override the type. For example, an adult item
    // that is also a favorite shows Lock, and a favorite search entry shows Star rather than
    // Search.
    val leftIcon = when {
        item.isAdult -> AppIcons.Lock
        item.isFavorite -> AppIcons.Star
        item.isShortcut || item.isQuickAction -> AppIcons.Shortcut
        isSearch -> AppIcons.Search
        isFootball -> AppIcons.Sports
        isPlaylist -> AppIcons.List
        isAllFolder -> AppIcons.List
        isHistoryFolder -> AppIcons.History
        isFavFolder -> AppIcons.Star
        isRadioCatalogFolder -> AppIcons.Radio
        isRadioStationFolder -> AppIcons.RadioStation
        // Other groups get the radio icon only when their title is recognised as radio
        isCategory && item.groupTitle?.let { RadioChannelFilter.isRadioGroup(it, "") } == true -> AppIcons.RadioStation
        else -> null
    }
    // Priority is playing, focused, or an active search entry, which all give the accent color.
    // Next comes active, which gives normal text. Anything else gets dim text at 70% alpha.
    val titleColor = when {
        isPlaying || isFocused || (isSearch && active) -> AppColors.Accent2
        active -> AppColors.Text
        else -> AppColors.TextDim.copy(alpha = 0.7f)
    }
    // Playing outranks focused, so a row that is both playing and focused gets ActiveBorder rather
    // than the accent.
    val borderColor = when {
        isPlaying -> AppColors.ActiveBorder
        isFocused -> AppColors.Accent2
        else -> Color.Transparent
    }
    // The same priority as the border: a playing row gets the solid panel color even while
    // focused.
    val bg = when {
        isPlaying -> AppColors.PanelBg2
        isFocused -> AppColors.Accent2.copy(alpha = 0.16f)
        else -> Color.Transparent
    }
    // An active row is 48dp tall and others are 38dp, so changing which item is active changes the
    // list's total height. The border width drops to 0 when the row is neither playing nor
    // focused.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (active) 48.dp else 38.dp)
            .clip(shape)
            .background(bg)
            .onFocusChanged { }
            .clickable(onClick = onClick)
            .border(
                width = if (isPlaying || isFocused) 1.5.dp else 0.dp,
                color = borderColor,
                shape = shape
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The stacked arrows appear only on the active row. They take the accent tint while that
        // row is playing or focused.
        if (active) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    imageVector = AppIcons.ArrowUp,
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = if (isPlaying || isFocused) AppColors.Accent2 else AppColors.TextDim
                )
                Spacer(modifier = Modifier.height(2.dp))
                Icon(
                    imageVector = AppIcons.ArrowDown,
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = if (isPlaying || isFocused) AppColors.Accent2 else AppColors.TextDim
                )
            }
        }
        if (leftIcon != null) {
            Icon(
                imageVector = leftIcon,
                contentDescription = null,
                tint = when {
                    isPlaying || isFocused -> AppColors.Accent2
                    (isSearch || isFootball) && active -> AppColors.Accent2
                    else -> AppColors.TextSecondary.copy(alpha = 0.86f)
                },
                modifier = Modifier.size(if (active) 16.dp else 14.dp)
            )
        }
        // Weight 1f gives the title the leftover width, so the count text keeps its space at the
        // right end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = AppTextStyles.Body.copy(
                    color = titleColor,
                    fontSize = if (active) 14.sp else 13.sp,
                    fontWeight = if (active || isFocused || isSearch) FontWeight.SemiBold else FontWeight.Medium
                )
            )
            // Provider rows get a badge only when active or focused: "LISTA ATIVA" while focused,
            // otherwise "LISTA".
            if (isPlaylist && (active || isFocused)) {
                Text(
                    text = if (isFocused) "LISTA ATIVA" else "LISTA",
                    maxLines = 1,
                    style = AppTextStyles.Badge.copy(
                        color = if (isFocused) AppColors.Accent2 else AppColors.TextSecondary,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
        // The count is hidden when it is zero or negative. Provider rows always show a positive
        // count, while other types show it only when active or focused. For example, a category
        // with 5 channels shows "5" only once it is active or focused.
        if (previewCount > 0 && (isPlaylist || active || isFocused)) {
            Text(
                text = previewCount.toString(),
                maxLines = 1,
                style = AppTextStyles.Counter.copy(
                    color = if (isPlaying || isFocused) AppColors.Accent2 else AppColors.TextSecondary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}
