package com.zenvaria.tv.data.model

import java.io.Serializable

/**
 * What an addon's manifest declares: id, name, version, description, the content [types] it
 * serves, its resource [entries] and [behaviorHints].
 */
data class AddonMetadata(
    val id: String,
    val name: String,
    val version: String = "",
    val description: String? = null,
    val types: List<String> = emptyList(),
    val entries: List<AddonEntry> = emptyList(),
    val behaviorHints: AddonBehaviorHints = AddonBehaviorHints(),
) : Serializable
