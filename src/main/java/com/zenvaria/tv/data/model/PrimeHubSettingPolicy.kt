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
) {
    /**
     * Whether the device may keep its own value of this setting: an editable one (as the policy's
     * other readers, CloudSyncSettingsPolicy and ProfileSettingsFilter, let only editable fields change).
     */
    fun isAllowed(): Boolean = editable
}
