/*
 * Builds the page content for the mobile hero pager, wrapping page indexes onto the item list and
 * remembering per-item genres, date label, rating and logo URL. The art URL is chosen from the
 * backdrop, poster and textless poster, preferring the kind held in the MobileHeroArt's shownKind.
 * A SideEffect is given the choice together with that MobileHeroArt. The result goes to
 * MobileHeroCard inside a graphics layer driven by the page offset.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.home.effects.PageOffsetSource
import app.rating.parseRating
import app.playback3.HeroArtKind
import app.playback3.MobileHeroArt
import app.ui.hero.MobileHeroCard
import app.playback3.MobileHeroLayoutSpec
import app.playback3.PosterState
import app.ui.hero.TextlessPosters
import app.ui.layer.PagerLayerBlock
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.KeyStrings
import com.zenvaria.tv.data.repository.RepositoryAction
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Pages wrap with page % items.size, so page 7 of a 5-item list shows item 2; items must not be
 * empty, or the modulo throws.
 */
fun homePagerItem(
    items: List<MediaItem>,
    useTextlessArt: Boolean,
    textlessPosters: TextlessPosters?,
    logoUrls: Map<String, String>,
    pagerState: PagerState,
    backdropFallback: MutableState<Boolean>,
    spec: MobileHeroLayoutSpec,
    onItemClick: Function4<*, *, *, *, *>
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    val item = items[page % items.size]

    val genres = remember(item.id, item.genreIds) {
        // TV items use tvGenreNames, and every other media type uses movieGenreNames.
        val genreNames = if (item.mediaType == MediaType.TV) tvGenreNames else movieGenreNames
        // Unmapped ids are dropped before the first three are kept, so ids 1, 99, 2, 3 with 99
        // unknown give the names for 1, 2 and 3.
        item.genreIds.mapNotNull { genreNames[it] }.take(3)
    }

    // Shows the release date as "d MMM" when it parses, otherwise the item's year.
    val dateLabel = remember(item.id, item.releaseDate, item.year) {
        val releaseDate = item.releaseDate
        // Null or blank dates skip parsing and show the year.
        if (releaseDate != null && !releaseDate.isBlank()) {
            // A parse exception or a null parse result falls back to item.year.
            runCatching {
                // The English locale makes month abbreviations parse and print the same whatever
                // the device language is.
                val locale = Locale.ENGLISH
                SimpleDateFormat("d MMM yyyy", locale).parse(releaseDate)
                    ?.let { SimpleDateFormat("d MMM", locale).format(it) }
            }.getOrNull() ?: item.year
        } else {
            item.year
        }
    }

    val rating = remember(item.id, item.rating) {
        // Ratings that parseRating reads as zero or below are shown as an empty string.
        item.rating.takeIf { parseRating(it) > 0f } ?: ""
    }

    val logoUrl = remember(item.id, item.mediaType, logoUrls) {
        logoUrls[KeyStrings.join(item.id, item.mediaType, "_")]
    }

    val pageOffset = remember(page) { derivedStateOf(PageOffsetSource(pagerState, page, 3)) }

    val heroArt = remember(item.mediaType, item.id) { MobileHeroArt() }

    val backdropRaw = item.backdrop
    val posterRaw = item.poster
    val textlessRaw = textlessPosters?.let { it.urls["${item.mediaType}_${item.id}"] }
    val fallbackToBackdrop = backdropFallback.value
    val shownKind = heroArt.shownKind

    val backdrop = backdropRaw?.takeIf { !it.isBlank() }
        ?: posterRaw?.takeIf { !it.isBlank() }
        ?: ""

    val artChoice = if (!useTextlessArt) {
        // With textless art off, the backdrop always wins; it falls back to the poster and then to
        // an empty URL when both are blank.
        PosterState(backdrop, HeroArtKind.BACKDROP)
    } else run choose@{
        val poster = posterRaw?.takeIf { !it.isBlank() }
        val textless = textlessRaw?.takeIf { !it.isBlank() }
        // Stay on the kind of art already shown while its image is still available.
        when (shownKind) {
            // A textless or poster kind whose URL is now blank falls through to the fresh choice
            // below.
            HeroArtKind.TEXTLESS_POSTER ->
                if (textless != null) return@choose PosterState(textless, HeroArtKind.TEXTLESS_POSTER)
            HeroArtKind.POSTER ->
                if (poster != null) return@choose PosterState(poster, HeroArtKind.POSTER)
            HeroArtKind.BACKDROP ->
                return@choose PosterState(backdrop, HeroArtKind.BACKDROP)
            // Nothing has been shown yet, or the page is still waiting, so a fresh choice is made.
            HeroArtKind.WAITING, null -> Unit
        }
        when {
            // A usable textless poster wins any fresh choice.
            textless != null -> PosterState(textless, HeroArtKind.TEXTLESS_POSTER)
            // A null textless entry shows the backdrop once backdropFallback is set, and otherwise
            // WAITING with an empty URL; a present but blank entry falls to the poster, then to
            // the backdrop.
            textlessRaw == null ->
                if (fallbackToBackdrop) PosterState(backdrop, HeroArtKind.BACKDROP)
                else PosterState("", HeroArtKind.WAITING)
            else ->
                if (poster != null) PosterState(poster, HeroArtKind.POSTER)
                else PosterState(backdrop, HeroArtKind.BACKDROP)
        }
    }

    val recordShownArt = remember(artChoice, heroArt) { RepositoryAction(artChoice, 18, heroArt) }
    SideEffect(recordShownArt)

    Box(Modifier.fillMaxSize()) {
        // Backdrops and textless posters tell the card it fills the frame, while posters and
        // WAITING do not.
        val fillsFrame = artChoice.kind == HeroArtKind.BACKDROP || artChoice.kind == HeroArtKind.TEXTLESS_POSTER
        val title = item.title
        val compact = spec.compact
        val sizeModifier = Modifier.size(spec.width, spec.height)
        // Keyed on pageOffset, itself remembered per page, so the layer block is built once per
        // page.
        val layerBlock = remember(pageOffset) { PagerLayerBlock(pageOffset, 10) }
        val heroModifier = sizeModifier.graphicsLayer(layerBlock)
        val onClick = remember(onItemClick, item) { RepositoryAction(onItemClick, 19, item) }
        MobileHeroCard(
            artChoice.url,
            title,
            genres,
            dateLabel,
            rating,
            logoUrl,
            onClick,
            compact,
            fillsFrame,
            heroModifier,
        )
    }
}
