/*
 * Calls RefreshSessionCoroutine with the stored access token inside withContext, suspending until
 * it returns.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.withContext

private class AccessTokenSuspendAction(private val repository: SessionRepository, private val accessToken: String) {
    suspend fun execute() = withContext(wg.k0.b) {
        app.sync3.RefreshSessionCoroutine(accessToken)
    }
}
