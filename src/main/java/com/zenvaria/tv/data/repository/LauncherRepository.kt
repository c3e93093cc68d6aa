package com.zenvaria.tv.data.repository

import android.content.Context
import com.zenvaria.tv.data.model.Profile
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The TV launcher's rows (continue watching / watch next) that the app publishes. Constructor as
 * SwitchingProvider id 45 builds it, minus the parameters whose classes are not in the build yet
 * (ContinueWatchingRepository, KidsContentRepository; they follow TraktRepository there).
 * Its members (refreshAll, syncRemote, scheduleSync, updateDelay, enqueue, launcherDao, the
 * statics insertValues/updateValues/deleteValues/cleanupInvalidPreloadState ...) are not written:
 * what they publish and where is shown only in pieces that need those missing classes.
 *
 * Refresh requests follow LauncherRefreshLoop: [refresh] raises the requested version and wakes the
 * loop, which runs refreshLauncher until the applied version catches up (so queued requests
 * collapse into one pass). The loop and refreshLauncher are not in the build yet: a request waits
 * there until they are.
 */
@Singleton
class LauncherRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val profileManager: ProfileManager,
    val traktRepository: TraktRepository,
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

    /** Wakes LauncherRefreshLoop once per batch of requests. */
    fun refreshRequests(): ReceiveChannel<Unit> = refreshRequests

    /** The version the last request raised. */
    fun requestedRefreshVersion(): AtomicLong = requestedRefreshVersion

    /** The version the loop has published up to. */
    fun appliedRefreshVersion(): MutableStateFlow<Long> = appliedRefreshVersion
}
