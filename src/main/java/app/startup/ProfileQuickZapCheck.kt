package app.startup

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.core.DeviceType
import app.core.dataStore
import com.zenvaria.tv.data.repository.ProfileRepository2
import kotlinx.coroutines.flow.first
import androidx.compose.runtime.MutableState

class ProfileQuickZapCheck(
    val deviceType: DeviceType,
    val profileRepository: ProfileRepository2,
    val fallbackProfileId: String,
    val context: Context,
    val fallbackValue: MutableState<*>
) {
    suspend operator fun invoke(): Boolean {
        // Non-TV devices always answer false without reading storage.
        if (deviceType != DeviceType.TV) return false
        // Any exception while reading falls back to fallbackValue.
        return runCatching {
            val profileId = profileRepository.getActiveProfileId()
            // A null or blank active id falls back to fallbackProfileId, so the key always names a profile.
            val targetProfileId = if (!profileId.isNullOrBlank()) profileId else fallbackProfileId
            val key = booleanPreferencesKey("profile_${targetProfileId}_open_tv_in_quick_zap")
            // A missing stored entry also falls back to fallbackValue.
            val dataStoreValue = context.dataStore.data.first()[key]
            dataStoreValue ?: fallbackValue.value as Boolean
        }.getOrElse { fallbackValue.value as Boolean }
    }
}
