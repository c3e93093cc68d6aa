package com.zenvaria.tv.data.repository

/**
 * MediaRepository is MediaDetailsRepository under another name (rule 1). The player view models
 * take it in MediaDetailsRepository's place: SwitchingProvider id 6 passes MediaDetailsRepository
 * third, where the first commit's piece of PlaybackViewModel declared `mediaRepository: MediaRepository` and
 * app/playback2/PlayerViewModel.kt `mediaRepository: MediaDetailsRepository`; the pieces of this
 * package that take a MediaRepository read that class's members (tmdbApi, apiKey, contentLanguage
 * in FetchMovieReleaseDates, FetchMediaTranslations, SeasonFetchContinuation). No Dagger binding
 * of its own exists. Java importers do not see a typealias; they need pointing at
 * MediaDetailsRepository. ResponseParser and app/home/CatalogComparator use the name for a
 * watch-history item instead (title/fallbackTitle, constructor calls): not this class.
 */
typealias MediaRepository = MediaDetailsRepository
