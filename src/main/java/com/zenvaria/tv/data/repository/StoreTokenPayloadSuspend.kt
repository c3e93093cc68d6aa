/*
 * Stores a token and its payload through the auth repository's bootstrap client on the IO
 * dispatcher, suspending until the store call returns.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sync3.BootstrapClient

@Suppress("unused")
private suspend fun AuthRepository.storeTokenPayload(token: String, payload: String) {
    val client: BootstrapClient = bootstrapClient
    withContext(Dispatchers.IO) { client.store(token, payload) }
}
