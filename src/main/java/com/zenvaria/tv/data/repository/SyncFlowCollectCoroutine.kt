/*
 * Passes iptvSyncStatus and a new NeedsSessionRefreshCheck(2, null) to zg.u0_2.l and returns that
 * result untyped.
 */
package com.zenvaria.tv.data.repository

suspend fun IptvRepository.SyncFlowCollectCoroutine(): Any? = zg.u0_2.l(
    iptvSyncStatus,
    NeedsSessionRefreshCheck(2, null)
)
