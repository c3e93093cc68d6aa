package app.startup

import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.LauncherContinueWatchingRequest

/**
 * Whether a launcher "continue watching" request may play for [profile] (AppNavigation asks
 * before it opens the player): always for other profiles; for a kids profile only when the
 * title's kids eligibility says so (KidsContentRepository.isEligibleForSource: a result that is
 * eligible with status ELIGIBLE; no answer refuses).
 */
internal suspend fun KidsContentRepository.isAllowed(
    profile: Profile,
    request: LauncherContinueWatchingRequest,
): Boolean =
    !profile.isKidsProfile ||
        isEligibleForSource(request.mediaType, request.mediaId, forceRefresh = false)
