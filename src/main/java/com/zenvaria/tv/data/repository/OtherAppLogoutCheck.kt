/*
 * Handles a signal that another app logged out on this device, holding sessionRecoveryMutex for
 * the whole run. A session counts as PrimeHub when its profile id starts with "primehub:" and a
 * stored email exists. For such a session, unless SessionGuard says to ignore the signal, it saves
 * a pending logout token, flags an unconfirmed logout, calls multipleCheck, and stores and
 * publishes a login notice. For any other session it only records the other app's token, and only
 * when none is pending. Either way, it clears the other app's logout marker if that marker's
 * timestamp matches this signal.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import android.content.SharedPreferences
import app.core.AppLogger
import core.primeHubDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import app.sync3.ProbeWindow
import app.sync3.SessionGuard
import app.sync3.SyncToken

internal suspend fun AuthRepository.checkOtherAppLogout(
    otherToken: String?,
    signal: ProbeWindow
) {
    sessionRecoveryMutex.withLock {
        val prefs = context.primeHubDataStore.data.first()
        val profileId = prefs[SessionKeys.primeHubProfileIdKey()]
        val email = sessionSecretStore.read(SessionKeys.SUPABASE_KEY_PREFIX, SessionKeys.ACCOUNT_EMAIL_KEY, null)
        val isPrimeHub = profileId != null && profileId.startsWith("primehub:") && !email.isNullOrBlank()

        if (isPrimeHub) {
            val guard = SessionGuard.shouldIgnore(context, signal)
            if (!guard) {
                // The email is non-null here because isPrimeHub required it to be non-blank.
                pendingLogoutStore.save(SyncToken(signal.bootCount, signal.loggedOutAt, signal.elapsedAtLogout, email!!))

                context.applicationContext.getSharedPreferences("primehub_sessao_aparelho", Context.MODE_PRIVATE)
                    .edit().putBoolean("saiu_sem_confirmacao", true).apply()

                multipleCheck()

                val message = "Você saiu da conta neste aparelho pelo Lumen Box."
                context.applicationContext.getSharedPreferences("primehub_sessao_aparelho", Context.MODE_PRIVATE)
                    .edit().putString("aviso_do_login", message).apply()

                loginNotice.value = message
                AppLogger.event("Auth", "primehub_logged_out_by_other_app", "info")
            }
        } else {
            // An already pending token is never overwritten by this branch.
            if (otherToken != null && pendingLogoutStore.load() == null) {
                pendingLogoutStore.save(SyncToken(signal.bootCount, signal.loggedOutAt, signal.elapsedAtLogout, otherToken))
                context.applicationContext.getSharedPreferences("primehub_sessao_aparelho", Context.MODE_PRIVATE)
                    .edit().putBoolean("saiu_sem_confirmacao", true).apply()
            }
        }

        // Clear the other app's logout marker once this signal has been handled.
        val prefs2: SharedPreferences = context.applicationContext
            .getSharedPreferences("primehub_sessao_aparelho", Context.MODE_PRIVATE)
        val savedTime = prefs2.getLong("outro_app_saiu_em", 0L)
        // A marker from a newer logout has a different timestamp, so it survives. commit writes
        // synchronously before the lock is released.
        if (savedTime == signal.loggedOutAt) {
            prefs2.edit().remove("outro_app_saiu_em")
                .remove("outro_app_saiu_desde_ligado")
                .remove("outro_app_saiu_ligada")
                .commit()
        }
    }
}
