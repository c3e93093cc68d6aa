package com.zenvaria.tv.data.repository

/** Fetches the metadata for [url]. */
suspend fun StreamRepository.fetchUrlMeta(url: String) = metadataApi.fetchComments(url).meta
