package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import prefs.PreferenceKeys

/** Maps each stored preferences snapshot to its profile mapping value. */
internal fun Flow<Preferences>.profileMapping() = map { preferences ->
    preferences[PreferenceKeys.PROFILE_MAPPING]
}
