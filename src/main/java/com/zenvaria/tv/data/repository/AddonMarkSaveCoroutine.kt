package com.zenvaria.tv.data.repository

import app.sync2.UserSyncManager

/**
 * Stores the applied-addon mark for [owner]; [count] is clamped at 0.
 * Failures are returned in the result instead of being thrown.
 */
private fun CloudSyncRepository.saveAddonMark(owner: String, count: Int): Result<Unit> = runCatching<Unit> {
    val prefs = this.prefs()
    prefs.edit()
        .putString("applied_addon_mark_v1",
            UserSyncManager.sha256Hex(owner) + "|" + (if (count < 0) 0 else count))
        .apply()
}
