/*
 * Sends SessionGuard a "saiu" call carrying the logout time and token when SessionGuard reports
 * itself available, then calls processPendingLogout in every case the try block can end.
 */
package com.zenvaria.tv.data.repository

import android.os.Bundle
import app.sync3.SessionGuard

class SendLogoutEventContinuation(
    private val repository: AuthRepository,
    private val loggedOutAt: Long,
    private val primeHubToken: String
) {
    suspend operator fun invoke() {
        try {
            val context = repository.context
            val loggedOutAt = this.loggedOutAt
            val token = primeHubToken
            // When SessionGuard is unavailable no call is made, and any Exception thrown here is
            // swallowed, so the logout still proceeds.
            if (SessionGuard.isAvailable(context)) {
                val bundle = Bundle()
                bundle.putLong("saiu_em", loggedOutAt)
                bundle.putString("token", token)
                SessionGuard.call(context, "saiu", bundle)?.getBoolean("ok")
            }
        } catch (e: Exception) {
            // Best effort: a failed notification does not stop the logout
        }
        repository.processPendingLogout()
    }
}
