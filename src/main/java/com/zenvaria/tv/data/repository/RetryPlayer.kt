/*
 * Retries by refreshing the sync repository's IPTV data, forcing the refresh only while n2_2.c is
 * false.
 */
package com.zenvaria.tv.data.repository

import app.core.n2_2

private class RetryPlayer(
    private val syncRepository: SyncRepository
) {

    suspend fun retry(): Boolean {
        return syncRepository.iptvRepository.refresh(force = !n2_2.c)
    }
}
