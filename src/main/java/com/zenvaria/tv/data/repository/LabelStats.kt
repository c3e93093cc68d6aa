package com.zenvaria.tv.data.repository

/**
 * Measured video heights for one provider's quality label ("provider|q<tier>"), kept by
 * PlaybackSourceMemory (SyncRepository2.kt) to tell when a label overstates its resolution:
 * recordProbe appends a source's first measured height to [samples] (the newest 12 kept) and
 * stamps [updatedAtMs]; estimateHeight ignores entries older than 30 days and reads the positive
 * samples. Saved with the rest of the memory (StoredMemory.labels, JSON key "lb"); the keys of its
 * own two fields are not shown in the tree, so Gson uses the field names.
 */
data class LabelStats(
    val updatedAtMs: Long = 0L,
    val samples: List<Int>? = null,
)
