/*
 * Stores in private preferences that notification permission was asked, returning whether the
 * synchronous commit succeeded.
 */
package app.update

import android.content.Context

internal suspend fun Context.markNotificationPermissionAsked(): Boolean =
    getSharedPreferences("primehub_update_notice", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("notification_permission_asked", true)
        .commit()
