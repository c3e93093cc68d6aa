/*
 * Calls syncWhenSessionReady first, then refreshes account data for session with pullFromCloud as
 * the callback, and returns the result.
 */
package com.zenvaria.tv.data.repository

private suspend fun CloudSyncRepository.runSession(session: AccountDataSnapshot): Any? {
        userSyncManager.syncWhenSessionReady()
        return authRepository.refreshAccountData(session) { pullFromCloud() }
    }
