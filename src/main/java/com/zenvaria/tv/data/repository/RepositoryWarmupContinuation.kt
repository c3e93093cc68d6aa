/*
 * Runs background warmups in a new coroutine and returns its Job for cancellation.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun StreamRepository.launchBackgroundWarmups(scope: CoroutineScope): Job =
    scope.launch {
        runBackgroundWarmups()
    }
