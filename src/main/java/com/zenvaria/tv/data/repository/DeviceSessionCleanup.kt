/*
 * Logs the device out. It clears profile cooldowns, picks a token from the stored secret or the
 * last rejected token, tries a final cloud sync, and may record and send a logout event. All
 * shared state comes from AuthRepository. The steps run in a fixed order, and the session reset
 * under sessionRecoveryMutex comes last.
 */
package com.zenvaria.tv.data.repository

import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import app.core.ProfileCooldown
import core.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import app.sync3.SyncToken

class DeviceSessionCleanup(private val authRepository: AuthRepository) {
    suspend operator fun invoke() {
        ProfileCooldown.clear()
        val snapshot = authRepository.context.dataStore.data.first()
        val cached = authRepository.loadSessionSecret() ?: runCatching {
            authRepository.sessionSecretStore.readSecret(AccountKeys.secretKey(), AccountKeys.secretFallbackKey(), null)
        }.getOrNull()
        // Captured before clearRejectedToken wipes it, because it is the fallback when the cached
        // secret is null or blank.
        val rejectedToken = authRepository.lastRejectedToken
        authRepository.clearRejectedToken()
        val token = cached?.takeIf { it.isNotBlank() } ?: rejectedToken
        val deactivatedType = snapshot[AccountKeys.tokenKey()]
        val now = System.currentTimeMillis()
        authRepository.context.applicationContext.getSharedPreferences("primehub_sessao_aparelho", 0).edit()
            .putBoolean("saiu_sem_confirmacao", true).apply()
        // Skipped when the stored token value starts with the checked prefix; any sync exception
        // is swallowed so logout continues.
        if (deactivatedType?.startsWith("primehub:") != true) {
            try {
                authRepository.cloudSyncRepositoryProvider.get().syncNow(false)
            } catch (e: Exception) {
                // A failed final sync does not stop the logout
            }
        }
        // Without the prefix, a token is sent only when it came from the rejected-token fallback.
        // A blank cached secret with rejected "x" sends "x", while cached "y" gives null.
        val logoutToken = if ((token == null || token.isBlank()) || (deactivatedType?.startsWith("primehub:") != true && (cached?.isNotBlank() == true || token != rejectedToken))) {
            null
        } else {
            token
        }
        authRepository.context.applicationContext.getSharedPreferences("primehub_sessao_aparelho", 0).edit()
            .remove("aviso_do_login").apply()
        logoutToken?.let { t ->
            val context = authRepository.context
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val sinceLogout = System.currentTimeMillis() - now
            // Backdates elapsed realtime by the time since now was taken; if the wall clock moved
            // back, the negative gap is clamped to zero.
            val logoutElapsedRealtime = elapsedRealtime - sinceLogout.coerceAtLeast(0L)
            var bootCount = -1
            if (Build.VERSION.SDK_INT >= 24) {
                bootCount = runCatching { Settings.Global.getInt(context.contentResolver, "boot_count", -1) }.getOrDefault(-1)
            }
            // The pending logout is recorded before the send is launched.
            authRepository.pendingLogoutStore.record(
                    SyncToken(runtimeInstanceId = bootCount, logoutAtEpochMs = now, logoutAtElapsedRealtimeMs = logoutElapsedRealtime, restToken = t),
                )
            authRepository.bootstrapRefreshScope.launch(block = SendLogoutEventContinuation(authRepository, now, t, null))
        }
        authRepository.sessionRecoveryMutex.withLock { authRepository.resetSession() }
    }
}
