/*
 * Writes the given time under the last-open timestamp key while editing preferences.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

private suspend fun MutablePreferences.saveTimestamp(now: Long) {
    set(AppUsageRepository.LAST_OPEN_TIMESTAMP_KEY, now)
}
