package com.zenvaria.tv.data.repository

import kotlinx.coroutines.withContext

private class AccessTokenSuspendAction(private val repository: AuthRepository, private val accessToken: String) {
    /**
     * Runs the session refresh for this token inside the given coroutine context.
     */
    suspend fun execute() = withContext(kotlinx.coroutines.Dispatchers.IO) {
        app.sync3.RefreshSessionCoroutine(accessToken)
    }
}
