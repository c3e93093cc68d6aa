package com.zenvaria.tv.data.repository

import app.sync3.SyncException

/**
 * Decides whether the error is the server's 410 cursor-expired signal, so the
 * caller can restart at most once.
 */
internal class CursorRestartGuard {
    private var restarted = false

    val isRestarted: Boolean get() = restarted

    /** True (at most once per guard) when the caller should clear its cursor and retry. */
    fun restartOnExpiredCursor(error: Exception, cursor: String?): Boolean {
        // No restart without a cursor to clear, and never twice.
        if (restarted || cursor.isNullOrBlank()) return false
        if (error !is SyncException) return false
        // Requires both the 410 code and the exact detail string.
        if (error.code != 410 || error.detail != "catalog_cursor_expired") return false
        restarted = true
        return true
    }
}
