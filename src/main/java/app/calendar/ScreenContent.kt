/*
 * Builds Compose content lambdas that callers hand to containers such as lazy lists, dialogs,
 * sheets, toasts and constraint-aware boxes. Each function captures its arguments and returns a
 * composable whose receiver scope matches the slot it fills. The BoxWithConstraintsScope builders
 * read maxWidth or maxHeight from that receiver to choose column counts or a stacked versus
 * side-by-side layout. Handlers built from callbacks are remembered with the callback as key, so
 * they are rebuilt only when the callback changes. The functions share no state and need no
 * particular call order.
 */
package app.calendar

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import java.util.Locale
import com.zenvaria.tv.data.model.Device
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.Review
import com.zenvaria.tv.data.repository.FilterPanel
import com.zenvaria.tv.data.repository.GridColumnsCallback
import com.primehub.tv.R
import app.details.DialogSizing
import app.details.RemoteKeyHandler
import app.ui.auth.AuthActions
import app.ui.auth.AuthFooter
import app.ui.auth.AuthHeaderIcon
import app.ui.auth.AuthMessage
import app.ui.auth.AuthTitle
import app.ui.auth.CloseContent
import app.login.CompactLayoutMaxWidth
import app.util2.appColors
import app.util2.appTypography
import app.playback2.NavigationAction
import app.playback2.SettingsOption
import app.discover.FilterPanelSpec
import app.skin.LocalSkinTokens
import theme.ToastMessageStyle
import app.ui.details.ReviewAvatar
import app.ui.details.ReviewChip
import app.ui.details.formatReviewDate
import app.sync3.ContentAdvisoryWarning
import app.advisory.ContentAdvisoryChip
import app.playback3.ActionStatus
import app.playback3.LocalBottomInset
import app.playback3.SourceOption
import app.playback3.SourcePillMutedColor
import app.playback3.SourcePillTextColor
import app.playback3.SourceTypeLabels

/**
 * Wraps SectionList as a lazy-list item body, so the list can add it as one item.
 */
internal fun sectionListItem(state: SectionState, items: List<*>): @Composable LazyItemScope.() -> Unit = {
    SectionList(state, items)
}

/**
 * Wraps SectionActions as a lazy-list item body; onAction is passed through with the state.
 */
internal fun sectionActionsItem(state: SectionState, onAction: (Any?) -> Unit): @Composable LazyItemScope.() -> Unit = {
    SectionActions(state, null, onAction)
}

/**
 * Draws a full review in a dimmed full-screen overlay, using larger padding, corners and fonts
 * when sizing.isLarge is true. Both the round icon button and the bottom pill call onDismiss.
 * Remote keys go through the remembered key handler on the outer box.
 */
internal fun reviewDialogContent(onDismiss: () -> Unit, review: Review): @Composable (DialogSizing) -> Unit = { sizing ->
    val isLarge = sizing.isLarge
    val keyHandler: (KeyEvent) -> Boolean = remember(onDismiss) { RemoteKeyHandler(2, onDismiss) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.78f))
            .padding(horizontal = if (isLarge) 48.dp else 16.dp, vertical = if (isLarge) 36.dp else 20.dp)
            .onKeyEvent(keyHandler),
        contentAlignment = Alignment.Center
    ) {
        // The modifier order matters here. Clip comes before background, so the fill takes the
        // rounded shape. Padding comes after the border, so content sits inside it. heightIn
        // bounds the scroll viewport, so content taller than sizing.maxHeight scrolls instead of
        // overflowing.
        Column(
            modifier = Modifier
                .fillMaxWidth(sizing.widthFraction)
                .heightIn(max = sizing.maxHeight)
                .clip(RoundedCornerShape(if (isLarge) 26.dp else 20.dp))
                .background(Color(0xFF17171E).copy(alpha = 0.98f))
                .border(1.dp, Color.White.copy(alpha = 0.18f), RoundedCornerShape(if (isLarge) 26.dp else 20.dp))
                .padding(if (isLarge) 28.dp else 20.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar, the weighted text column and the close button share one row. The
                // weight lets the column take whatever width the two fixed-size ends leave.
                ReviewAvatar(review, if (isLarge) 56.dp else 44.dp)
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.review_full_title),
                        color = Color.White,
                        style = appTypography().title.copy(
                            fontSize = if (isLarge) 22.sp else 18.sp,
                            fontWeight = k2.t_2.x
                        )
                    )
                    Text(
                        text = review.author,
                        color = Color.White.copy(alpha = 0.75f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = appTypography().body.copy(fontSize = if (isLarge) 15.sp else 13.sp)
                    )
                }
                // Clipping before clickable keeps the press ripple inside the circle.
                Box(
                    modifier = Modifier
                        .size(if (isLarge) 42.dp else 38.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.1f))
                        .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        io.sentry.config.a_2.s(),
                        contentDescription = stringResource(R.string.close),
                        modifier = Modifier.size(22.dp),
                        tint = Color.White
                    )
                }
            }
            val formattedDate = formatReviewDate(review.createdAt)
            // The chip row appears when a rating object or a date exists. A rating of 0 or below
            // still adds the spacer and row but draws no rating chip, so with no date that row is
            // empty.
            if (review.rating != null || formattedDate != null) {
                Spacer(Modifier.height(16.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val rating = review.rating
                    if (rating != null && rating > 0f) {
                        // Formats with the Brazilian Portuguese locale, which uses a comma
                        // separator. For example, 7.5 becomes "7,5" and 4.0 becomes "4,0".
                        ReviewChip(String.format(Locale("pt", "BR"), "%.1f", rating), true)
                    }
                    if (formattedDate != null) {
                        ReviewChip(formattedDate)
                    }
                }
            }
            Spacer(Modifier.height(if (isLarge) 24.dp else 18.dp))
            Text(
                text = review.content,
                color = Color.White.copy(alpha = 0.88f),
                style = appTypography().body.copy(
                    fontSize = if (isLarge) 18.sp else 15.sp,
                    lineHeight = if (isLarge) 28.sp else 23.sp
                )
            )
            Spacer(Modifier.height(26.dp))
            // A 999dp corner radius exceeds half the pill's height, so both ends render fully
            // rounded. clickable comes before padding, so the padded area is also tappable.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(999.dp))
                    .background(appColors().accent.copy(alpha = 0.18f))
                    .border(1.dp, appColors().accent.copy(alpha = 0.5f), RoundedCornerShape(999.dp))
                    .clickable(onClick = onDismiss)
                    .padding(horizontal = 18.dp, vertical = 10.dp)
            ) {
                Text(
                    text = stringResource(R.string.close),
                    color = Color.White,
                    style = appTypography().label.copy(fontSize = 13.sp, fontWeight = k2.t_2.x)
                )
            }
        }
    }
}

/**
 * Fills an auth-style column with an icon, a title, a message and a close action. A blank message,
 * empty or only whitespace, falls back to the built-in Portuguese text.
 */
internal fun unofficialAppContent(message: String, onClose: () -> Unit): @Composable ColumnScope.() -> Unit = {
    AuthHeaderIcon(sd.k1_2.q(), true)
    AuthTitle("Aplicativo n\u00e3o oficial")
    AuthMessage(
        if (message.isBlank())
            "Este aplicativo n\u00e3o \u00e9 o oficial. Baixe o Nova Play ou o Nova Stream pelo site novaplay.example."
        else message
    )
    AuthActions(Modifier.padding(top = 4.dp), 0f) {
        // onClose is the only action offered, so closing is the sole way out of this content.
        CloseContent(onClose)
    }
    AuthFooter()
}

// Stacks both parts vertically on narrow screens, side by side otherwise.
internal fun responsiveSplitContent(
    first: @Composable (Modifier) -> Unit,
    second: @Composable (Modifier) -> Unit
): @Composable BoxWithConstraintsScope.() -> Unit = {
    if (maxWidth < CompactLayoutMaxWidth) {
        // In the narrow case each part gets full width, one above the other, with 10dp between
        // them.
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            first(Modifier.fillMaxWidth())
            second(Modifier.fillMaxWidth())
        }
    } else {
        // In the wide case the second part is measured at its natural width. The weight then gives
        // the first part all remaining width.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            first(Modifier.weight(1f))
            second(Modifier)
        }
    }
}

/**
 * Renders the "Desligado" entry shown as selected when no device is chosen, followed by a faint
 * 1dp divider. The remembered action is rebuilt only when onSelect changes.
 */
internal fun offDeviceOptionItem(selectedDevice: Device?, onSelect: (Device?) -> Unit): @Composable LazyItemScope.() -> Unit = {
    val isOff = selectedDevice == null
    val onSelectOff: () -> Unit = remember(onSelect) { NavigationAction(1, onSelect) }
    SettingsOption("Desligado", null, onSelectOff, isOff)
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .height(1.dp)
            .background(Color.White.copy(alpha = 0.06f))
    )
}

/**
 * Derives the grid column count from the available width, at about 116dp per column after 32dp of
 * padding. For example, 600dp gives (568 / 116) = 4.89, which truncates to 4. 200dp gives 1,
 * raised to 2. 1000dp gives 8, capped at 6. The sheet is limited to 75% of the available height.
 */
internal fun filterPanelSheetContent(spec: FilterPanelSpec, onDismiss: () -> Unit): @Composable BoxWithConstraintsScope.() -> Unit = {
    val columns = ((maxWidth - 32.dp) / 116.dp).toInt().coerceIn(2, 6)
    val columnsCallback = remember(columns) { GridColumnsCallback(columns, 5) }
    FilterPanel(
        spec,
        null,
        columnsCallback,
        onDismiss,
        Modifier
            .fillMaxWidth()
            .heightIn(max = maxHeight * 0.75f)
            .background(Color(0xFF15161A), RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp))
            .padding(horizontal = 16.dp, vertical = 14.dp)
    )
}

/**
 * Uses 3 chips per row at 520dp or wider, otherwise 2.
 */
internal fun advisoryGridContent(title: String, warnings: List<ContentAdvisoryWarning>): @Composable BoxWithConstraintsScope.() -> Unit = {
    val columns = if (maxWidth >= 520.dp) 3 else 2
    Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
        // chunked splits the warnings into rows of that size, with a shorter last row. For
        // example, 7 warnings at 3 per row give rows of 3, 3 and 1.
        warnings.chunked(columns).forEachIndexed { rowIndex, rowItems ->
            Row(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                // rowIndex * columns + index restores each warning's position in the original
                // list. In the example above, the last row's chip gets 2 * 3 + 0 = 6.
                rowItems.forEachIndexed { index, warning ->
                    ContentAdvisoryChip(warning, rowIndex * columns + index, title)
                }
            }
        }
    }
}

/**
 * Centers the title over the box in up to three lines with an ellipsis. It uses the skin's caption
 * style with the given shadow added for legibility.
 */
internal fun mediaTitleOverlay(media: MediaItem, shadow: Shadow): @Composable BoxScope.() -> Unit = {
    Text(
        text = media.displayTitle,
        modifier = Modifier.align(Alignment.Center).padding(horizontal = 10.dp),
        color = Color.White.copy(alpha = 0.82f),
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = LocalSkinTokens.current.typography.caption.copy(shadow = shadow)
    )
}

/**
 * Draws a rounded toast card whose border and icon tint follow the status. The card is capped at
 * 560dp wide.
 */
internal fun statusToastContent(status: ActionStatus, message: String): @Composable AnimatedVisibilityScope.() -> Unit = {
    // Accent color, icon and icon background per status.
    val (accent, icon, iconBackground) = when (status) {
        // Each icon background is the accent color with a low alpha byte (0x22), giving a faint
        // tinted square behind the icon.
        ActionStatus.SUCCESS -> Triple(Color(0xFF34D399), g8.a_2.z(), Color(0x2234D399))
        ActionStatus.ERROR -> Triple(Color(0xFFF87171), io.sentry.config.a_2.s(), Color(0x22F87171))
        ActionStatus.INFO -> Triple(Color(0xFF60A5FA), ng.a_2.V(), Color(0x2260A5FA))
    }
    val bottomPadding = maxOf(48.dp, LocalBottomInset.current + 12.dp)
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = bottomPadding)
            .shadow(
                18.dp,
                RoundedCornerShape(18.dp),
                ambientColor = Color.Black.copy(alpha = 0.32f),
                spotColor = Color.Black.copy(alpha = 0.32f)
            )
            .clip(RoundedCornerShape(18.dp))
            .background(Color(0xE61A1E28))
            .border(1.dp, accent.copy(alpha = 0.55f), RoundedCornerShape(18.dp))
            .widthIn(max = 560.dp)
            .padding(horizontal = 18.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The shadow modifier comes before the clip, so the shadow draws outside the rounded card
        // rather than being cut off.
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(iconBackground),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = accent)
        }
        Spacer(Modifier.width(12.dp))
        Text(text = message, color = Color.White, style = ToastMessageStyle)
    }
}

/**
 * Lays out the type label, the source name and a trailing icon in one row, all at 13sp. Every
 * option.type must have an entry in SourceTypeLabels, because the !! throws a NullPointerException
 * when the lookup returns null.
 */
internal fun sourcePillContent(option: SourceOption, name: String): @Composable RowScope.() -> Unit = {
    MaterialText(
        text = SourceTypeLabels[option.type]!!,
        color = SourcePillMutedColor,
        fontSize = 13.sp,
        maxLines = 1
    )
    MaterialText(
        text = name,
        color = SourcePillTextColor,
        fontSize = 13.sp,
        fontWeight = k2.t_2.w,
        maxLines = 1
    )
    Icon(q1.d_2.w(), contentDescription = null, modifier = Modifier.size(16.dp), tint = SourcePillMutedColor)
}
