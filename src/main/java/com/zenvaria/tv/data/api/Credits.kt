package com.zenvaria.tv.data.api

/** {media_type}/{id}/credits: cast in billing order, and crew. */
data class Credits(
    val id: Int = 0,
    val cast: List<TmdbCastMember> = emptyList(),
    val crew: List<TmdbCrewMember> = emptyList()
)
