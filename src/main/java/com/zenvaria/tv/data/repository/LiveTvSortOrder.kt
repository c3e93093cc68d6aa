package com.zenvaria.tv.data.repository

/**
 * The sort mode under the name LiveTvCategoryGroupMember gives it. Decided by app/epg/ChannelIndex2.kt, which
 * builds members as LiveTvCategoryGroupMember(it, SortMode.DEFAULT) and passes member.sortOrder to
 * getSortedIndices(entry, sortOrder: SortMode).
 */
typealias LiveTvSortOrder = SortMode
