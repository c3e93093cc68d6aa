package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences as b_2

/**
 * Delegates to mapPreferences; name does not reach the call.
 */
suspend fun IptvRepository.PreferencesTransform(
    name: String,
    prefs: b_2,
): Any? = mapPreferences(prefs)
