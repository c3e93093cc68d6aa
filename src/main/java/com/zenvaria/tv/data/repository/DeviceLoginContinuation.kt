/*
 * Posts the device details to "auth/device-login" through primeHubApi, passing the flag along.
 */
package com.zenvaria.tv.data.repository

import app.dns.VolatileFlag
import sync.DeviceInfo

    suspend fun AuthRepository.deviceLogin(
        device: DeviceInfo,
        sent: VolatileFlag
    ) = primeHubApi.post("auth/device-login", sent, device)
