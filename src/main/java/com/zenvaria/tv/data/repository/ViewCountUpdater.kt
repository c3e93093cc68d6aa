package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

class ViewCountUpdater(
    private val success: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // Always counts the attempt; the second counter only counts successful ones.
        val firstKey = CounterKeys.firstKey()
        // A missing key counts as 0, so the first call stores 1 in each counter it touches.
        prefs[firstKey] = (prefs[firstKey] ?: 0L) + 1L
        if (success) {
            val secondKey = CounterKeys.secondKey()
            prefs[secondKey] = (prefs[secondKey] ?: 0L) + 1L
        }
    }
}
