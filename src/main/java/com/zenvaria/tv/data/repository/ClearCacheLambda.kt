package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences

// Vide toutes les preferences du DataStore.
internal val clearAllPreferences: suspend (MutablePreferences) -> Unit = { it.clear() }
