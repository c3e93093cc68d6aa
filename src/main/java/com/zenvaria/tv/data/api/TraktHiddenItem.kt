package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * One entry of the user's hidden progress lists (users/hidden/progress_watched and
 * progress_watched_reset): when it was hidden (raw string), its type and the show it belongs to.
 */
data class TraktHiddenItem(
    @SerializedName("hidden_at") val hiddenAt: String? = null,
    val type: String? = null,
    val show: TraktShowInfo? = null
)
