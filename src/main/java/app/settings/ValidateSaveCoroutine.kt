/*
 * Reads the current settings preferences once, looks up the adult PIN hash and master password
 * entries keyed by currentPin, and passes AdultPinUtils.matchesAdultPin's result for input to the
 * callback.
 */
package app.settings

import app.core.AdultPinUtils
import app.core.settingsDataStore
import kotlinx.coroutines.flow.first

suspend fun validateSaveCoroutine(viewModel: SettingsViewModel, currentPin: String, input: String, callback: (Any?) -> Unit) {
    val prefs = settingsDataStore(viewModel.context).data.first()
    callback.invoke(AdultPinUtils.matchesAdultPin(input, prefs[AdultPinUtils.adultPinHashPref(currentPin)], AdultPinUtils.adultMasterPasswordKey(prefs[AdultPinUtils.adultMasterPasswordPref(currentPin)])))
}
