package app.core

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.zenvaria.tv.data.model.ProfileCapabilities

/** [LocalDeviceType] under the name AppNavigation reads it by (the same local). */
val LocalDeviceMode: ProvidableCompositionLocal<DeviceType>
    get() = LocalDeviceType

/**
 * What the active profile may open, provided by AppNavigation around the navigation graph. Outside
 * it readers get the capabilities of no profile (ProfileCapabilities.from(null, false)).
 */
val LocalProfileCapabilities: ProvidableCompositionLocal<ProfileCapabilities> =
    staticCompositionLocalOf { ProfileCapabilities.ofProfile(null, false) }

/** Whether the active profile may use the start screen (AppNavigation provides it); false outside. */
val LocalCanUseStartScreen: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
