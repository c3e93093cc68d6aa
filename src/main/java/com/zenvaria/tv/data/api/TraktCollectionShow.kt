/*
 * Collected show holding collected_at and updated_at strings, show info and a nullable season
 * list.
 */
package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

data class TraktCollectionShow(@SerializedName("collected_at") val collectedAt: String?, @SerializedName("updated_at") val updatedAt: String?, val show: TraktShowInfo, val seasons: List<TraktCollectionSeason>?)
