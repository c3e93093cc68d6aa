/*
 * Gson record of source keys and update time, serialized under the names k and t.
 */
package com.zenvaria.tv.data.repository

import com.google.gson.annotations.SerializedName

data class StoredFamily(
    @SerializedName("k")
    val sourceKeys: List<String>? = null,
    @SerializedName("t")
    val updatedAtMs: Long = 0L
)
