package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.SourceCheckMode

/**
 * One page of catalog items rendered from ranked candidate references.
 *
 * @param consumedRefs How many ranked refs this page consumed.
 * @param awardYear the award year this page covers, or null.
 */
data class CategoryPageResult(
    val items: List<MediaItem>,
    val hasMore: Boolean,
    val consumedRefs: Int = 0,
    val deferredItems: List<MediaItem> = emptyList(),
    val catalogAvailabilityMode: SourceCheckMode = SourceCheckMode.DISABLED,
    val catalogAvailabilityIndexState: AvailabilityStatus = AvailabilityStatus.DISABLED,
    val pageBackend: PageBackend = PageBackend.LEGACY,
    val nextCursor: String? = null,
    /** Whether the ranked generation restarted before this page was produced. */
    val rankedGenerationRestarted: Boolean = false,
    val awardYear: Int? = null,
)
