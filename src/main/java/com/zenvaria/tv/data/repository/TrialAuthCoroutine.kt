/*
 * Sends a device payload to PrimeHub trial authentication and returns its response.
 */
package com.zenvaria.tv.data.repository

import app.sync3.PrimeHubDevicePayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthRepository.trialAuth(device: PrimeHubDevicePayload): PrimeHubAuthResponseDto =
    withContext(Dispatchers.IO) {
        // Executed on Dispatchers.IO, not on the caller's dispatcher.
        primeHubApi.trialAuth(device)
    }
