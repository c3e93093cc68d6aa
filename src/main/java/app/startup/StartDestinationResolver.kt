/*
 * Reads the preferences once and returns either the TV launch route, carrying the quick-zap
 * choice, or "home". The TV route requires open-directly, both TV checks passing, and a profile
 * that is not a kids profile.
 */
package app.startup

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.core.DeviceType
import app.core.dataStore
import app.navigation.TvRoutes
import com.zenvaria.tv.data.model.Profile
import kotlinx.coroutines.flow.first

/**
 * Resolves the starting navigation destination based on device, profile settings, and launch context.
 */
internal suspend fun startDestinationResolver(
    profile: Profile,
    context: Context,
    isTv: Boolean,
    target: DeviceType,
    openDirectState: MutableState<Boolean>,
    quickZapState: MutableState<Boolean>
): String {
    // A blank id becomes null, so both flags skip the per-profile keys and use the shared states.
    val profileId = profile.id.takeUnless { it.isBlank() }
    val prefs = context.dataStore.data.first()

    // Per-profile values win; the shared states are the fallback.
    val openDirect = profileId?.let { pid ->
        prefs[booleanPreferencesKey("profile_${pid}_open_app_directly_to_tv")]
    } ?: openDirectState.value

    val quickZapOn = profileId?.let { pid ->
        prefs[booleanPreferencesKey("profile_${pid}_open_tv_in_quick_zap")]
    } ?: quickZapState.value

    val isKids = profile.isKidsProfile

    return if (openDirect && isTv && !isKids && target == DeviceType.TV) {
        TvRoutes.launch(quickZap = quickZapOn)
    } else {
        "home"
    }
}
