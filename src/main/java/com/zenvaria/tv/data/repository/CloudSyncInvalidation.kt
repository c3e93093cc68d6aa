/*
 * Describes a settings-section change; changedAt defaults to construction time in milliseconds.
 */
package com.zenvaria.tv.data.repository

data class CloudSyncInvalidation(
    val scope: SettingsSection,
    val profileId: String?,
    val reason: String,
    val changedAt: Long = System.currentTimeMillis()
)
