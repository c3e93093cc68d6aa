/*
 * Exposes AdultPinUtils.adultMasterPasswordFromStorage as a (String) -> String function, passing
 * the argument straight through.
 */
package com.zenvaria.tv.data.repository

import app.core.AdultPinUtils

/**
 * Function reference to [AdultPinUtils.adultMasterPasswordFromStorage].
 */
internal object AdultPasswordReader : (String) -> String {
    override fun invoke(p: String): String = AdultPinUtils.adultMasterPasswordFromStorage(p)
}
