package com.zenvaria.tv.data.repository

import java.util.Locale

/**
 * Reads the backend's availability index state ("ready", "partial"/"mixed", "preparing",
 * "disabled") from an answer's text; CatalogAvailabilityRepository calls it on each batch's
 * indexState.
 */
// Matching ignores case and surrounding spaces, and "mixed" is an alias for PARTIAL.
// Anything unrecognised becomes UNKNOWN, which isConfirmedPendingIndex treats as pending.
fun String.parseIndexState(): AvailabilityStatus {
    return when (trim().lowercase(Locale.ROOT)) {
        "ready" -> AvailabilityStatus.READY
        "partial", "mixed" -> AvailabilityStatus.PARTIAL
        "preparing" -> AvailabilityStatus.PREPARING
        "disabled" -> AvailabilityStatus.DISABLED
        else -> AvailabilityStatus.UNKNOWN
    }
}
