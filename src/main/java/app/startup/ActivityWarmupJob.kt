package app.startup

import com.zenvaria.tv.MainActivity

/**
 * Collects the account notices of the auth repository for the activity.
 */
internal suspend fun activityWarmupJob(activity: MainActivity) {
    // Suspends for as long as the notice flow keeps emitting.
    val repo = activity.authRepository.get()
    repo.accountNotice.collect(ActivityFlowCollector(activity, 3))
}
