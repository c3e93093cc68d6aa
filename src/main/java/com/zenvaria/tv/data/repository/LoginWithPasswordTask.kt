/*
 * Logs in with an already normalized login and a password by running a PasswordLoginRequest on the
 * IO dispatcher, with the repository's bootstrap client and the device payload.
 */
package com.zenvaria.tv.data.repository

import app.sync3.DeviceLoginPayload
import app.sync3.PasswordLoginRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoginWithPasswordTask(
    private val repository: AuthRepository,
    private val normalizedLogin: String,
    private val password: String,
    private val device: DeviceLoginPayload
) {
    suspend fun run(): Any? {
        val client = repository.getBootstrapClient()
        // The request always carries the password in lower case, whatever case was typed.
        val loweredPassword = password.lowercase()
        return withContext(Dispatchers.IO) {
            PasswordLoginRequest(normalizedLogin, loweredPassword, client, device)(this)
        }
    }
}
