package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import app.epg.HiddenResolutionPrefs

/** Stores the current time as the last sync timestamp. */
internal class WriteSyncTimestampJob : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(p1: MutablePreferences) {
        // The time is stored as a decimal string of epoch milliseconds, so readers must parse it
        // back to a number.
        p1[HiddenResolutionPrefs.LAST_SYNCED_AT_KEY] = System.currentTimeMillis().toString()
    }
}
