/*
 * Runs one of many zero-argument actions on a bound receiver, with the `action` code choosing the
 * branch in invoke. Some branches return a value: an auth header, a flag, a timestamp, a snapshot
 * or a generated id. The others change state and return Unit. Each branch casts receiver to its
 * own type, so a code paired with the wrong receiver throws ClassCastException.
 */
package com.zenvaria.tv.data.repository

import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import client.Client
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.MainActivity
import app.core.EventThrottle
import app.core.ProfileCooldown
import app.core.ProfileRegistry
import app.dns.ClockCheck
import app.dns.TrustPolicyManager
import app.envelope.PanelClock
import app.home.HomeViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login.AuthPollTask
import app.login.AuthViewModel
import nav.Navigator
import app.startup.NetworkRefreshJob
import app.startup.StartupSequence
import app.startup.SwitchToTvTask
import app.sync3.DeviceIdentityStore
import app.sync3.ProbeConfig
import app.sync3.SessionController
import app.update.UpdateRelaunch

/**
 * The constructor parameters other than action go straight to the superclass, which supplies
 * `receiver`; action is a public JVM field that stays fixed for the instance.
 */
class ActionDispatcher2(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val action: Int,
) : kotlin.jvm.internal.k_2(arity, flags, owner, boundReceiver, name, signature), () -> Any? {
    // Each action is a bound function reference; the bound object is held in `receiver`
    override fun invoke(): Any? {
        // Codes 0 to 27 are listed; any other code, including negatives, falls to the else branch
        // and treats receiver as a SessionController.
        return when (action) {
            0 -> {
                val config = receiver as ProbeConfig
                var token: String? = null
                // A token is used only when auth is enabled and the token has a non-whitespace
                // character, so "abc" gives "Bearer abc" while "" or "  " gives null.
                if (config.authEnabled() && !config.authToken.isBlank()) {
                    token = config.authToken
                }
                if (token != null) "Bearer ".plus(token) else null
            }
            // Codes 1 and 2 do the same thing: one navigation step back.
            1 -> {
                (receiver as Navigator).back()
                Unit
            }
            2 -> {
                (receiver as Navigator).back()
                Unit
            }
            3 -> {
                val clockCheck = receiver as ClockCheck
                // The stopped flag and the signal post happen together under clockCheck.lock, so
                // no other holder of that lock sees one without the other.
                synchronized(clockCheck.lock) {
                    clockCheck.stopped = true
                    clockCheck.signal.post(null)
                }
                Unit
            }
            4 -> (receiver as HomeViewModel).hasPendingDeepLink()
            5 -> {
                val viewModel = receiver as AuthViewModel
                val job = viewModel.pollJob
                // While a poll job is active the state is left alone; otherwise loading ends and
                // the screen is marked open (code 8 is the same but marks it closed).
                if (job == null || !job.isActive) {
                    viewModel.uiState.update { it.copy(isLoading = false, isClosed = false) }
                }
                Unit
            }
            6 -> {
                val viewModel = receiver as AuthViewModel
                viewModel.uiState.update {
                    // This clears the code, url and items but does not cancel pollJob.
                    it.copy(isLoading = false, items = emptyList(), isPolling = false, code = "", url = "")
                }
                Unit
            }
            7 -> {
                val viewModel = receiver as AuthViewModel
                val job = viewModel.pollJob
                // A new poll starts only if none is running and a request is pending; storing the
                // job in pollJob makes the next call see it active and skip.
                if ((job == null || !job.isActive) && viewModel.uiState.value.pendingRequest != null) {
                    viewModel.pollJob = viewModel.viewModelScope.launch(block = AuthPollTask(viewModel, null))
                }
                Unit
            }
            8 -> {
                val viewModel = receiver as AuthViewModel
                val job = viewModel.pollJob
                if (job == null || !job.isActive) {
                    viewModel.uiState.update { it.copy(isLoading = false, isClosed = true) }
                }
                Unit
            }
            9 -> {
                // Tears down app-wide work, with jobs cancelled and their fields nulled so a later
                // restart can tell nothing is running.
                val app = receiver as ZenvariaApplication
                app.startupJob?.cancel()
                app.startupJob = null
                app.refreshJob?.cancel()
                app.refreshJob = null
                // getAndSet(false) lets only the caller that saw true call stop, so two teardowns
                // can't stop the sync manager twice.
                if (app.realtimeSyncStarted.getAndSet(false)) {
                    app.realtimeSyncManager.get().stop()
                }
                ProfileRegistry.entries.clear()
                ProfileRegistry.current = null
                ProfileCooldown.clear()
                ClockCheck.signal.post(null)
                Unit
            }
            10 -> {
                // Resets session, update status and media, then replaces both background jobs;
                // each old job is cancelled before its field is overwritten so the old reference
                // is not lost while still running.
                val app = receiver as ZenvariaApplication
                SessionController.restart()
                val updateManager = app.updateStatusManager.get()
                updateManager.latest = null
                updateManager.notifyChanged()
                app.mediaRepository.get().reload()
                app.updateChecked.set(false)
                app.startupJob?.cancel()
                app.startupJob = app.appScope.launch(block = StartupSequence(app, null))
                app.refreshJob?.cancel()
                app.refreshJob = app.appScope.launch(wg.k0.b, block = NetworkRefreshJob(app, null))
                Unit
            }
            11 -> {
                // Codes 11 to 15 and 19 all call the same stopIfActive helper.
                MainActivity.stopIfActive(receiver as MainActivity)
                Unit
            }
            12 -> {
                MainActivity.stopIfActive(receiver as MainActivity)
                Unit
            }
            13 -> {
                MainActivity.stopIfActive(receiver as MainActivity)
                Unit
            }
            14 -> {
                MainActivity.stopIfActive(receiver as MainActivity)
                Unit
            }
            15 -> {
                MainActivity.stopIfActive(receiver as MainActivity)
                Unit
            }
            16 -> {
                // The overlay is hidden and the pending item and retry count are reset before the
                // switch task starts, so it sees clean player state; lifecycleScope cancels the
                // task once the activity is destroyed.
                val activity = receiver as MainActivity
                activity.setOverlayVisible(false)
                val playerState = activity.playerState
                playerState.pendingItem = null
                playerState.retryCount = 0
                activity.lifecycleScope.launch(block = SwitchToTvTask(activity, null))
                Unit
            }
            17 -> {
                MainActivity.startNow(receiver as MainActivity)
                Unit
            }
            18 -> {
                (receiver as MainActivity).resumePlayback()
                Unit
            }
            19 -> {
                MainActivity.stopIfActive(receiver as MainActivity)
                Unit
            }
            20 -> {
                // The cast only checks the receiver type; the result is milliseconds since boot,
                // sleep included.
                receiver as EventThrottle
                SystemClock.elapsedRealtime()
            }
            21 -> (receiver as UpdateRelaunch).currentVersion()
            // Codes 22, 23 and 24 all return the client's snapshot.
            22 -> (receiver as Client).snapshot()
            23 -> (receiver as Client).snapshot()
            24 -> (receiver as Client).snapshot()
            25 -> {
                (receiver as TrustPolicyManager).uploadTrustReports()
                Unit
            }
            26 -> {
                val store = receiver as DeviceIdentityStore
                val builder = StringBuilder()
                // Eight picks from the 62-character alphabet, with nextInt(62) giving indexes 0 to
                // 61, make 62^8 possible ids.
                for (i in 0 until 8) {
                    builder.append(
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"[store.random.nextInt(62)]
                    )
                }
                builder.toString()
            }
            27 -> (receiver as PanelClock).elapsed()
            else -> {
                val session = receiver as SessionController
                // Inactive sessions are skipped; an active one records when it resumed and then
                // refreshes with false.
                if (session.active) {
                    session.resumedAt = SystemClock.elapsedRealtime()
                    session.refresh(false)
                }
                Unit
            }
        }
    }
}
