package app.sync3

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * The device's identity key as DeviceIdentityStore keeps it (its internal mirror), or null while
 * none is stored; reading it never creates or writes a key (DeviceStateProvider kind 11).
 */
fun DeviceIdentityStore.deviceId(context: Context): String? =
    loadStoredKey(context)?.key?.takeIf { it.isNotBlank() }

/**
 * A name a person recognises the device by (DeviceStateProvider kind 12): the name set in the
 * system settings, else manufacturer and model ("Xiaomi MiTV-AXSO0"), the model alone when it
 * already starts with the manufacturer.
 */
fun DeviceIdentityStore.deviceLabel(context: Context): String {
    val named = runCatching {
        Settings.Global.getString(context.contentResolver, "device_name")
    }.getOrNull()?.trim()
    if (!named.isNullOrEmpty()) return named
    val manufacturer = Build.MANUFACTURER?.trim().orEmpty()
    val model = Build.MODEL?.trim().orEmpty()
    return when {
        model.isEmpty() -> manufacturer
        manufacturer.isEmpty() || model.startsWith(manufacturer, ignoreCase = true) -> model
        else -> "$manufacturer $model"
    }
}
