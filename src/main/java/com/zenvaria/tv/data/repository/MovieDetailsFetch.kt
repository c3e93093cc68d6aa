package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

private suspend fun MediaDetailsRepository.fetchMovieDetails(id: Int): com.zenvaria.tv.data.model.ExternalIds =
    getExternalIds(id, MediaType.MOVIE)
