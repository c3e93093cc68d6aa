package app.startup

import app.core.dataStore
import app.livetv.MappedFlow
import app.profile.SettingsLookupFunction
import com.zenvaria.tv.MainActivity

/**
 * Combines the preferences with the active profile id and collects the result.
 */
internal suspend fun combinedLoadJob(
    activity: MainActivity
) {
    val combinedFlow = zg.u0_2.i(
        MappedFlow(
            activity.dataStore.data,
            activity.profileRepository.get().activeProfileIdFlow,
            SettingsLookupFunction(3, 3, null)
        )
    )
    // Suspends until the combined flow completes, handing each value to FlowEmitter.INSTANCE.
    combinedFlow.collect(FlowEmitter.INSTANCE)
}
