/*
 * Reads whether notification permission was already asked, defaulting to false when the flag was
 * never stored.
 */
package app.update

import android.content.Context

internal suspend fun Context.queryNotificationPermission(): Boolean {
    return getSharedPreferences("primehub_update_notice", Context.MODE_PRIVATE)
        .getBoolean("notification_permission_asked", false)
}
