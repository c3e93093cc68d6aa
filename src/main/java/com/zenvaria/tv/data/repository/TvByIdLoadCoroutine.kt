package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

/**
 * Loads the external ids of the TV title with the given id.
 */
private suspend fun MediaDetailsRepository.loadTvById(id: Int): Any? = this.getExternalIds(id, MediaType.TV)
