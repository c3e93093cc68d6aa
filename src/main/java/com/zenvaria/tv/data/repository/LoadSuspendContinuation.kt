package com.zenvaria.tv.data.repository

import kotlin.coroutines.cancellation.CancellationException

internal suspend fun ProfileRepository.loadSuspendContinuation() {
    // Any failure from syncNow is caught and ignored; cancellation is rethrown.
    runCatching { userSyncRepository.syncNow() }.onFailure { if (it is CancellationException) throw it }
}
