package app.core

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object FlagCache {
    /**
     * Null means unknown. isEnabled then queries the device on every call and never stores the
     * result.
     */
    val cachedValue: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val cachedState: StateFlow<Boolean?> = cachedValue.asStateFlow()

    /** Usa o valor em cache; sem ele, consulta o dispositivo e trata falha como false. */
    fun isEnabled(context: Context): Boolean =
        cachedValue.value
            ?: runCatching { DeviceModeUtils.getDeviceType(context).isEnabled() }.getOrDefault(false)
}
