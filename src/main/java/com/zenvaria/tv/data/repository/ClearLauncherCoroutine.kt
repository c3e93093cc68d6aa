/*
 * Enqueues a job tagged for clearing continue watching, whose block calls the launcher DAO's
 * clearAllExternal with the continue_watching key.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

class ClearLauncherCoroutine(
    private val repository: LauncherRepository,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.enqueue(
            tag = "clear launcher continue watching",
            block = { repository.launcherDao.clearAllExternal("continue_watching") },
        )
    }
}
