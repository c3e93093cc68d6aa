package com.zenvaria.tv.data.repository

// Loads a series with the given credentials, with or without network access.
internal suspend fun seriesLookupCoroutine(
    repository: IptvRepository,
    creds: ContentCredentials,
    seriesId: Int,
    allowNetwork: Boolean,
) = IptvRepository.loadSeriesInfo(repository, creds, seriesId, allowNetwork)
