/*
 * Compose UI for the collections screen's hero area, driven by a HeroState read from a StateFlow:
 * its item, logo, trailer URL and selection key. renderHeroScene stacks renderHeroBackground
 * (backdrop, gradient and optional trailer) under renderHeroOverlay and the caller's overlay, then
 * draws the footer on top. When no item is focused, each hero variant falls back to
 * renderCardDetails for the collection. TrailerController is shared state: the background resets
 * and updates it per selection, reads isPlaying, isBlocked, hasError and sessionId, and the scene
 * fades its chrome from the same isPlaying flag. Touch layouts use the compact hero and the
 * draggable bottom sheet, and the plain functions at the end pick the layout, side panel width,
 * item width and backdrop URL.
 */
package com.zenvaria.tv.ui.screens.collections

import android.graphics.Bitmap
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.imageLoader
import app.ui.image.ImageRequest
import coil.size.Precision
import com.zenvaria.tv.data.api.PlaybackPurpose
import com.zenvaria.tv.data.model.CollectionGroup
import com.zenvaria.tv.data.model.MediaCollection
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.ResultParser
import components.BackdropImage
import components.MovieGenres
import components.RatingBadge
import components.TvGenres
import components.cleanOverview
import kotlinx.coroutines.flow.StateFlow
import overlays.SheetScrim
import parsing.parseImdbRating
import theme.ZenvariaTypography
import theme.HeroTextSecondary
import theme.currentBackgroundColor
import util.DeviceType
import util.parseRating
import widgets.ImdbBadge
import widgets.TrailerPlayer
import kotlin.math.roundToInt

val SheetCornerRadius: Dp = 22.dp

/**
 * Black at 90% alpha, offset 2 px down with an 8 px blur, applied to most text drawn over backdrop
 * images in this file.
 */
val TextShadow = Shadow(color = Color.Black.copy(alpha = 0.9f), offset = Offset(0f, 2f), blurRadius = 8f)

@Composable
fun renderChip(chip: AwardMetaItem) {
    // One gold is used for the fill, the border and the icon tint, so the highlighted and plain
    // chips stay in the same colour family.
    val gold = Color(0xFFE8C547)
    // A highlighted chip is solid gold with black icon and text and a fully transparent border; a
    // plain chip is translucent black with a gold border at 70% alpha and white text.
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(if (chip.highlighted) gold else Color.Black.copy(alpha = 0.45f))
            .border(1.dp, gold.copy(alpha = if (chip.highlighted) 0f else 0.7f), CircleShape)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Highlighting forces the trophy icon on, even when showIcon is false.
        if (chip.showIcon || chip.highlighted) {
            Icon(
                imageVector = Icons.Filled.EmojiEvents,
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                tint = if (chip.highlighted) Color.Black else gold
            )
        }
        Text(
            text = chip.text,
            color = if (chip.highlighted) Color.Black else Color.White,
            maxLines = 1,
            style = ZenvariaTypography.caption.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

@Composable
fun renderMetaLine(
    collection: MediaCollection?,
    showCollectionName: Boolean,
    modifier: Modifier = Modifier,
    fontSize: Int = 14
) {
    val group = collection?.group
    // A source key with the network prefix overrides the group's own label; any other collection
    // with a group gets ResultParser's label, and one with no group gets none.
    val groupLabel = when {
        collection?.sourceKey?.startsWith("tmdb_network:") == true -> "Canais"
        group != null -> ResultParser.label(group)
        else -> null
    }
    // The name is shown only when the caller asks for it and the trimmed title is non-empty, so a
    // title of spaces counts as missing.
    val collectionName = collection?.title?.trim()?.takeIf { showCollectionName && it.isNotEmpty() }
    // Nothing at all is drawn, not even the accent dot, when there is neither a label nor a name.
    if (groupLabel == null && collectionName == null) return

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The accent dot is coloured from the group even when the network prefix replaced the
        // label, and groupAccentColor receives null for a collection with no group.
        Box(
            modifier = Modifier
                .size(7.dp)
                .clip(CircleShape)
                .background(groupAccentColor(group))
        )
        if (groupLabel != null) {
            Text(
                text = groupLabel,
                color = HeroTextSecondary,
                maxLines = 1,
                style = ZenvariaTypography.caption.copy(
                    fontSize = fontSize.sp,
                    fontWeight = FontWeight.SemiBold,
                    shadow = TextShadow
                )
            )
        }
        // The "›" separator appears only between a label and a name, never at either end of the
        // row.
        if (groupLabel != null && collectionName != null) {
            Text(
                text = "\u203a",
                color = HeroTextSecondary,
                style = ZenvariaTypography.caption.copy(
                    fontSize = fontSize.sp,
                    shadow = TextShadow
                )
            )
        }
        if (collectionName != null) {
            Text(
                text = collectionName,
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ZenvariaTypography.caption.copy(
                    fontSize = fontSize.sp,
                    fontWeight = FontWeight.Bold,
                    shadow = TextShadow
                )
            )
        }
    }
}

@Composable
fun renderButton(text: String, fillMaxWidth: Boolean, onClick: () -> Unit) {
    // Focus is tracked locally only to colour the border, since the white fill stays the same in
    // both states.
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(12.dp)
    // onFocusChanged sits before clickable in the chain so that it observes the focus target
    // clickable adds; moving it after clickable would leave the border stuck in its unfocused
    // state.
    Box(
        modifier = (if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier)
            .clip(shape)
            .background(Color.White)
            .border(2.dp, if (focused) Color(0xFF7C4DFF) else Color.Transparent, shape)
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The label is drawn in the current background colour, so on the white fill it reads as
        // the inverse of the screen.
        Text(
            text = text,
            color = currentBackgroundColor(),
            maxLines = 1,
            style = ZenvariaTypography.body.copy(fontSize = 15.sp, fontWeight = FontWeight.Bold)
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun renderMetaRow(item: MediaItem, showAwards: Boolean) {
    val context = LocalContext.current
    // The list is rebuilt only when one of the listed fields or showAwards changes; any field read
    // in the builder but missing from these keys would go stale.
    val metaItems = remember(
        item.year,
        item.releaseDate,
        item.duration,
        item.imdbRating,
        item.rating,
        item.awards,
        item.isAwardNominated,
        item.isAwardWinner,
        showAwards
    ) {
        buildList {
            // The awards chip comes first and only when the caller allows awards and the text is
            // non-blank.
            item.awards?.takeIf { showAwards && !it.isBlank() }?.let {
                add(AwardMetaItem(it, item.isAwardNominated, item.isAwardWinner))
            }
            // The year wins when it is non-blank; otherwise releaseDate is used, and a blank
            // releaseDate leaves no date entry.
            val date = (item.year?.takeIf { !it.isBlank() } ?: item.releaseDate).takeIf { !it.isBlank() }
            if (date != null) add(TextMetaItem(date))
            // Items without a known runtime report "0m"
            val duration = item.duration.takeIf { !it.isBlank() && it != "0m" }
            if (duration != null) add(TextMetaItem(duration))
            // The IMDb and rating entries carry no value of their own; renderMetaItem reads the
            // numbers back from the item when drawing.
            if (parseImdbRating(item.imdbRating) != null) add(ImdbMetaItem)
            // A parsed rating of exactly zero counts as missing, so unrated items show no rating
            // badge.
            if (parseRating(item.rating) > 0f) add(RatingMetaItem)
        }
    }
    // With no entries the composable returns before the FlowRow, so it takes no space in the
    // caller's Column.
    if (metaItems.isEmpty()) return

    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Each separator lives in the same Row as the item after it, so FlowRow wraps the pair as
        // one unit and a separator never dangles at the end of a line.
        metaItems.forEachIndexed { index, meta ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Every entry except the first is preceded by "|"; for example, date, duration and
                // IMDb render as date | duration | IMDb.
                if (index > 0) {
                    Text(
                        text = "|",
                        color = Color.White.copy(alpha = 0.5f),
                        style = ZenvariaTypography.caption.copy(fontSize = 13.sp, shadow = TextShadow)
                    )
                }
                // The app-wide image loader from the context is passed down for the rating badge
                // only.
                renderMetaItem(meta, item, context.imageLoader)
            }
        }
    }
}

/** Fills the available space and pins the content to the bottom, [bottomPadding] above the edge. */
@Composable
fun renderBottomAnchored(
    bottomPadding: Dp,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The policy is recreated only when bottomPadding changes, so the Layout keeps the same policy
    // across recompositions.
    val measurePolicy = remember(bottomPadding) {
        MeasurePolicy { measurables, constraints ->
            val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
            val placeables = measurables.map { it.measure(looseConstraints) }
            val bottom = bottomPadding.roundToPx()
            // The layout always takes the full incoming maximum size, which is why the caller's
            // modifier gets fillMaxSize.
            layout(constraints.maxWidth, constraints.maxHeight) {
                // All children are placed at the same spot and overlap: their bottom edge sits
                // bottomPadding above the layout's bottom. For example, maxHeight 1000 px, padding
                // 72 px and a child 300 px tall gives y = 628.
                placeables.forEach { placeable ->
                    placeable.placeRelative(0, constraints.maxHeight - bottom - placeable.height)
                }
            }
        }
    }
    Layout(content = content, modifier = modifier.fillMaxSize(), measurePolicy = measurePolicy)
}

@Composable
fun renderCardDetails(
    collection: MediaCollection,
    hasMovies: Boolean,
    hasSeries: Boolean,
    compact: Boolean,
    modifier: Modifier = Modifier
) {
    // A compact card uses a smaller logo and smaller type but a wider column (520 dp against 440
    // dp).
    val logoHeight = if (compact) 44.dp else 56.dp
    Column(
        modifier = modifier.width(if (compact) 520.dp else 440.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // A blank logo URL falls back to the title text, so a card always shows either a logo or a
        // title.
        val logoUrl = collection.logoUrl?.takeIf { !it.isBlank() }
        if (logoUrl != null) {
            renderLogo(logoUrl, collection.title, logoHeight)
        } else {
            Text(
                text = collection.title,
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = ZenvariaTypography.heroTitle.copy(
                    fontSize = if (compact) 26.sp else 34.sp,
                    fontWeight = FontWeight.Bold,
                    shadow = TextShadow,
                    lineHeight = if (compact) 31.sp else 40.sp
                )
            )
        }

        // A source key with the network prefix takes precedence over the group, as it does in
        // renderMetaLine, but here the singular "Canal" is used.
        val groupLabel = if (collection.sourceKey.startsWith("tmdb_network:")) {
            "Canal"
        } else {
            // The when has no else, so it must cover every group value; adding a group means
            // adding a label here.
            when (collection.group) {
                null -> null
                CollectionGroup.FEATURED -> "Destaque"
                CollectionGroup.SERVICE -> "Serviço"
                CollectionGroup.GENRE -> "Gênero"
                CollectionGroup.DECADE -> "Década"
                CollectionGroup.FRANCHISE -> "Franquia"
                CollectionGroup.NETWORK -> "Canal ou marca"
                CollectionGroup.AWARD -> "Premiação"
                CollectionGroup.STUDIO -> "Produtora"
            }
        }
        // With neither movies nor series, the content label is dropped rather than shown empty.
        val contentLabel = when {
            hasMovies && hasSeries -> "Filmes e séries"
            hasMovies -> "Filmes"
            hasSeries -> "Séries"
            else -> null
        }
        // Missing parts are removed before joining; for example, FRANCHISE with movies only gives
        // "Franquia  |  Filmes", and a collection with no group and no content shows no line.
        val metaParts = listOfNotNull(groupLabel, contentLabel)
        if (metaParts.isNotEmpty()) {
            Text(
                text = metaParts.joinToString("  |  "),
                color = Color.White.copy(alpha = 0.88f),
                maxLines = 1,
                style = ZenvariaTypography.caption.copy(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    shadow = TextShadow
                )
            )
        }

        // The description is trimmed, and a description that is empty after trimming is skipped
        // entirely.
        val description = collection.description?.trim()?.takeIf { it.isNotEmpty() }
        if (description != null) {
            Text(
                text = description,
                color = Color.White.copy(alpha = 0.9f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = ZenvariaTypography.body.copy(
                    fontSize = if (compact) 13.sp else 12.sp,
                    shadow = TextShadow,
                    lineHeight = if (compact) 18.sp else 16.sp
                )
            )
        }
    }
}

@Composable
fun renderCompactHero(
    heroState: StateFlow<HeroState>,
    collection: MediaCollection?,
    hasMovies: Boolean,
    hasSeries: Boolean,
    onDetails: (MediaItem) -> Unit,
    modifier: Modifier
) {
    // Each new HeroState from the flow recomposes this hero.
    val state by heroState.collectAsState()
    val backgroundColor = currentBackgroundColor()
    BoxWithConstraints(modifier = modifier.clipToBounds()) {
        val density = LocalDensity.current
        // The backdrop comes from the focused item when there is one, otherwise from the
        // collection; with no URL only the gradient is drawn.
        val backdropUrl = resolveBackdropUrl(state.item, collection)
        if (backdropUrl != null) {
            // The request size is the box's own pixel size, kept at least 1 px in each dimension
            // even when the box measures zero.
            val sizePx = with(density) {
                maxWidth.roundToPx().coerceAtLeast(1) to maxHeight.roundToPx().coerceAtLeast(1)
            }
            BackdropImage(backdropUrl, sizePx, Modifier.fillMaxSize())
        }
        // The gradient runs from transparent at the top to the screen background at the bottom,
        // fading the image into the page behind the text.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    drawRect(Brush.verticalGradient(listOf(Color.Transparent, backgroundColor)))
                }
        )
        // Positional arguments: three overview lines, a 40 dp logo height and the "Detalhes"
        // button, with the details pinned to the bottom-start corner.
        renderHeroDetails(
            state,
            collection,
            hasMovies,
            hasSeries,
            3,
            40.dp,
            "Detalhes",
            onDetails,
            Modifier
                .align(Alignment.BottomStart)
                .padding(16.dp)
        )
    }
}

@Composable
fun renderHeroSheet(
    visible: Boolean,
    heroState: StateFlow<HeroState>,
    onDismiss: () -> Unit,
    onDetails: (MediaItem) -> Unit
) {
    val state by heroState.collectAsState()
    // The sheet needs both the visible flag and a focused item, so a visible sheet with no item
    // shows neither scrim nor content.
    val showSheet = visible && state.item != null
    // The scrim is given the same flag and is drawn before the sheet, so it sits underneath it.
    SheetScrim(showSheet)
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        if (showSheet) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                // The sheet's height is capped at this box's maxHeight, which is the full screen
                // height available here.
                renderHeroSheetContent(state, maxHeight, onDismiss, onDetails)
            }
        }
    }
}

@Composable
fun renderHeroSheetContent(
    state: HeroState,
    maxSheetHeight: Dp,
    onDismiss: () -> Unit,
    onDetails: (MediaItem) -> Unit
) {
    // With no item there is nothing to show, and renderHeroSheet already hides the sheet in that
    // case.
    val item = state.item ?: return
    val density = LocalDensity.current
    // The drag offset is kept as pixels in a float state; it moves the sheet through offset, which
    // runs in the layout phase.
    val dragOffset = remember { mutableFloatStateOf(0f) }
    // Dragging the sheet further down than this dismisses it
    val dismissThreshold = with(density) { 110.dp.toPx() }
    // The offset is never allowed below zero, so the sheet can only be dragged down, never up past
    // its resting place.
    val dragState = rememberDraggableState { delta ->
        dragOffset.floatValue = (dragOffset.floatValue + delta).coerceAtLeast(0f)
    }
    val cornerRadius = 22.dp
    val shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
    val sheetColor = Color(0xFF17171C)
    // Offset is applied before clip and background, so the whole sheet, including its rounded top,
    // slides down as one piece.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = maxSheetHeight)
            .offset { IntOffset(0, dragOffset.floatValue.roundToInt()) }
            .clip(shape)
            .background(sheetColor)
            // Swallows taps so they don't reach the content behind the sheet
            .pointerInput(Unit) { detectTapGestures { } }
    ) {
        // Only the top part (handle and image) responds to drags; the details below scroll on
        // their own, so vertical drags there are not read as dismissal.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .draggable(
                    state = dragState,
                    orientation = Orientation.Vertical,
                    onDragStopped = {
                        if (dragOffset.floatValue > dismissThreshold) {
                            // Dismissal is left to the caller, and the offset is not reset here,
                            // so the sheet stays where it was dropped until the caller hides it.
                            onDismiss()
                        } else {
                            // A drag that ends short of the threshold jumps back to zero at once,
                            // with no animation.
                            dragOffset.floatValue = 0f
                        }
                    }
                )
        ) {
            // Drag handle
            Box(
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 12.dp)
                    .align(Alignment.CenterHorizontally)
                    .size(40.dp, 4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color.White.copy(alpha = 0.3f))
            )
            val imageCorner = 14.dp
            BoxWithConstraints(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(imageCorner))
                    .background(Color.White.copy(alpha = 0.06f))
            ) {
                // The collection is passed as null, so a sheet with an item that has no backdrop
                // or image shows only the faint placeholder fill.
                val backdropUrl = resolveBackdropUrl(item, null)
                if (backdropUrl != null) {
                    val sizePx = with(density) {
                        maxWidth.roundToPx().coerceAtLeast(1) to maxHeight.roundToPx().coerceAtLeast(1)
                    }
                    BackdropImage(backdropUrl, sizePx, Modifier.fillMaxSize())
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .drawBehind {
                            // The image fades into the sheet colour rather than the screen
                            // background, so it blends into the sheet below.
                            drawRect(Brush.verticalGradient(listOf(Color.Transparent, sheetColor)))
                        }
                )
            }
        }
        // weight with fill false lets the details take at most the height that remains under the
        // cap, so short content shrinks the sheet while long content scrolls.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
        ) {
            val horizontalPadding = 18.dp
            // Positional arguments: the collection is null with no movies or series, six overview
            // lines and no logo height; the logo is hidden and the button spans the full width.
            renderHeroDetails(
                state,
                null,
                false,
                false,
                6,
                0.dp,
                "Ver detalhes",
                onDetails,
                Modifier.padding(horizontalPadding, 14.dp, horizontalPadding, 20.dp),
                showLogo = false,
                fillButtonWidth = true
            )
        }
    }
}

@Composable
fun renderCollectionHero(
    heroState: StateFlow<HeroState>,
    collection: MediaCollection?,
    hasMovies: Boolean,
    hasSeries: Boolean,
    halfWidthDetails: Boolean,
    heroHeight: Dp,
    onDetails: (MediaItem) -> Unit,
    modifier: Modifier
) {
    val state by heroState.collectAsState()
    val backgroundColor = currentBackgroundColor()
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // The backdrop is requested at the full screen width and the hero height, not at the measured
    // box size, and is recomputed only when configuration, density or heroHeight change.
    val backdropSize = remember(configuration, density, heroHeight) {
        with(density) {
            val widthPx = configuration.screenWidthDp.dp.roundToPx()
            val heightPx = heroHeight.roundToPx()
            widthPx.coerceAtLeast(1) to heightPx.coerceAtLeast(1)
        }
    }
    // heightIn with a minimum lets the box grow past heroHeight when the details need more room,
    // while the backdrop and gradient stretch with matchParentSize.
    Box(modifier = modifier.heightIn(min = heroHeight).clipToBounds()) {
        val backdropUrl = resolveBackdropUrl(state.item, collection)
        if (backdropUrl != null) {
            BackdropImage(backdropUrl, backdropSize, Modifier.matchParentSize())
        }
        Box(
            modifier = Modifier
                .matchParentSize()
                .drawBehind {
                    drawRect(Brush.verticalGradient(listOf(Color.Transparent, backgroundColor)))
                    // In half-width mode an extra left-to-right gradient darkens the side where
                    // the narrower details column sits.
                    if (halfWidthDetails) {
                        drawRect(Brush.horizontalGradient(listOf(backgroundColor, Color.Transparent)))
                    }
                }
        )
        val hasItem = state.item != null
        val horizontalPadding = 42.dp
        // The collection name is shown only while an item is focused; with nothing focused,
        // renderHeroDetails already shows the collection card, so the meta line gives just the
        // group.
        renderMetaLine(
            collection,
            hasItem,
            Modifier
                .align(Alignment.TopStart)
                .padding(start = horizontalPadding, top = 16.dp)
        )
        val logoHeight = 48.dp
        // The top padding equals the logo height, which keeps at least that much space between the
        // details and the meta line above them.
        renderHeroDetails(
            state,
            collection,
            hasMovies,
            hasSeries,
            3,
            logoHeight,
            "Detalhes",
            onDetails,
            Modifier
                .align(Alignment.BottomStart)
                .padding(horizontalPadding, logoHeight, horizontalPadding, 14.dp)
                .fillMaxWidth(if (halfWidthDetails) 0.55f else 1f)
        )
    }
}

@Composable
fun renderHeroDetails(
    state: HeroState,
    collection: MediaCollection?,
    hasMovies: Boolean,
    hasSeries: Boolean,
    overviewMaxLines: Int,
    logoHeight: Dp,
    buttonLabel: String,
    onDetails: (MediaItem) -> Unit,
    modifier: Modifier = Modifier,
    showLogo: Boolean = true,
    fillButtonWidth: Boolean = false
) {
    // Item data takes precedence over the collection: once an item is focused, the collection only
    // decides whether awards are shown.
    val item = state.item
    if (item == null) {
        // Nothing focused yet: describe the collection itself
        if (collection != null) {
            renderCardDetails(collection, hasMovies, hasSeries, true, modifier)
        }
        return
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // A logo requires both showLogo and a non-blank URL; the title text is still drawn under
        // the logo.
        val logoUrl = state.logoUrl?.takeIf { showLogo && !it.isBlank() }
        if (logoUrl != null) {
            renderLogo(logoUrl, item.title, logoHeight)
        }
        Text(
            text = item.title,
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = ZenvariaTypography.heroTitle.copy(
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                shadow = TextShadow,
                lineHeight = 25.sp
            )
        )
        // The awards chip is shown only inside collections of the AWARD group.
        renderMetaRow(item, collection?.group == CollectionGroup.AWARD)

        // The genre line is recomputed only when the id, media type or genre ids change; TV items
        // look names up in the TV table, and every other type uses the movie table.
        val genres = remember(item.id, item.mediaType, item.genreIds) {
            val genreNames: Map<Int, String> = if (item.mediaType == MediaType.TV) TvGenres else MovieGenres
            // Ids with no name in the table are dropped before the limit of three, so the three
            // names can come from more than three ids; if no id matches, the line is empty and
            // skipped.
            item.genreIds.mapNotNull { genreNames[it] }.take(3).joinToString(" \u00b7 ")
        }
        if (genres.isNotEmpty()) {
            Text(
                text = genres,
                color = HeroTextSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ZenvariaTypography.caption.copy(fontSize = 13.sp, shadow = TextShadow)
            )
        }

        // The cleaned overview is cached per overview string; unlike the genres, the overview Text
        // is drawn even when the result is empty.
        val overview = remember(item.overview) { cleanOverview(item.overview) }
        Text(
            text = overview,
            color = Color.White.copy(alpha = 0.88f),
            overflow = TextOverflow.Ellipsis,
            maxLines = overviewMaxLines,
            style = ZenvariaTypography.body.copy(
                fontSize = 13.sp,
                shadow = TextShadow,
                lineHeight = 18.sp
            )
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The callback receives the item captured in this composition, that is, the one on screen
        // when the button was built.
        renderButton(buttonLabel, fillButtonWidth, onClick = { onDetails(item) })
    }
}

@Composable
fun renderHeroBackground(
    heroState: StateFlow<HeroState>,
    trailerSettings: TrailerSettings,
    collection: MediaCollection?,
    heroHeight: Dp,
    isActive: Boolean,
    trailer: TrailerController,
    lastFocusAtMs: () -> Long,
    backdropAlpha: () -> Float
) {
    val state by heroState.collectAsState()
    val item = state.item
    val backdropUrl = resolveBackdropUrl(item, collection)
    // The last non-null backdrop URL is kept, so moving focus to something without an image leaves
    // the previous backdrop up instead of flashing empty.
    var displayedBackdrop by remember { mutableStateOf<String?>(null) }
    // A null URL never clears the displayed backdrop; only a new non-null URL replaces it, one
    // composition after it appears.
    LaunchedEffect(backdropUrl) {
        if (backdropUrl != null) {
            displayedBackdrop = backdropUrl
        }
    }

    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // The full-screen pixel size is used for the backdrop request and is recomputed only on
    // configuration or density changes.
    val screenSize = remember(configuration, density) {
        with(density) {
            val widthPx = configuration.screenWidthDp.dp.roundToPx()
            val heightPx = configuration.screenHeightDp.dp.roundToPx()
            widthPx.coerceAtLeast(1) to heightPx.coerceAtLeast(1)
        }
    }

    val selectionKey = state.selectionKey
    // Each new selection resets the trailer controller before any player for it is created.
    LaunchedEffect(selectionKey) {
        trailer.reset()
    }
    val trailerReady = trailer.isReady.value
    // The controller is updated with the active flag when readiness or the selection changes; a
    // change in isActive alone does not rerun this effect.
    LaunchedEffect(trailerReady, selectionKey) {
        trailer.update(isActive)
    }

    // A trailer is used only when there is a URL and an item, trailers are enabled, and the
    // controller reports neither blocked nor error; otherwise trailerUrl is null and no player is
    // composed.
    var trailerUrl = state.trailerUrl
    if (trailerUrl == null || item == null || !trailerSettings.enabled ||
        trailer.isBlocked.value || trailer.hasError.value
    ) {
        trailerUrl = null
    }
    val mode = trailerSettings.mode
    // While a corner trailer plays, the backdrop is hidden behind black
    val coverBackdrop = trailer.isPlaying.value && mode != "fullscreen"
    // The corner trailer's opacity eases in and out over 360 ms as playback starts and stops,
    // while the black cover switches instantly.
    val cornerAlpha = animateFloatAsState(
        targetValue = if (coverBackdrop) 1f else 0f,
        animationSpec = tween(durationMillis = 360, easing = FastOutSlowInEasing),
        label = "collection-corner-trailer"
    )
    // Sound is all or nothing: volume 1 when enabled, else 0.
    val volume = if (trailerSettings.soundEnabled) 1f else 0f
    val backgroundColor = currentBackgroundColor()

    Box(modifier = Modifier.fillMaxSize()) {
        // The backdrop is drawn first, at the bottom of the stack.
        val shownBackdrop = displayedBackdrop
        if (shownBackdrop != null) {
            BackdropImage(shownBackdrop, screenSize, Modifier.fillMaxSize())
        }
        // The black cover sits above the backdrop but below the fullscreen player and the
        // gradient; it is only used in corner mode.
        if (coverBackdrop) {
            Box(modifier = Modifier.fillMaxSize().background(Color.Black))
        }
        val delaySeconds = trailerSettings.delaySeconds
        // The mode string "fullscreen" chooses a full-size player; any other mode value gives the
        // corner player further down.
        if (trailerUrl != null && mode == "fullscreen") {
            // Keying on the controller's sessionId discards and recreates the player whenever that
            // id changes.
            key(trailer.sessionId.intValue) {
                TrailerPlayer(
                    trailerUrl,
                    Modifier.fillMaxSize(),
                    delaySeconds * 1000L,
                    volume,
                    PlaybackPurpose.BACKGROUND,
                    true,
                    isActive,
                    onPlayingChanged = { trailer.onPlayingChanged(it) },
                    onFinished = { trailer.onFinished() }
                )
            }
        }
        // Only this gradient layer fades with the chrome alpha; the backdrop and any fullscreen
        // trailer under it stay fully visible.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { alpha = backdropAlpha() }
                .drawBehind {
                    // The gradient reaches the background colour at heroHeight and, with the
                    // default clamp tiling, stays that colour all the way below it.
                    drawRect(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, backgroundColor),
                            endY = heroHeight.toPx()
                        )
                    )
                }
        )
        // The corner player covers the right 62% of the width and extends 28 dp below the hero
        // height.
        if (trailerUrl != null && mode != "fullscreen") {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .fillMaxWidth(0.62f)
                    .height(28.dp + heroHeight)
                    .clipToBounds()
                    .graphicsLayer { alpha = cornerAlpha.value }
            ) {
                // Both players share the same sessionId key and callbacks, so a session change
                // restarts whichever one is shown.
                key(trailer.sessionId.intValue) {
                    TrailerPlayer(
                        trailerUrl,
                        Modifier.fillMaxSize(),
                        delaySeconds * 1000L,
                        volume,
                        PlaybackPurpose.BACKGROUND,
                        false,
                        isActive,
                        onPlayingChanged = { trailer.onPlayingChanged(it) },
                        onFinished = { trailer.onFinished() }
                    )
                }
                // A left-to-right gradient over the player fades the trailer's left edge into the
                // background.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .drawBehind {
                            drawRect(Brush.horizontalGradient(listOf(backgroundColor, Color.Transparent)))
                        }
                )
            }
        }
    }
}

@Composable
fun renderHeroOverlay(
    heroState: StateFlow<HeroState>,
    showOverview: Boolean,
    collection: MediaCollection?,
    hasMovies: Boolean,
    hasSeries: Boolean,
    showMetaLine: Boolean,
    largeInset: Boolean,
    modifier: Modifier
) {
    // The State object is kept and read through .value, so the whole overlay recomposes on each
    // new HeroState.
    val state = heroState.collectAsState()
    val item = state.value.item
    val horizontalPadding = 42.dp
    Box(modifier = modifier.padding(start = horizontalPadding, end = horizontalPadding)) {
        if (showMetaLine) {
            renderMetaLine(
                collection,
                item != null,
                Modifier
                    .align(Alignment.TopStart)
                    .padding(top = 18.dp)
            )
        }
        // The large inset lifts the content 72 dp instead of 44 dp above the bottom and also
        // enlarges the logo.
        val bottomInset = if (largeInset) 72.dp else 44.dp
        if (item != null) {
            // With a focused item the overlay shows its logo or title, meta row and optional
            // overview; otherwise it falls back to the collection card, and with neither nothing
            // is drawn.
            renderBottomAnchored(bottomInset) {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    val logoUrl = state.value.logoUrl
                    // Here the logo replaces the title text, unlike renderHeroDetails, which shows
                    // both.
                    if (logoUrl != null && !logoUrl.isBlank()) {
                        renderLogo(logoUrl, item.title, if (largeInset) 56.dp else 44.dp)
                    } else {
                        Text(
                            text = item.title,
                            color = Color.White,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = ZenvariaTypography.heroTitle.copy(
                                fontWeight = FontWeight.Bold,
                                shadow = TextShadow
                            )
                        )
                    }
                    renderMetaRow(item, collection?.group == CollectionGroup.AWARD)
                    // The overview is cleaned on every recomposition here, with no remember.
                    if (showOverview) {
                        Text(
                            text = cleanOverview(item.overview),
                            color = Color.White.copy(alpha = 0.88f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = ZenvariaTypography.body.copy(shadow = TextShadow)
                        )
                    }
                }
            }
        } else if (collection != null) {
            // The non-compact card is used, so it is 440 dp wide with the larger title.
            renderBottomAnchored(bottomInset) {
                renderCardDetails(collection, hasMovies, hasSeries, false)
            }
        }
    }
}

@Composable
fun renderHeroScene(
    heroState: StateFlow<HeroState>,
    trailerSettings: StateFlow<TrailerSettings>,
    collection: MediaCollection?,
    hasMovies: Boolean,
    hasSeries: Boolean,
    isActive: Boolean,
    trailer: TrailerController,
    lastFocusAtMs: () -> Long,
    overlay: @Composable () -> Unit,
    footer: @Composable () -> Unit
) {
    val settings = trailerSettings.collectAsState()
    // The chrome fades only while a trailer is playing in fullscreen mode; a corner trailer leaves
    // it visible.
    val fullscreenTrailer = trailer.isPlaying.value && settings.value.mode == "fullscreen"
    // Fades the screen chrome out while a fullscreen trailer plays
    val chromeAlpha = remember { Animatable(1f) }
    // Each change of the flag restarts the animation from the current alpha, so quick toggles
    // reverse mid-fade.
    LaunchedEffect(fullscreenTrailer) {
        chromeAlpha.animateTo(if (fullscreenTrailer) 0f else 1f)
    }
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // The BoxWithConstraints maxHeight is used as the hero height, so the background gradient
        // spans the whole box, and the alpha is passed as a lambda so the background reads it only
        // while drawing.
        renderHeroBackground(
            heroState,
            settings.value,
            collection,
            maxHeight,
            isActive,
            trailer,
            lastFocusAtMs,
            backdropAlpha = { chromeAlpha.value }
        )
        // The alpha is read inside graphicsLayer, so the fade redraws this layer without
        // recomposing the overlay content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { alpha = chromeAlpha.value }
        ) {
            // Positional arguments: the overview and meta line are shown, with the small bottom
            // inset.
            renderHeroOverlay(heroState, true, collection, hasMovies, hasSeries, true, false, Modifier.fillMaxSize())
            overlay()
        }
        // The footer is outside the fading box, so it stays fully visible during a fullscreen
        // trailer.
        footer()
    }
}

@Composable
fun renderMetaText(text: String) {
    Text(
        text = text,
        color = Color.White,
        maxLines = 1,
        style = ZenvariaTypography.caption.copy(
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            shadow = TextShadow
        )
    )
}

@Composable
fun renderMetaItem(meta: HeroMetaItem, item: MediaItem, imageLoader: ImageLoader) {
    // The IMDb and rating entries are singletons; their values come from the item, not from the
    // meta entry.
    when (meta) {
        is TextMetaItem -> renderMetaText(meta.text)
        is AwardMetaItem -> renderChip(meta)
        ImdbMetaItem -> ImdbBadge(rating = item.imdbRating, logoHeight = 17.dp, fontSize = 11f, shadow = TextShadow)
        RatingMetaItem -> RatingBadge(item.rating, imageLoader, 34.dp, 14f, TextShadow)
    }
}

@Composable
fun renderLogo(
    url: String,
    contentDescription: String?,
    height: Dp,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Decoded at the on-screen size so large logos don't waste memory
    val request = remember(url, height, density) {
        // The decode width is always 320 dp, matching the displayed width, while the height
        // follows the parameter; both are at least 1 px.
        val widthPx = with(density) { 320.dp.roundToPx() }.coerceAtLeast(1)
        val heightPx = with(density) { height.roundToPx() }.coerceAtLeast(1)
        // The pixel size is part of both cache keys, so the same URL at two sizes is cached twice;
        // for example, 48 dp at density 2.0 gives "<url>|640x96".
        val cacheKey = "$url|${widthPx}x$heightPx"
        // A software ARGB_8888 bitmap is requested with hardware bitmaps disabled; INEXACT
        // precision lets the decoder return a size that only approximates the target, and
        // crossfade 0 shows the logo without a fade.
        ImageRequest.Builder(context)
            .data(url)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .allowHardware(false)
            .size(widthPx, heightPx)
            .precision(Precision.INEXACT)
            .memoryCacheKey(cacheKey)
            .diskCacheKey(cacheKey)
            .crossfade(0)
            .build()
    }
    // ContentScale.Fit with a start alignment keeps the logo's aspect ratio inside the 320 dp box
    // and aligns it to the left.
    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier.height(height).width(320.dp),
        alignment = Alignment.CenterStart,
        contentScale = ContentScale.Fit
    )
}

fun calculateItemWidth(
    availableWidthDp: Float,
    paddingDp: Float,
    gapDp: Float,
    visibleItems: Int
): Float {
    // A count of zero or less is treated as one item.
    val visibleCount = visibleItems.coerceAtLeast(1)
    val totalGaps = gapDp * (visibleCount - 1)
    // Padding is applied on both sides, and there is one gap fewer than the number of items; for
    // example, 1000 dp width, 40 dp padding, 12 dp gaps and 5 items gives 1000 − 80 − 48 = 872, so
    // 174.4 dp per item.
    val usable = availableWidthDp - (paddingDp * 2) - totalGaps
    val width = usable / visibleCount
    // Widths never go below 72 dp, even if the items then no longer fit in the available width.
    return width.coerceAtLeast(72f)
}

fun resolveBackdropUrl(item: MediaItem?, collection: MediaCollection?): String? {
    // A focused item never falls back to the collection: if both its backdrop and its image URL
    // are blank, the result is null.
    if (item != null) {
        item.backdropUrl?.takeIf { !it.isBlank() }?.let { return it }
        // The item's imageUrl is used when the backdrop is missing or blank.
        return item.imageUrl.takeIf { !it.isBlank() }
    }
    // With no item, the collection's backdrop is preferred and its cover is used only when the
    // backdrop is missing or blank.
    collection?.backdropUrl?.takeIf { !it.isBlank() }?.let { return it }
    return collection?.coverUrl?.takeIf { !it.isBlank() }
}

fun sidePanelWidth(layout: HeroLayout, screenWidth: Dp): Dp {
    // Widths are chosen by the layout's position in its enum: the first three positions take a
    // share of the screen clamped to a range, and positions 3 and 4 get no side panel.
    return when (layout.ordinal) {
        // For example, an 800 dp screen gives 360 dp, which is clamped to 330 dp; a 400 dp screen
        // gives 180 dp, which is raised to 235 dp.
        0 -> (screenWidth * 0.45f).coerceIn(235.dp, 330.dp)
        1 -> (screenWidth * 0.46f).coerceIn(250.dp, 420.dp)
        2 -> (screenWidth * 0.34f).coerceIn(260.dp, 440.dp)
        // Any position past 4 throws, so adding a layout constant requires a new branch here.
        3, 4 -> 0.dp
        else -> throw NoWhenBranchMatchedException()
    }
}

fun resolveHeroLayout(deviceType: DeviceType, isLandscape: Boolean): HeroLayout {
    // The device type is matched by enum position: the first maps to TV, whatever the orientation,
    // and the next two split by orientation. Any further position throws.
    return when (deviceType.ordinal) {
        0 -> HeroLayout.TV
        1 -> if (isLandscape) HeroLayout.TABLET_LANDSCAPE else HeroLayout.TABLET_PORTRAIT
        2 -> if (isLandscape) HeroLayout.PHONE_LANDSCAPE else HeroLayout.PHONE_PORTRAIT
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Only the two tablet layouts and phone landscape count as touch layouts; TV, phone portrait and
 * any other layout return false.
 */
fun isTouchLayout(layout: HeroLayout): Boolean {
    return layout == HeroLayout.TABLET_LANDSCAPE ||
        layout == HeroLayout.TABLET_PORTRAIT ||
        layout == HeroLayout.PHONE_LANDSCAPE
}
