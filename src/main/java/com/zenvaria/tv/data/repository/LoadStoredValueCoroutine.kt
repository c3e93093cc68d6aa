/*
 * Reads one DataStore snapshot and passes the availability-mode entry, null when absent, to
 * SourceCheckMode.parse.
 */
package com.zenvaria.tv.data.repository

import app.core.dataStore
import com.zenvaria.tv.data.model.SourceCheckMode
import kotlinx.coroutines.flow.first

private suspend fun CatalogAvailabilityRepository.loadStoredValue(): SourceCheckMode =
    SourceCheckMode.parse(context.dataStore.data.first()[availabilityModeKey()])
