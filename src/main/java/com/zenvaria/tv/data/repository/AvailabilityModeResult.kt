package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.SourceCheckMode

/**
 * What CatalogAvailabilityRepository.getAvailabilityMode answers: the profile's stored source-check
 * [mode] (DISABLED when logged out) and whether the catalog source is switched on
 * (isCatalogSourceEnabled; false whenever the mode is DISABLED). Built there as
 * `AvailabilityModeResult(mode, enabled)`; no caller reads it by name yet, so the field names are a
 * guess.
 */
data class AvailabilityModeResult(
    val mode: SourceCheckMode,
    val catalogSourceEnabled: Boolean,
)
