/*
 * Renders media items as focusable TV cards: a fixed-size card, a poster or landscape card with a
 * title block, and a shimmer skeleton for items still loading. MediaPosterCard chooses artwork by
 * orientation and collection status and builds an ordered, deduplicated URL list, primary image
 * first. It resizes each URL to the card's pixel width and hands the list to the artwork
 * composable inside FocusableCard. It also keeps a local focus flag that swaps artwork and
 * brightens titles. isPremiumQuality turns a quality string into the switch that adds shadows to
 * the card and its text.
 */
package app.playback3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.tv.material3.Text
import app.images.resizeBackdropUrl
import app.images.resizePosterUrl
import app.preferences.GenreTranslations
import app.preferences.LocalDisplaySettings
import app.preferences.LocalLanguageTag
import app.ui.components.FocusableCard
import app.ui.components.rememberRoundedShape
import app.ui.style.AppTheme
import app.ui.theme.LocalAppTheme
import app.ui.theme.themeTint
import app.ui.image.ImageRequest
import coil.size.Precision
import com.zenvaria.tv.data.model.CollectionType
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

/**
 * Diagonal dark gradient; an end of Offset.Infinite stretches it to the far corner of whatever
 * area it fills.
 */
val gradient: Brush = Brush.linearGradient(
    colors = listOf(Color(0xFF1F2333), Color(0xFF0D0D14)),
    start = Offset.Zero,
    end = Offset.Infinite
)

@Composable
fun MediaCard(
    item: MediaItem,
    width: Dp,
    height: Dp,
    label: String?,
    labelScale: Float,
    quality: String,
    showLabel: Boolean,
    onClick: () -> Unit
) {
    val shape = rememberRoundedShape(LocalAppTheme.current.shapes.card)
    val isPremium = isPremiumQuality(quality)
    val premiumShadow = if (isPremium) {
        Shadow(Color.Black.copy(alpha = 0.62f), Offset(0f, 1.5f), 5f)
    } else null
    // Backdrop comes before image and blank entries are dropped; distinct() keeps one entry when
    // backdrop and image are the same URL, so a card with backdrop "x" and image "x" yields ["x"].
    val imageUrls = remember(item.backdrop, item.image) {
        listOfNotNull(item.backdrop?.takeIf { it.isNotBlank() }, item.image.takeIf { it.isNotBlank() }).distinct()
    }
    val density = LocalDensity.current
    // The resize width comes from a fixed 380dp, not from the width parameter, so every MediaCard
    // asks for the same source size whatever it is drawn at; coerceAtLeast(1) keeps the pixel
    // count positive.
    val widthPx = with(density) { 380.dp.roundToPx() }.coerceAtLeast(1)
    val heightPx = with(density) { height.roundToPx() }.coerceAtLeast(1)
    // A null from resizeBackdropUrl keeps the original URL; distinct() runs again in case two
    // inputs resize to the same string.
    val sizedUrls = remember(imageUrls, widthPx) {
        imageUrls.map { url -> resizeBackdropUrl(widthPx, url) ?: url }.distinct()
    }
    // The premium shadow is chained after size, so it uses the card's fixed bounds and rounded
    // shape.
    FocusableCard(
        Modifier
            .size(width, height)
            .then(if (isPremium) Modifier.shadow(12.dp, shape) else Modifier),
        shape,
        Color(0xFF1A1A1A),
        1f,
        0.97f,
        2.5.dp,
        0.dp,
        0.dp,
        LocalAppTheme.current.colors.focusBorder,
        0f,
        Color.Unspecified,
        Color.Unspecified,
        false,
        false,
        false,
        false,
        false,
        true,
        onClick,
        null,
        null
    ) {
        MediaCardContent(sizedUrls, widthPx, heightPx, item, label, labelScale, showLabel, premiumShadow)
    }
}

@Composable
fun MediaPosterCard(
    item: MediaItem,
    width: Dp,
    isLandscape: Boolean,
    logoUrl: String? = null,
    useBackdropOnFocus: Boolean = true,
    showFocusBorder: Boolean = true,
    showLogo: Boolean = true,
    raiseOnFocus: Boolean = true,
    showBadge: Boolean = false,
    showTitle: Boolean = true,
    quality: String = "padrao",
    titleMaxLines: Int = 1,
    subtitleMaxLines: Int = 1,
    forceFocused: Boolean = false,
    focusedScale: Float = 1.045f,
    showGlow: Boolean = true,
    onFocused: () -> Unit = {},
    onClick: () -> Unit = {},
    onLongClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Placeholder items show only the shimmer skeleton and return before any state, image or logo
    // work.
    if (item.isPlaceholder) {
        MediaCardPlaceholder(width, isLandscape, showTitle, modifier)
        return
    }
    // Local focus flag, set by onFocusChange below; forceFocused can make the card look focused
    // even when this flag is false.
    var isFocused by remember { mutableStateOf(false) }
    val focused = forceFocused || isFocused
    val smallText = LocalDisplaySettings.current.useSmallText()
    // Ratio is width over height: landscape 16:9, portrait 2:3.
    val aspectRatio = if (isLandscape) 16f / 9f else 2f / 3f
    // Collections are recognised only by the "collection:" prefix on sourceId; a null sourceId
    // counts as not a collection.
    val isCollection = item.sourceId?.startsWith("collection:") == true
    // Collections prefer image, then backdrop. In landscape, a non-null but blank backdrop yields
    // null here instead of falling back to image; the URL list below still adds image afterwards.
    val baseImage = when {
        isCollection -> item.image.takeIf { it.isNotBlank() } ?: item.backdrop?.takeIf { it.isNotBlank() }
        isLandscape -> (item.backdrop ?: item.image).takeIf { it.isNotBlank() }
        else -> item.image.takeIf { it.isNotBlank() }
    }
    // Kept only when it differs from image, so focusing swaps to a genuinely different picture.
    val collectionBackdrop = if (isCollection) {
        item.backdrop?.takeIf { it.isNotBlank() && it != item.image }
    } else null
    // Collection cards never show the standard title and subtitle block below; titleBelowCard
    // decides whether they get their own title line.
    val hideTitleForCollection = isCollection && showTitle
    // The compiled when-mapping gives cases 1..4 to the types whose title sits below the card.
    val placementCase = item.collectionType?.let { TitlePlacementMappings.collectionTypeCases[it.ordinal] } ?: -1
    val placement = if (placementCase in 1..4) TitlePlacement.BELOW_CARD else TitlePlacement.OVER_IMAGE
    // Below-card placement applies only to collections; other items ignore the placement case.
    val titleBelowCard = isCollection && placement == TitlePlacement.BELOW_CARD
    val isGenre = item.collectionType == CollectionType.GENRE
    val imageUrls = remember(
        focused, useBackdropOnFocus, collectionBackdrop, baseImage, item.image, item.backdrop, isLandscape
    ) {
        val primary = if (focused && useBackdropOnFocus && collectionBackdrop != null) collectionBackdrop else baseImage
        buildList {
            if (primary != null) add(primary)
            if (baseImage != null) add(baseImage)
            if (isLandscape) {
                item.backdrop?.takeIf { it.isNotBlank() }?.let { add(it) }
                item.image.takeIf { it.isNotBlank() }?.let { add(it) }
            } else {
                item.image.takeIf { it.isNotBlank() }?.let { add(it) }
                item.backdrop?.takeIf { it.isNotBlank() }?.let { add(it) }
            }
        }.distinct()
    }
    val shape = rememberRoundedShape(LocalAppTheme.current.shapes.card)
    val isPremium = isPremiumQuality(quality)
    val premiumModifier = if (isPremium) Modifier.shadow(10.dp, shape) else Modifier
    val titleShadow = if (isPremium) {
        Shadow(Color.Black.copy(alpha = 0.55f), Offset(0f, 1.5f), 4f)
    } else null
    val placeholderColor = themeTint(Color.Gray).copy(alpha = 0.9f)
    val context = LocalContext.current
    val density = LocalDensity.current
    val widthPx = with(density) { width.roundToPx() }.coerceAtLeast(1)
    // Height comes from the width and the ratio: 200px portrait gives 200 / 0.667 = 300px, and
    // 320px landscape gives 320 / 1.778 = 180px.
    val heightPx = (widthPx / aspectRatio).toInt().coerceAtLeast(1)
    // Only plain portrait cards resize item.image as a poster; every other URL, including all
    // collection and landscape URLs, goes through backdrop resizing.
    val sizedUrls = remember(imageUrls, widthPx, isLandscape, isCollection, item.image) {
        imageUrls.map { url ->
            val resized = if (!isLandscape && !isCollection) {
                if (url == item.image) resizePosterUrl(widthPx, url) else resizeBackdropUrl(widthPx, url)
            } else {
                resizeBackdropUrl(widthPx, url)
            }
            resized ?: url
        }.distinct()
    }
    val logo = if (showLogo) logoUrl else null
    // The request is built once per logo URL, since logo is the only key; density and context come
    // from that composition. The cache key joins URL and pixel box, so at density 2 it reads
    // "url|440x128" and differently sized requests do not share entries.
    val logoRequest = remember(logo) {
        val logoWidth = with(density) { 220.dp.roundToPx() }.coerceAtLeast(1)
        val logoHeight = with(density) { 64.dp.roundToPx() }.coerceAtLeast(1)
        if (logo != null && logo.isNotBlank()) {
            val cacheKey = "$logo|${logoWidth}x$logoHeight"
            ImageRequest.Builder(context)
                .data(logo)
                .size(logoWidth, logoHeight)
                .precision(Precision.INEXACT)
                .allowHardware(true)
                .memoryCacheKey(cacheKey)
                .diskCacheKey(cacheKey)
                .crossfade(0)
                .build()
        } else null
    }
    // Collections get no overlay; other items get MediaCardOverlay with the premium title shadow.
    val overlay: (@Composable () -> Unit)? = if (isCollection) null else {
        { MediaCardOverlay(item, titleShadow) }
    }
    // Raising zIndex while focused makes this card draw above sibling cards in the same parent
    // layout.
    Column(
        modifier = modifier
            .width(width)
            .zIndex(if (focused && raiseOnFocus) 1f else 0f)
    ) {
        // The lambda is remembered per onFocused callback. It records both gain and loss in
        // isFocused but calls onFocused only on gain.
        val onFocusChange = remember(onFocused) {
            { hasFocus: Boolean ->
                isFocused = hasFocus
                if (hasFocus) onFocused()
            }
        }
        FocusableCard(
            Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio)
                .then(premiumModifier),
            shape,
            AppTheme.colors.cardBackground,
            focusedScale,
            0.97f,
            2.5.dp,
            0.dp,
            0.dp,
            AppTheme.colors.focusBorder,
            0.5f,
            Color.Unspecified,
            Color.Unspecified,
            true,
            showFocusBorder,
            false,
            showGlow,
            false,
            forceFocused,
            onClick,
            onLongClick,
            onFocusChange
        ) {
            MediaCardArtwork(
                sizedUrls, widthPx, heightPx, item, overlay, hideTitleForCollection, titleBelowCard, focused,
                placeholderColor, logoRequest, isLandscape, isCollection, showBadge, titleShadow
            )
        }
        // The standard title block is shown for non-collections when showTitle is set; collections
        // skip it here.
        if (showTitle && !hideTitleForCollection) {
            Spacer(Modifier.height(AppTheme.spacing.small))
            // Small-text mode pins the title to 14sp; both branches keep the premium shadow, which
            // is null otherwise.
            val titleStyle = if (smallText) {
                AppTheme.typography.cardTitle.copy(fontSize = 14.sp, shadow = titleShadow)
            } else {
                AppTheme.typography.cardTitle.copy(shadow = titleShadow)
            }
            val titleColor = if (focused) {
                AppTheme.colors.textPrimary
            } else {
                AppTheme.colors.textPrimary.copy(alpha = 0.85f)
            }
            Text(
                item.title,
                color = titleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = titleMaxLines,
                style = titleStyle
            )
            // First non-blank of subtitle, genres and year wins; if all three are blank, a fixed
            // label by media type is used. For example, blank subtitle and genres with year "2020"
            // give "2020".
            val subtitle = remember(item.year, item.subtitle, item.genres, item.mediaType) {
                item.subtitle?.takeIf { it.isNotBlank() }
                    ?: item.genres.takeIf { it.isNotBlank() }
                    ?: item.year.takeIf { it.isNotBlank() }
                    ?: when (item.mediaType) {
                        MediaType.TV -> "S\u00e9rie"
                        MediaType.MOVIE -> "Filme"
                        else -> "Media"
                    }
            }
            Text(
                subtitle,
                color = AppTheme.colors.textSecondary.copy(alpha = 0.85f),
                overflow = TextOverflow.Ellipsis,
                maxLines = subtitleMaxLines,
                style = AppTheme.typography.caption
            )
        }
        // Only collections whose type maps to below-card placement reach this path; genre
        // collections also get their title localized.
        if (titleBelowCard) {
            Spacer(Modifier.height(AppTheme.spacing.small))
            val title = if (isGenre) {
                val rawTitle = item.title
                val languageTag = LocalLanguageTag.current
                var localized = rawTitle
                if (rawTitle.isNotBlank()) {
                    // Underscores become hyphens so a tag like "en_US" parses to "en"; a tag that
                    // yields no language falls back to "pt", and Portuguese keeps the raw title.
                    val language = Locale.forLanguageTag(languageTag.replace('_', '-')).language
                        .lowercase(Locale.ROOT)
                        .ifBlank { "pt" }
                    if (language != "pt") {
                        // NFD splits accented letters into base plus combining mark, so after the
                        // marks are stripped, "Ação" and "acao" share the key "acao".
                        val normalized = Normalizer.normalize(rawTitle.trim().lowercase(Locale.ROOT), Normalizer.Form.NFD)
                        // Strip combining marks so accented and plain genre names match the same key
                        var key: String? = Pattern.compile("\\p{Mn}+").matcher(normalized).replaceAll("")
                        // A key missing from names is looked up as an alias; a missing alias
                        // leaves key null and the raw title stays.
                        if (!GenreTranslations.names.containsKey(key)) {
                            key = GenreTranslations.aliases[key]
                        }
                        if (key != null) {
                            val names = GenreTranslations.names[key]
                            if (names != null) {
                                // The current language wins, then the Portuguese name, then the
                                // untranslated title.
                                localized = names[language] ?: names["pt"] ?: rawTitle
                            }
                        }
                    }
                }
                localized
            } else {
                item.title
            }
            val titleStyle = if (smallText) {
                AppTheme.typography.cardTitle.copy(fontSize = 14.sp, shadow = titleShadow)
            } else {
                AppTheme.typography.cardTitle.copy(shadow = titleShadow)
            }
            val titleColor = if (focused) {
                AppTheme.colors.textPrimary
            } else {
                AppTheme.colors.textPrimary.copy(alpha = 0.85f)
            }
            Text(
                title,
                color = titleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle
            )
        }
    }
}

/**
 * Same width and aspect ratio as the real card, so swapping placeholder for content does not shift
 * the layout.
 */
@Composable
fun MediaCardPlaceholder(
    width: Dp,
    isLandscape: Boolean,
    showText: Boolean,
    modifier: Modifier
) {
    val aspectRatio = if (isLandscape) 16f / 9f else 2f / 3f
    val shape = rememberRoundedShape(AppTheme.shapes.card)
    // One shimmer value is passed to every block on this card.
    val shimmer = rememberShimmer()
    Column(modifier = modifier.width(width)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio)
                .clip(shape)
        ) {
            ShimmerBlock(Modifier.fillMaxSize(), transition = shimmer)
        }
        if (showText) {
            Spacer(Modifier.height(AppTheme.spacing.small))
            // Text bars at 70% and 50% width stand in for the title and subtitle lines and appear
            // only when showText is set.
            ShimmerBlock(
                Modifier
                    .fillMaxWidth(0.7f)
                    .height(14.dp)
                    .clip(rememberRoundedShape(AppTheme.shapes.small)),
                transition = shimmer
            )
            Spacer(Modifier.height(4.dp))
            ShimmerBlock(
                Modifier
                    .fillMaxWidth(0.5f)
                    .height(12.dp)
                    .clip(rememberRoundedShape(AppTheme.shapes.small)),
                transition = shimmer
            )
        }
    }
}

/**
 * Input is trimmed, lowercased, and has "ã" and "á" folded to "a" before matching. " Melhor " is
 * premium, while the default "padrao" and anything unlisted are not.
 */
fun isPremiumQuality(quality: String): Boolean =
    when (quality.trim().lowercase(Locale.ROOT).replace('\u00e3', 'a').replace('\u00e1', 'a')) {
        "better", "melhor", "premium", "best", "aprimorado", "melhorado", "enhanced" -> true
        else -> false
    }
