@file:JvmName("BackdropKt")

package app.home

import androidx.compose.runtime.MutableState
import app.details.GenreCatalog

/*
 * The home screen's top-level file facade, as its Java pieces call it (BackdropKt.*). No Kotlin file
 * of the tree declares these members under another name (searched: HomeScreen, HomeContent, Backdrop,
 * CarouselRow, RenderMenuContent, openHomeTv, episodeCard, renderRow, badgeText, releasePlayer, genre
 * tables), so this file holds only the members whose behaviour the callers show:
 * - the genre-name tables HomePagerItem.kt reads unqualified in app.home ([movieGenreNames],
 *   [tvGenreNames]); they are the id -> name tables the first commit already holds in
 *   app.details.GenreCatalog, so they point at those. Java pieces read movieGenreNames and drop the
 *   value (R8's class-initialisation read before an inlined member of this file; the same read stands
 *   as `marker` / `SENTINEL` in other pieces, which now name movieGenreNames: guess that it is this
 *   field, the file's only table the callers name);
 * - the setters of the screen's delegated Boolean states (Kotlin compiles `flag = x` on a
 *   `by mutableStateOf` local into one static setter per property): ClearSelectionCoroutine,
 *   CollectionStateAction.
 * The composables (HomeScreen, HomeContent, Backdrop, CarouselRow, RenderMenuContent, MediaDetails,
 * episodeCard, renderRow, badgeText, ShowOptionsDialog, RankBanner, collectionSection, RatingBadge,
 * renderCollection, renderBackdrop) and openHomeTv / releasePlayer have no body anywhere in the tree:
 * not written.
 */

/** Movie genre id -> name (app.details.GenreCatalog.movieGenres). */
@JvmField
val movieGenreNames: Map<Int, String> = GenreCatalog.getMovieGenres()

/** TV genre id -> name (app.details.GenreCatalog.tvGenres). */
@JvmField
val tvGenreNames: Map<Int, String> = GenreCatalog.getTvGenres()

/** Setter of a delegated Boolean state (ClearSelectionCoroutine: isLoading := false). */
fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Setter of a delegated Boolean state (ClearSelectionCoroutine: isReady := true). */
fun setPendingState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Setter of a delegated Boolean state (CollectionStateAction kind 20: := true). */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
