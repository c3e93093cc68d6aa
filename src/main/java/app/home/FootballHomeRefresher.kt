/*
 * Rebuilds the football live row on the home screen in one refresh pass. refresh waits through the
 * view model's delay, checks the profile restriction and three stored switches, needs an active
 * playlist id, and only then fetches the schedule. Every outcome ends in buildFootballLiveRow: a
 * Success passes its snapshot, while a disabled feature, a blank id, an UnavailableState or an
 * exception first reset cachedSource and cacheDurationMillis and then pass null.
 */
package app.home

import app.core.AppLogger
import app.core.DeviceModeUtils
import app.core.dataStore
import com.zenvaria.tv.data.repository.ProfileManager
import com.zenvaria.tv.data.repository.Success
import com.zenvaria.tv.data.repository.UnavailableState
import kotlinx.coroutines.flow.first
import java.util.concurrent.CancellationException

class FootballHomeRefresher(
    private val homeViewModel: HomeViewModel,
    private val forceRefresh: Boolean
) {
    suspend fun refresh() {
        try {
            homeViewModel.delayBeforeRefresh()
            // A blank stored id falls back to "default", so the per-profile keys below always have
            // a non-blank profile part.
            val activeProfileId = homeViewModel.settingsRepository.getActiveProfileId().ifBlank { "default" }
            val prefs = homeViewModel.appContext.dataStore.data.first()
            // A null authRepository counts as unrestricted, because null == true is false.
            val isRestrictedProfile = homeViewModel.authRepository?.isProfileRestricted() == true
            // A switch that was never written reads as true, so football stays on until one is set
            // to false.
            val allowFootball = !isRestrictedProfile &&
                (prefs[DeviceModeUtils.getLiveTvEnabled()] ?: true) &&
                (prefs[ProfileManager.profileKey(activeProfileId, "football_guide_enabled")] ?: true) &&
                (prefs[ProfileManager.profileKey(activeProfileId, "football_home_enabled")] ?: true)
            if (!allowFootball) {
                homeViewModel.cachedSource = null
                homeViewModel.cacheDurationMillis = 0L
                homeViewModel.buildFootballLiveRow(null)
                return
            }
            // A lookup that throws becomes null here and takes the same path as a blank id.
            val apiKey = runCatching { homeViewModel.iptvRepository.activePlaylistId() }.getOrNull()
            if (apiKey.isNullOrBlank()) {
                homeViewModel.cachedSource = null
                homeViewModel.cacheDurationMillis = 0L
                homeViewModel.buildFootballLiveRow(null)
                return
            }

            val result = homeViewModel.football.fetchSchedule(
                providerId = apiKey,
                availableOnly = true,
                forceRefresh = forceRefresh,
                scheduleRevision = null,
                statusRevision = null
            )

            when (result) {
                is Success -> {
                    homeViewModel.cachedSource = result.snapshot
                    // Offset to the snapshot's clock, clamped to +/- 10 minutes.
                    val offset = result.snapshot.serverTimeMs - System.currentTimeMillis()
                    // For example, a server clock 900_000 ms ahead gives 600_000, while one 30_000
                    // ms behind stays -30_000.
                    homeViewModel.cacheDurationMillis = offset.coerceIn(-600_000L, 600_000L)
                    homeViewModel.buildFootballLiveRow(result.snapshot)
                }
                is UnavailableState -> {
                    homeViewModel.cachedSource = null
                    homeViewModel.cacheDurationMillis = 0L
                    homeViewModel.buildFootballLiveRow(null)
                }
            }
        } catch (error: CancellationException) {
            // Rethrown so that coroutine cancellation is neither logged nor swallowed by the
            // generic handler below.
            throw error
        } catch (error: Exception) {
            AppLogger.error("HomeVM", "refreshFootballHomeOnly failed", error)
            homeViewModel.cachedSource = null
            homeViewModel.cacheDurationMillis = 0L
            homeViewModel.buildFootballLiveRow(null)
        }
    }
}
