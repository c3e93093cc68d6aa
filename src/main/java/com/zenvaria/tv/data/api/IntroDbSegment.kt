package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/** One skippable part of an episode (intro, recap or outro), in milliseconds from the start. */
data class IntroDbSegment(
    @SerializedName("start_ms") val startMs: Long? = null,
    @SerializedName("end_ms") val endMs: Long? = null
)
