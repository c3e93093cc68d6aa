package com.zenvaria.tv.data.repository

import android.content.Context
import android.content.SharedPreferences
import android.media.tv.TvContract
import app.core.AppLogger
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.history.MediaRepository
import java.time.Instant
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The TV launcher's rows (continue watching / watch next) that the app publishes. Constructor as
 * SwitchingProvider id 45 builds it, minus the parameters whose classes are not in the build yet
 * (KidsContentRepository, which follows ContinueWatchingRepository there).
 * Its members (refreshAll, syncRemote, scheduleSync, updateDelay, enqueue, launcherDao, the
 * statics insertValues/updateValues/deleteValues/cleanupInvalidPreloadState ...) are not written:
 * what they publish and where is shown only in pieces that need those missing classes.
 *
 * Refresh requests follow LauncherRefreshLoop: [refresh] raises the requested version and wakes the
 * loop, which runs refreshLauncher until the applied version catches up (so queued requests
 * collapse into one pass). The loop runs from the repository's creation on (guess: nothing else in
 * the tree starts it). refreshLauncher publishes the profile's continue-watching titles (the progress
 * the player saves, ContinueWatchingRepository) to the launcher's Watch Next row
 * ([WatchNextPublisher]); the preview channel and the top 10 channel (LauncherChannelAction) are not
 * in the build (getOrCreateChannel and the program sync of LauncherChannelAction are not written).
 */
@Singleton
class LauncherRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val profileManager: ProfileManager,
    val traktRepository: TraktRepository,
    val continueWatchingRepository: ContinueWatchingRepository,
    val mediaDetailsRepository: MediaDetailsRepository,
) {
    private val refreshRequests = Channel<Unit>(Channel.CONFLATED)
    private val requestedRefreshVersion = AtomicLong(0L)
    private val appliedRefreshVersion = MutableStateFlow(0L)

    /** The profile whose rows the next pass publishes (null: the active one). */
    @Volatile
    var refreshProfile: Profile? = null
        private set

    /**
     * Asks for the launcher rows (continue watching, top 10) to be published again, for [profile]
     * when given (AppNavigation asks for the active profile once it is loaded and the picker is
     * not showing).
     */
    fun refresh(profile: Profile? = null) {
        refreshProfile = profile
        requestedRefreshVersion.incrementAndGet()
        refreshRequests.trySend(Unit)
    }

    /**
     * Asks the launcher to publish its continue-watching (Watch Next) rows again after the row
     * changed ([refresh], as HomeViewModel.onContinueWatchingUpdated does): ContinueWatchingRemover's call after
     * a removal; suspending, as its decompiled frame RefreshWatchNextContinuation re-enters it.
     */
    suspend fun refreshWatchNext() = refresh()

    /** Wakes LauncherRefreshLoop once per batch of requests. */
    fun refreshRequests(): ReceiveChannel<Unit> = refreshRequests

    /** The version the last request raised. */
    fun requestedRefreshVersion(): AtomicLong = requestedRefreshVersion

    /** The version the loop has published up to. */
    fun appliedRefreshVersion(): MutableStateFlow<Long> = appliedRefreshVersion

    /** The launcher rows' own settings (published keys, engagement times, dismissals, top 10 profile). */
    val prefs: SharedPreferences = context.getSharedPreferences("launcher_channels", Context.MODE_PRIVATE)

    /** [prefs] under the name LauncherChannelAction reads. */
    val preferences: SharedPreferences get() = prefs

    /** The Watch Next row's publisher. */
    val watchNextPublisher = WatchNextPublisher(context, prefs)

    /** The progress records of the last load, by title key ("movie:550"), for [publishContinueWatching]. */
    @Volatile
    private var shownProgress: Map<String, MediaRepository> = emptyMap()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        scope.launch { LauncherRefreshLoop(this@LauncherRepository).run() }
    }

    /**
     * One pass of the launcher rows: the profile's titles in progress (its progress mirror, newest
     * first, one per title: a show on the episode watched last) go to Watch Next.
     */
    suspend fun refreshLauncher() {
        val profile = refreshProfile
        val profileId = profile?.id ?: profileManager.activeProfileId()
        val records = continueWatchingRepository.syncContinueWatching().items
        val newest = records
            .groupBy { titleKey(it) }
            .mapValues { (_, forTitle) -> forTitle.maxByOrNull { recordMillis(it) }!! }
        shownProgress = newest
        val shownItems = newest.values
            .sortedByDescending { recordMillis(it) }
            .map { record ->
                ContinueWatchingItem(
                    id = record.itemId,
                    title = record.title.orEmpty(),
                    type = if (record.mediaType == "tv") MediaType.TV else MediaType.MOVIE,
                    poster = record.posterPath,
                    backdrop = record.backdropPath,
                    season = record.seasonNumber,
                    episode = record.episodeNumber,
                    updatedAt = recordMillis(record),
                )
            }
        refreshLauncherContinueWatching(profileId, profile?.isKidsProfile ?: false, shownItems)
    }

    /** Publishes [items] (the continue-watching row) to Watch Next, each with its saved position. */
    fun publishContinueWatching(items: List<ContinueWatchingItem>) {
        val progress = shownProgress
        val entries = items.map { item ->
            val record = progress[(if (item.type == MediaType.TV) "tv" else "movie") + ":" + item.id]
            ContinueWatchingEntry(
                mediaType = item.type,
                mediaId = item.id,
                title = item.title,
                posterUrl = item.poster,
                backdropUrl = item.backdrop,
                season = item.season,
                episode = item.episode,
                episodeTitle = record?.episodeTitle,
                progress = ((record?.progress ?: 0f) * 100).toInt(),
                positionMs = record?.positionSeconds ?: 0L,
                durationMs = record?.durationSeconds ?: 0L,
                lastEngagementMs = item.updatedAt,
            )
        }
        watchNextPublisher.publish(entries)
    }

    /**
     * An episode marked watched on the details screen leaves the launcher: the show's Watch Next row
     * (one per title, [WatchNextPublisher.watchNextKey] "tv:<id>") is taken off and a queued up-next
     * entry naming that episode is forgotten; the next pass publishes what the progress then holds.
     */
    fun removeEpisode(showId: Int, season: Int, episode: Int) {
        val key = "tv:$showId"
        runLauncherAction("removeEpisode") {
            watchNextPublisher.queryWatchNextPrograms()
                .filter { it.key == key }
                .forEach { watchNextPublisher.deleteWatchNextProgram(it.rowId) }
        }
        if (prefs.getString(upNextKey(showId), null) == "$season:$episode") {
            prefs.edit().remove(upNextKey(showId)).apply()
        }
        refresh()
    }

    /**
     * Queues a show's next episode ([season]/[episode]) as its up-next entry after one was marked
     * watched: true when it is new (not the show's queued entry already), so that the caller saves
     * its progress, which the next pass publishes to Watch Next with [title] and the art.
     */
    fun addUpNext(showId: Int, title: String, posterUrl: String?, backdropUrl: String?, season: Int, episode: Int): Boolean {
        val value = "$season:$episode"
        if (prefs.getString(upNextKey(showId), null) == value) return false
        prefs.edit().putString(upNextKey(showId), value).apply()
        refresh()
        return true
    }

    /**
     * Publishes the active profile's rows to the launcher's Watch Next now (one [refreshLauncher]
     * pass, not queued), as the season actions of the details screen do after marking a season.
     */
    suspend fun publishWatchNext() {
        refreshLauncher()
    }

    private fun upNextKey(showId: Int) = "up_next_tv:$showId"

    /** Runs one publish action; a failure is logged and skipped, so the other actions still run. */
    fun runLauncherAction(name: String, action: () -> Unit) {
        runCatching(action).onFailure { error ->
            AppLogger.warn("LauncherCW", "Skipping launcher publish action: $name", error)
        }
    }

    /** The profile a top 10 channel is published for ("top10_profile"); guess at the form. */
    fun top10ProfileKey(profileId: String, isKids: Boolean): String = profileId + if (isKids) ":kids" else ":all"

    /** [top10ProfileKey] under the name LauncherChannelAction calls. */
    fun profileSignature(profileId: String, isKids: Boolean): String = top10ProfileKey(profileId, isKids)

    /** Takes the top 10 channel's programs off the launcher and forgets whose they were. */
    fun clearTop10() {
        val channelId = prefs.getLong("primehub_top10_channel", -1L)
        if (channelId > 0L) {
            val resolver = context.contentResolver
            resolver.query(TvContract.buildPreviewProgramsUriForChannel(channelId), arrayOf(TvContract.PreviewPrograms._ID), null, null, null)
                ?.use { cursor ->
                    while (cursor.moveToNext()) {
                        resolver.delete(TvContract.buildPreviewProgramUri(cursor.getLong(0)), null, null)
                    }
                }
        }
        prefs.edit().remove("top10_profile").apply()
    }

    private fun titleKey(record: MediaRepository): String =
        (if (record.mediaType == "tv") "tv" else "movie") + ":" + record.itemId

    private fun recordMillis(record: MediaRepository): Long =
        (record.pausedAt ?: record.updatedAt)?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: 0L
}

/** [ProfileManager.activeProfileId] as the property LauncherContinueWatchingRefresh reads. */
internal val ProfileManager.activeProfileId: String get() = activeProfileId()
