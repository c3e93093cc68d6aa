package app.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar

/**
 * The discover genres the filter panel offers: GenreCatalog.ALL_GENRES (each with its movie and
 * TV genre ids, a keyword id where TMDB has no genre for a type). GenreCatalog itself stays out:
 * its other members name a row Category enum and MediaItem fields that stand nowhere.
 */
val DISCOVER_GENRES: List<GenreOption> = listOf(
    discoverGenre(28, "Ação", movieId = 28, tvId = 10759),
    discoverGenre(35, "Comédia", movieId = 35, tvId = 35),
    discoverGenre(80, "Crime", movieId = 80, tvId = 80),
    discoverGenre(9648, "Mistério", movieId = 9648, tvId = 9648),
    discoverGenre(878, "Ficção científica", movieId = 878, tvId = 10765),
    discoverGenre(53, "Suspense", movieId = 53, tvId = null, keywordId = 316362),
    discoverGenre(18, "Drama", movieId = 18, tvId = 18),
    discoverGenre(27, "Terror", movieId = 27, tvId = null, keywordId = 315058),
    discoverGenre(99, "Documentários", movieId = 99, tvId = 99),
    discoverGenre(10749, "Romance", movieId = 10749, tvId = null, keywordId = 9840),
    discoverGenre(16, "Animação", movieId = 16, tvId = 16),
    discoverGenre(10762, "Infantil", movieId = 10751, tvId = 10762),
    discoverGenre(10751, "Família", movieId = 10751, tvId = 10751),
    discoverGenre(14, "Fantasia", movieId = 14, tvId = 10765),
    discoverGenre(12, "Aventura", movieId = 12, tvId = 10759),
    discoverGenre(10764, "Reality shows", movieId = null, tvId = 10764),
    discoverGenre(10766, "Novelas", movieId = null, tvId = 10766),
    discoverGenre(36, "História", movieId = 36, tvId = null),
    discoverGenre(10402, "Música", movieId = 10402, tvId = null),
    discoverGenre(9715, "Super-heróis", movieId = null, tvId = null, keywordId = 9715),
    discoverGenre(10752, "Guerra e militar", movieId = 10752, tvId = 10768),
    discoverGenre(37, "Faroeste", movieId = 37, tvId = 37),
)

/** GenreCatalog's form of a genre: one keyword id serves both types. */
private fun discoverGenre(id: Int, name: String, movieId: Int?, tvId: Int?, keywordId: Int? = null) =
    Genre(id, name, movieGenreId = movieId, tvGenreId = tvId, movieKeywordId = keywordId, tvKeywordId = keywordId)

/** The media types the panel offers, with their labels. */
private val MEDIA_FILTER_LABELS = listOf(
    MediaFilter.ALL to "Tudo",
    MediaFilter.MOVIES to "Filmes",
    MediaFilter.TV_SHOWS to "Séries",
    MediaFilter.ANIME to "Anime",
)

/** The orders the panel offers, with their labels (no choice is [DiscoverSort.POPULAR]). */
private val SORT_LABELS = listOf(
    DiscoverSort.POPULAR to "Populares",
    DiscoverSort.NEWEST to "Mais recentes",
    DiscoverSort.TOP_RATED to "Mais bem avaliados",
)

/** FilterUtils' choices past its leading "no filter": least rating, least votes, age ratings. */
private val RATING_OPTIONS = listOf(5, 6, 7, 8, 9)
private val VOTE_OPTIONS = listOf(50, 100, 500, 1000)
private val CERTIFICATIONS = listOf("L", "10", "12", "14", "16")

/** FilterUtils.formatCertification: "L" is "Livre", else "Até N anos". */
private fun certificationLabel(value: String) = if (value == "L") "Livre" else "Até $value anos"

/** The original languages the panel offers: GenreCatalog.LANGUAGES (GenreCatalog stays out). */
private val DISCOVER_LANGUAGES = listOf(
    Country("en", "Inglês"),
    Country("ja", "Japonês"),
    Country("ko", "Coreano"),
    Country("es", "Espanhol"),
    Country("fr", "Francês"),
    Country("de", "Alemão"),
    Country("it", "Italiano"),
    Country("pt", "Português"),
    Country("hi", "Hindi"),
    Country("zh", "Chinês"),
    Country("tr", "Turco"),
    Country("ar", "Árabe"),
    Country("th", "Tailandês"),
    Country("nl", "Holandês"),
    Country("ru", "Russo"),
)

/** The decades the panel offers (a guess: the tree lists none), newest first. */
private val DECADES = (2020 downTo 1950 step 10).map { DiscoverDecade(it) }

/** The release years the panel offers: this year and the 19 before it. */
fun discoverYears(): List<Int> {
    val now = Calendar.getInstance().get(Calendar.YEAR)
    return (0 until 20).map { now - it }
}

/**
 * The search screen's filter panel for [state]: the type ([CatalogViewModel.setMediaFilter]), the
 * genre, the release year, the order, the least rating and vote count, the decade and the
 * original language ([CatalogViewModel.updateFilter]; a chosen one picked again is cleared), the
 * age rating ([CatalogViewModel.applySearchFilter]) and, while the filter is active, "Limpar filtros". As
 * [FilterPanelSpec] describes a panel: titled sections of options ([FilterPanelSection],
 * [FilterPanelOption]).
 */
@Composable
fun DiscoverFilterPanel(state: SearchState, viewModel: CatalogViewModel) {
    val filter = state.discoverFilter
    val sections = listOf(
        FilterPanelSection(
            "Tipo",
            MEDIA_FILTER_LABELS.map { (type, label) ->
                FilterPanelOption("type_" + type.name, label, state.mediaFilter == type) { viewModel.setMediaFilter(type) }
            },
            MEDIA_FILTER_LABELS.size,
        ),
        FilterPanelSection(
            "Gênero",
            DISCOVER_GENRES.map { genre ->
                val selected = filter.genre?.id == genre.id
                FilterPanelOption("genre_" + genre.id, genre.name, selected) {
                    viewModel.updateFilter { it.copy(genre = if (selected) null else genre) }
                }
            },
            DISCOVER_GENRES.size,
        ),
        FilterPanelSection(
            "Ano",
            discoverYears().map { year ->
                val selected = filter.year == year
                FilterPanelOption("year_$year", year.toString(), selected) {
                    viewModel.updateFilter { it.copy(year = if (selected) null else year) }
                }
            } + listOfNotNull(
                if (filter.isActive()) FilterPanelOption("clear", "Limpar filtros", false) {
                    viewModel.updateFilter { DiscoverFilter(mediaFilter = it.mediaFilter) }
                } else null,
            ),
            20,
        ),
        FilterPanelSection(
            "Ordem",
            SORT_LABELS.map { (sort, label) ->
                val selected = sortOptionFor(filter.sortOption, MediaFilter.MOVIES) == sort.apiValue
                FilterPanelOption("sort_" + sort.name, label, selected) {
                    viewModel.updateFilter { it.copy(sortOption = if (selected) null else sortOptionFor(sort.apiValue, it.mediaFilter)) }
                }
            },
            SORT_LABELS.size,
        ),
        FilterPanelSection(
            "Nota",
            RATING_OPTIONS.map { rating ->
                val selected = filter.minRating == rating
                FilterPanelOption("rating_$rating", "$rating+", selected) {
                    viewModel.updateFilter { it.copy(minRating = if (selected) null else rating) }
                }
            },
            RATING_OPTIONS.size,
        ),
        FilterPanelSection(
            "Votos",
            VOTE_OPTIONS.map { votes ->
                val selected = filter.minVotes == votes
                FilterPanelOption("votes_$votes", "$votes+", selected) {
                    viewModel.updateFilter { it.copy(minVotes = if (selected) null else votes) }
                }
            },
            VOTE_OPTIONS.size,
        ),
        FilterPanelSection(
            "Década",
            DECADES.map { decade ->
                val selected = filter.decade == decade
                FilterPanelOption("decade_" + decade.start, "Anos " + decade.start, selected) {
                    // As the tree's decade choice: the year stays only while it lies inside the decade.
                    viewModel.updateFilter {
                        if (selected) it.copy(decade = null)
                        else it.copy(decade = decade, year = it.year?.takeIf { y -> y in decade.start..decade.end() })
                    }
                }
            },
            DECADES.size,
        ),
        FilterPanelSection(
            "Idioma",
            DISCOVER_LANGUAGES.map { language ->
                val selected = filter.language == language
                FilterPanelOption("language_" + language.code, language.name, selected) {
                    viewModel.updateFilter { it.copy(language = if (selected) null else language) }
                }
            },
            DISCOVER_LANGUAGES.size,
        ),
        FilterPanelSection(
            "Idade",
            CERTIFICATIONS.map { value ->
                val selected = filter.certification == value
                // Age ratings are the movies' only: the view model turns shows and anime to movies.
                FilterPanelOption("cert_$value", certificationLabel(value), selected) {
                    viewModel.applySearchFilter(if (selected) null else value)
                }
            },
            CERTIFICATIONS.size,
        ),
    )
    // Three rows show at once (the rest scroll), so the feed or grid below keeps its room.
    Column(Modifier.fillMaxWidth().heightIn(max = 108.dp).verticalScroll(rememberScrollState()).padding(top = 12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        for (section in sections) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(section.title.orEmpty(), color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp, modifier = Modifier.padding(start = 48.dp).width(72.dp))
                LazyRow(contentPadding = PaddingValues(end = 48.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(section.options, key = { it.key }) { option -> FilterChip(option) }
                }
            }
        }
    }
}

/** One option: a rounded label, filled while selected. */
@Composable
private fun FilterChip(option: FilterPanelOption) {
    Text(
        option.label,
        color = if (option.selected) Color.Black else Color.White,
        fontSize = 13.sp,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(if (option.selected) Color.White else Color(0xFF2A2A2A))
            .clickable { option.onSelect() }
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .testTag("filter_" + option.key),
    )
}
