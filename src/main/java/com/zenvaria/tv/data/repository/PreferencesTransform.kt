/*
 * Passes prefs to the repository's mapPreferences and returns its result.
 */
package com.zenvaria.tv.data.repository

import w3.b_2

suspend fun IptvRepository.PreferencesTransform(
    name: String,
    prefs: b_2,
): Any? = mapPreferences(prefs)
