package com.zenvaria.tv.data.repository

internal suspend fun ProfileRepository.loadSuspendContinuation() {
    // Any failure from syncNow, including cancellation, is caught and ignored.
    runCatching { userSyncRepository.syncNow() }
}
