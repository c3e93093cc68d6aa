package com.zenvaria.tv.data.repository

/**
 * Reads the applied add-on mark. An absent key yields the null default.
 */
private class AddonMarkReader(
    private val repository: CloudSyncRepository
) {
    // Best-effort read: any failure counts as no mark.
    suspend operator fun invoke(): String? =
        runCatching { repository.prefs().getString("applied_addon_mark_v1", null) }.getOrNull()
}
