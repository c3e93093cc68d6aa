/*
 * Calls expelDevice with the login trimmed and lowercased and the password lowercased but not
 * trimmed, returning its result.
 */
package com.zenvaria.tv.data.repository

internal suspend fun AuthRepository.loginContinuation(
    login: String,
    password: String,
    deviceId: Long
) = primeHubApi.expelDevice(
    login = login.trim().lowercase(),
    password = password.lowercase(),
    deviceId = deviceId
)
