/*
 * Gson container of optional string-keyed maps; short serialized names keep stored JSON compact,
 * and absent maps stay null.
 */
package com.zenvaria.tv.data.repository

data class StoredMemory(
    @com.google.gson.annotations.SerializedName("s") val sources: Map<String, StoredSource>? = null,
    @com.google.gson.annotations.SerializedName("g") val groups: Map<String, StoredGroup>? = null,
    @com.google.gson.annotations.SerializedName("lb") val labels: Map<String, LabelStats>? = null,
    @com.google.gson.annotations.SerializedName("vfs") val videoFamilies: Map<String, StoredFamily>? = null,
)
