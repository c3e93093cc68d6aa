package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

/** Runs the TV discovery with the configured sort, keyword and release cap. */
private suspend fun MediaDetailsRepository.searchTv(limit: Int, strict: Boolean, configuredSortBy: String, keyword: String, tvReleaseCap: String?): MediaPageResult = this.fetchMediaIds(MediaType.TV, limit, strict, TvSearchCoroutine(this, configuredSortBy, keyword, tvReleaseCap))
