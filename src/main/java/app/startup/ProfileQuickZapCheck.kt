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
    val session: String,
    val context: Context,
    val repository: MutableState<*>
) {
    suspend operator fun invoke(): Boolean {
        // Non-TV devices always answer false without reading storage.
        if (deviceType != DeviceType.TV) return false
        // Any exception while reading falls back to the repository value.
        return runCatching {
            val profileId = profileRepository.getActiveProfileId()
            // A null or blank active id falls back to session, so the key always names a profile.
            val targetProfileId = if (!profileId.isNullOrBlank()) profileId else session
            val key = booleanPreferencesKey("profile_${targetProfileId}_open_tv_in_quick_zap")
            // A missing stored entry also falls back to the repository value.
            val dataStoreValue = context.dataStore.data.first()[key]
            dataStoreValue ?: repository.value as Boolean
        }.getOrElse { repository.value as Boolean }
    }
}
