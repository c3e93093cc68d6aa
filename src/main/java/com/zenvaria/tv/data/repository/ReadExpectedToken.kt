/*
 * Suspends until the pending-token flow emits a value equal to expected, then returns that value.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.first

private suspend fun AccountSyncPayloadStore.readExpectedToken(expected: String): String? {
    return pendingTokens.first { it == expected }
}
