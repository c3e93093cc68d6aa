package com.zenvaria.tv.data.repository

import android.content.Context
import android.os.SystemClock
import app.core.LiveTvPollGate
import app.core.PlaybackFlags
import app.sync2.UserSyncManager
import app.sync2.UserSyncStore
import app.sync3.SourceFetcher
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@Singleton
class RealtimeSyncManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authRepository: AuthRepository,
    private val profileManager: ProfileManager,
    private val realtimeClient: SourceFetcher,
    private val userSyncRepository: UserSyncManager,
    val userSyncStore: UserSyncStore,
    val cloudSyncRepository: Lazy<CloudSyncRepository>
) {

    companion object {
        const val TAG = "PrimeHubRealtime"
        const val EVENT_PAGE_SIZE = 500

        // Upper bound for waiting on a Live TV poll before the next poll runs anyway.
        const val LIVE_TV_POLL_DEFERRAL_MS = 90_000L
        const val PERIODIC_SYNC_INTERVAL_MS = 15 * 60_000L // 15 minutes
        const val SIGNED_OUT_POLL_MS = 60_000L
        const val RECONNECT_DELAY_MS = 30_000L
        const val CATCH_UP_DELAY_MS = 250L

        /**
         * Outcome of an account refresh attempt.
         */
        internal enum class LiveTvApplyResult { APPLIED, ALREADY_CURRENT, WAIT_LIVE_TV, RETRY_LATER }

        /** RestoredStateCollector's (Java) read of [manager]'s running flag. */
        @JvmStatic
        fun getIsRunning(manager: RealtimeSyncManager): AtomicBoolean = manager.isRunning

        /** RestoredStateCollector's (Java) handle on [manager]'s account sync events (the source of [accountSyncEvents]). */
        @JvmStatic
        fun getMutableAccountSyncEvents(manager: RealtimeSyncManager): MutableSharedFlow<Unit> = manager._accountSyncEvents
    }

    /**
     * SupervisorJob keeps a failing child, such as one refresh, from cancelling the polling and
     * collector jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal val isRunning = AtomicBoolean(false)

    @Volatile internal var activeScopeKey: String? = null

    private var pollingJob: Job? = null
    private var periodicSyncJob: Job? = null
    private var profileScopeJob: Job? = null
    private var syncStateJob: Job? = null
    private var pullResumedJob: Job? = null

    // Events that other parts of the app care about
    // extraBufferCapacity so a burst of events emitted while a collector is busy can park
    // in the SharedFlow buffer.
    private val _watchHistoryEvents = MutableSharedFlow<Any>(extraBufferCapacity = 4)
    val watchHistoryEvents: SharedFlow<Any> = _watchHistoryEvents.asSharedFlow()

    private val _accountSyncEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 4)
    val accountSyncEvents: SharedFlow<Unit> = _accountSyncEvents.asSharedFlow()

    private val _domainEvents = MutableSharedFlow<Any>(extraBufferCapacity = 32)
    val domainEvents: SharedFlow<Any> = _domainEvents.asSharedFlow()

    private val _syncStatusFlow = MutableStateFlow(ConnectionState.NOT_SIGNED_IN)
    val syncStatusFlow: StateFlow<ConnectionState> = _syncStatusFlow.asStateFlow()

    /** ReconnectCollector's handle on the source of [syncStatusFlow]. */
    internal val mutableSyncStatusFlow: MutableStateFlow<ConnectionState> get() = _syncStatusFlow

    // Pending-refresh flag for account data, plus its backoff bookkeeping. In-memory only.
    @Volatile private var accountRefreshPending = false
    @Volatile private var accountRefreshFailures = 0
    @Volatile private var accountRefreshNotBeforeMs = 0L

    fun start() {
        // A second start() call returns here, so the jobs are not launched twice.
        if (isRunning.getAndSet(true)) return

        _syncStatusFlow.value = ConnectionState.RECONNECTING

        startPollingJob()
        periodicSyncJob?.cancel()
        periodicSyncJob = scope.launch {
            while (isActive) {
                // The delay comes before the first refresh. The sign-in collector covers the
                // refresh at startup.
                delay(PERIODIC_SYNC_INTERVAL_MS)
                if (!isRunning.get()) break
                if (authRepository.authState.value !is AuthenticatedState) continue

                requestAccountRefresh()
            }
        }
        profileScopeJob?.cancel()
        profileScopeJob = scope.launch {
            profileManager.activeProfileIdFlow().collect { profileId ->
                authRepository.setActiveProfileId(profileId)
            }
        }
        syncStateJob?.cancel()
        syncStateJob = scope.launch {
            combine(
                authRepository.authState,
                authRepository.entryState,
                authRepository.offlineMode
            ) { authState, entryState, offlineMode ->
                Triple(authState, entryState, offlineMode)
            }.collect { (authState, entryState, offlineMode) ->
                when {
                    // Losing sign-in, offline mode and a required upgrade all stop polling and
                    // clear the active scope.
                    authState !is AuthenticatedState -> {
                        pollingJob?.cancel()
                        pollingJob = null
                        activeScopeKey = null
                        _syncStatusFlow.value = ConnectionState.NOT_SIGNED_IN
                    }
                    offlineMode -> {
                        pollingJob?.cancel()
                        pollingJob = null
                        activeScopeKey = null
                        _syncStatusFlow.value = ConnectionState.NOT_SIGNED_IN
                    }
                    entryState is UpgradeRequired -> {
                        pollingJob?.cancel()
                        pollingJob = null
                        activeScopeKey = null
                        _syncStatusFlow.value = ConnectionState.NOT_SIGNED_IN
                    }
                    // Polling and status are left as they were while the account is unavailable.
                    entryState is AccountUnavailable -> {
                        // Keep the current state.
                    }
                    else -> {
                        // Each emission in this state restarts polling, because startPollingJob
                        // cancels the previous job.
                        startPollingJob()
                    }
                }
            }
        }
        pullResumedJob?.cancel()
        pullResumedJob = scope.launch {
            authRepository.authState.collect { authState ->
                if (authState is AuthenticatedState) {
                    requestAccountRefresh()
                }
            }
        }
    }

    fun stop() {
        // The jobs are cancelled only once, and only when start() has run.
        if (!isRunning.getAndSet(false)) return

        pollingJob?.cancel()
        periodicSyncJob?.cancel()
        profileScopeJob?.cancel()
        syncStateJob?.cancel()
        pullResumedJob?.cancel()
        pullResumedJob = null
        pollingJob = null
        periodicSyncJob = null
        profileScopeJob = null
        syncStateJob = null
        activeScopeKey = null
        _syncStatusFlow.value = ConnectionState.NOT_SIGNED_IN
    }

    fun startPollingJob() {
        pollingJob?.cancel()
        pollingJob = scope.launch {
            // Checking isRunning ends the loop after stop() even if cancellation has not reached
            // this job yet.
            while (isActive && isRunning.get()) {
                waitForNextPoll(SIGNED_OUT_POLL_MS)
            }
        }
    }

    /**
     * Waits [delayMs] before the next poll. While Live TV is polling, waits for its poll
     * marker to move instead, bounded by the larger of [delayMs] and [LIVE_TV_POLL_DEFERRAL_MS].
     */
    private suspend fun waitForNextPoll(delayMs: Long) {
        if (LiveTvPollGate.isIdle(SystemClock.elapsedRealtime())) {
            delay(delayMs)
        } else {
            // The marker is read before waiting, so only a poll that happens after this call ends
            // the wait.
            val lastPoll = LiveTvPollGate.lastPollAt.value
            // A timeout returns null, and the caller's loop polls again anyway.
            withTimeoutOrNull(maxOf(delayMs, LIVE_TV_POLL_DEFERRAL_MS)) {
                LiveTvPollGate.lastPollAt.first { it != lastPoll }
            }
        }
    }

    /**
     * Tries to refresh the session after the realtime channel reported it as unauthorized.
     * Signs the scope out only if the refresh failed and [scopeKey] is still the active one.
     */
    private suspend fun handleUnauthorized(scopeKey: String) {
        _syncStatusFlow.value = ConnectionState.RECONNECTING
        val refreshed = authRepository.refreshSession("realtime_unauthorized")
        val entryState = authRepository.entryState.value
        // With these entry states the session is not expired. Only the status changes.
        if (entryState is AccountUnavailable || entryState is UpgradeRequired) {
            _syncStatusFlow.value = ConnectionState.NOT_SIGNED_IN
            return
        }
        // Another sign-in may have replaced the active scope during the refresh, so only the scope
        // that saw the error can expire the session.
        if (!refreshed && activeScopeKey == scopeKey) {
            _syncStatusFlow.value = ConnectionState.NOT_SIGNED_IN
            authRepository.expireSession("realtime_unauthorized")
        }
    }

    /**
     * Marks account data as pending and runs one refresh attempt.
     */
    fun requestAccountRefresh() {
        accountRefreshPending = true
        // A fresh request never sits out a failure backoff.
        accountRefreshNotBeforeMs = 0
        scope.launch { performAccountRefresh() }
    }

    suspend fun performAccountRefresh() {
        // Returning early leaves the pending flag set, so a later periodic tick or request can
        // still run the refresh.
        if (!accountRefreshPending || PlaybackFlags.isActive()) return
        if (cloudSyncRepository.get().hasPendingChanges()) return
        // The backoff deadline uses wall-clock time.
        if (System.currentTimeMillis() < accountRefreshNotBeforeMs) return

        val status = try {
            cloudSyncRepository.get().syncAccountData(force = true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SyncStatus.FAILED
        }
        // Re-read the guards after the sync returns: playback may have started while the
        // fetch was in flight. Anything not cleanly applied keeps the flag for the next cycle.
        val blocked = PlaybackFlags.isActive() || cloudSyncRepository.get().hasPendingChanges()
        val result = when {
            // This is checked before the other statuses so an unchanged result during playback or
            // a pending Live TV sync keeps the flag set without adding backoff.
            status == SyncStatus.UNCHANGED && blocked -> LiveTvApplyResult.WAIT_LIVE_TV
            status == SyncStatus.FAILED -> LiveTvApplyResult.RETRY_LATER
            status == SyncStatus.RESTORED -> LiveTvApplyResult.APPLIED
            else -> LiveTvApplyResult.ALREADY_CURRENT
        }
        when (result) {
            LiveTvApplyResult.APPLIED,
            LiveTvApplyResult.ALREADY_CURRENT -> {
                accountRefreshPending = false
                accountRefreshFailures = 0
                accountRefreshNotBeforeMs = 0
                if (result == LiveTvApplyResult.APPLIED) {
                    // tryEmit never suspends. It returns false and drops the event when the buffer
                    // is full.
                    _accountSyncEvents.tryEmit(Unit)
                }
            }
            LiveTvApplyResult.WAIT_LIVE_TV -> Unit // keep pending, just wait
            LiveTvApplyResult.RETRY_LATER -> {
                // Backoff of 30s up to 120s, reset on success or a fresh request.
                accountRefreshFailures = (accountRefreshFailures + 1).coerceAtMost(4)
                // The failure count is capped at 4, so the wait is 30s, 60s, 90s, then 120s for
                // every later failure.
                accountRefreshNotBeforeMs =
                    System.currentTimeMillis() + RECONNECT_DELAY_MS * accountRefreshFailures.coerceIn(1, 4)
            }
        }
    }

}
