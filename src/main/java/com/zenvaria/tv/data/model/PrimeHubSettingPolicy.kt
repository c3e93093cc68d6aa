package com.zenvaria.tv.data.model

/**
 * Plain data holder; equality and copy cover all eight fields.
 */
data class PrimeHubSettingPolicy(
    val path: String,
    val authority: String,
    val scope: String,
    val sync: String,
    val editable: Boolean,
    val visible: Boolean,
    val label: String = "",
    val options: Map<String, String> = emptyMap(),
)
