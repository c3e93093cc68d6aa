package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the late-lane flow until it completes.
 */
internal suspend fun Flow<Unit>.collectLateLane() {
    // The empty body only drives the flow to completion, and each emission is discarded.
    collectLatest { }
}
