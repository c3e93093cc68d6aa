package com.zenvaria.tv.data.repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The TV launcher's rows (continue watching / watch next) that the app publishes. Constructor as
 * SwitchingProvider id 45 builds it, minus the parameters whose classes are not in the build yet
 * (ContinueWatchingRepository, KidsContentRepository; they follow TraktRepository there).
 * Its members (refreshAll, syncRemote, scheduleSync, updateDelay, enqueue, launcherDao, the
 * statics insertValues/updateValues/deleteValues/cleanupInvalidPreloadState ...) are not written:
 * what they publish and where is shown only in pieces that need those missing classes.
 */
@Singleton
class LauncherRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val profileManager: ProfileManager,
    val traktRepository: TraktRepository,
    val mediaDetailsRepository: MediaDetailsRepository,
)
