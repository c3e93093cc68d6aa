package com.zenvaria.tv.data.repository

/**
 * Every map defaults to null, so any group may be absent.
 */
data class StoredMemory(
    @we.b_2("s") val sources: Map<String, StoredSource>? = null,
    @we.b_2("g") val groups: Map<String, StoredGroup>? = null,
    @we.b_2("lb") val labels: Map<String, LabelStats>? = null,
    @we.b_2("vfs") val videoFamilies: Map<String, StoredFamily>? = null,
)
