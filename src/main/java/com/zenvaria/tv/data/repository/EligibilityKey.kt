package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

/** Identifies a single eligibility lookup. */
internal data class EligibilityKey(
    val profileId: String,
    val mediaType: MediaType,
    val tmdbId: Int,
    val revision: Int,
    val kidsAge: Int
)
