package com.zenvaria.tv.data.repository

import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the cloud sync running between the opening work and sign-out: the startup sync starts it
 * once the device identity is ready, sign-out and shutdown stop it, and a reopened app resumes it.
 * Guess: only these three calls and the constructor (SwitchingProvider id 35) are shown, so it
 * holds just the running state; a coordinator stopped since its last start stays stopped on
 * resume.
 */
@Singleton
class CloudSyncCoordinator @Inject constructor(
    val eventStream: GuardedEventStream,
    val syncRepository: SyncRepository,
    val authRepository: AuthRepository,
) {
    private val started = AtomicBoolean(false)
    private val _running = MutableStateFlow(false)
    val running: StateFlow<Boolean> = _running.asStateFlow()

    fun start() {
        started.set(true)
        _running.value = true
    }

    fun stop() {
        started.set(false)
        _running.value = false
    }

    fun resume() {
        if (started.get()) {
            _running.value = true
        }
    }
}
