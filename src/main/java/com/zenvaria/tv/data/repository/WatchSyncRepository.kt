package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import app.sync2.UserSyncManager

/**
 * Liste de souhaits et historique de visionnage cote bibliotheque,
 * filtres selon le profil actif.
 */
class WatchSyncRepository(
    private val watchlistRepository: WatchlistRepository,
    val watchHistoryRepository: ContinueWatchingRepository,
    private val traktRepository: TraktRepository,
    val userSyncRepository: UserSyncManager,
    private val mediaRepository: CatalogRepository2,
    val kidsContentRepository: KidsContentRepository,
    val profileManager: ProfileManager
) {
    suspend fun refreshWatchlist(): List<LibraryHistoryItem> {
        // The remote refresh runs first and any failure propagates, so the list is read only after
        // a successful refresh.
        watchlistRepository.refreshFromRemote()
        return loadWatchlistItems()
    }

    /**
     * Enrichit les titres par lots de 40, au plus 4 requetes en parallele,
     * et ne garde que ceux autorises pour le profil enfant.
     */
    suspend fun fetchDetailsChunked(items: List<LibraryHistoryItem>): List<LibraryHistoryItem> {
        if (items.isEmpty()) return items
        // One semaphore spans all chunks, but each chunk is fully awaited before the next starts,
        // so 100 items run as 40, 40, then 20.
        val gate = Semaphore(4)
        return items.chunked(40).flatMap { chunk ->
            coroutineScope {
                chunk.map { item ->
                    async {
                        gate.withPermit {
                            val details = cachedDetails(item) ?: fetchDetails(item)
                            // Null marks an item with no details or one not allowed; awaitAll
                            // keeps input order, so the kept items stay sorted.
                            item.takeIf { details != null && kidsContentRepository.isAllowed(details) }
                        }
                    }
                }.awaitAll().filterNotNull()
            }
        }
    }

    // Details deja en cache, sinon la version enregistree localement.
    private fun cachedDetails(item: LibraryHistoryItem): MediaItem? =
        mediaRepository.getCachedMediaItem(item.mediaType, item.tmdbId)
            ?: mediaRepository.getPersistedMediaItem(item.mediaType, item.tmdbId)

    private suspend fun fetchDetails(item: LibraryHistoryItem): MediaItem? = try {
        if (item.mediaType == MediaType.MOVIE) {
            mediaRepository.getMovieDetails(item.tmdbId)
        } else {
            mediaRepository.getTvDetails(item.tmdbId)
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of becoming a null result.
        throw e
    } catch (e: Exception) {
        null
    }

    // Episodes marques vus sur Trakt sans progression locale.
    private suspend fun loadTraktWatchedEpisodes(): List<HistoryEntry> {
        val items: List<TraktHistoryItem> = try {
            traktRepository.getWatchedHistory()
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not turned into an empty history.
            throw e
        } catch (e: Exception) {
            emptyList()
        }
        return items.mapNotNull { item ->
            if (item.mediaType == MediaType.TV && item.progress <= 0L && item.duration <= 0L && item.watchedAt > 0L) {
                val season = item.season ?: return@mapNotNull null
                val episode = item.episode ?: return@mapNotNull null
                HistoryEntry(
                    MediaType.TV,
                    item.tmdbId,
                    season,
                    episode,
                    0f,
                    0L,
                    0L,
                    item.watchedAt,
                    item.title,
                    item.posterPath,
                    item.backdropPath,
                    item.episodeTitle
                )
            } else {
                null
            }
        }
    }

    /**
     * Emits once per change set that touches a history domain; the domain names are discarded.
     */
    fun observeHistoryChanges(): Flow<Unit> =
        userSyncRepository.changedDomains
            .filter { domains -> domains.any { it in HISTORY_DOMAINS } }
            .map { }

    fun observeChanges(): Flow<Unit> = watchlistRepository.observeWatchlist().map { }

    /** The Trakt account this library reads (the release calendar reads its state through it). */
    val trakt: TraktRepository
        get() = traktRepository

    suspend fun loadWatchlistItems(): List<LibraryHistoryItem> =
        filterForKids(watchlistRepository.getWatchlist())

    /**
     * Trie par date d'ajout et, si le profil est restreint par le controle parental,
     * ne garde que les titres autorises.
     */
    suspend fun filterForKids(items: List<LibraryHistoryItem>): List<LibraryHistoryItem> {
        // Newest first; unrestricted profiles get this order with no detail lookups.
        val sorted = items.sortedByDescending { it.addedAt }
        return if (kidsContentRepository.isProfileRestricted()) {
            fetchDetailsChunked(sorted)
        } else sorted
    }

    suspend fun removeFromWatchlist(item: MediaItem) {
        val mediaType = item.mediaType
        val mediaId = item.id
        val traktConnected = try {
            traktRepository.isWatchedSyncAvailable()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // If the availability check fails, only the local watchlist entry is removed.
            false
        }
        if (traktConnected) {
            val removedFromTrakt = traktRepository.removeFromTraktHistory(mediaId, mediaType)
            // Throws IllegalStateException when the Trakt removal fails, so the local entry is not
            // removed.
            check(removedFromTrakt) { "Falha ao tirar da lista do Trakt" }
        }
        watchlistRepository.remove(mediaId, mediaType)
    }

    /**
     * The account's paused titles on Trakt (sync/playback, [TraktRepository.fetchPlaybackProgress])
     * as progress entries for the continue-watching loader: a movie or an episode with its TMDB id,
     * Trakt's percent as a fraction, its pause time; Trakt's playback answers no position, duration
     * or art. Without a Trakt session, or when Trakt fails, the list is empty.
     */
    suspend fun fetchTraktHistory(): List<RuntimeItem> {
        if (!traktRepository.hasTraktToken()) return emptyList()
        val items = try {
            traktRepository.fetchPlaybackProgress()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
        return items.mapNotNull { item ->
            val pausedAtMs = parseIsoToMillis(item.pausedAt)
            val fraction = (item.progress / 100f).coerceIn(0f, 1f)
            when {
                item.movie != null -> RuntimeItem(
                    mediaType = MediaType.MOVIE,
                    id = item.movie.ids.tmdb ?: return@mapNotNull null,
                    season = null,
                    episode = null,
                    progress = fraction,
                    positionSeconds = 0L,
                    durationSeconds = 0L,
                    pausedAtMs = pausedAtMs,
                    title = item.movie.title,
                    releaseDate = null,
                    posterPath = null,
                    backdropPath = null
                )
                item.show != null && item.episode != null -> RuntimeItem(
                    mediaType = MediaType.TV,
                    id = item.show.ids.tmdb ?: return@mapNotNull null,
                    season = item.episode.season,
                    episode = item.episode.number,
                    progress = fraction,
                    positionSeconds = 0L,
                    durationSeconds = 0L,
                    pausedAtMs = pausedAtMs,
                    title = item.show.title,
                    releaseDate = null,
                    posterPath = null,
                    backdropPath = null,
                    episodeTitle = item.episode.title
                )
                else -> null
            }
        }
    }

    /** A history title's details: cached, else kept locally, else fetched (null when that fails). */
    suspend fun findMediaItem(title: LibraryHistoryTitle): MediaItem? =
        mediaRepository.getCachedMediaItem(title.mediaType, title.id)
            ?: mediaRepository.getPersistedMediaItem(title.mediaType, title.id)
            ?: try {
                if (title.mediaType == MediaType.MOVIE) mediaRepository.getMovieDetails(title.id)
                else mediaRepository.getTvDetails(title.id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }

    companion object {
        const val DETAILS_CHUNK = 24
        const val DETAILS_PARALLELISM = 3
        const val MAX_HISTORY_TITLES = 300
        val HISTORY_DOMAINS = setOf("progress", "watched_movies", "watched_episodes")
        /**
         * Matches keys such as "tv:12:s1:e3", capturing the three numbers.
         */
        val WATCHED_EPISODE_KEY = Regex("^tv:(\\d+):s(\\d+):e(\\d+)$")

        /** The loader's name for [WATCHED_EPISODE_KEY] (ContinueWatchingLoader). */
        val watchedEpisodeKey: Regex = WATCHED_EPISODE_KEY
    }

    /** [findMediaItem] under the name TitleCardLoader and its frame LoadMediaDetailsContinuation call. */
    suspend fun loadMediaDetails(title: LibraryHistoryTitle): MediaItem? = findMediaItem(title)
}
