package com.zenvaria.tv.data.repository


import kotlinx.coroutines.flow.first
suspend fun IptvRepository.SyncFlowCollectCoroutine(): Any? = iptvSyncStatus.first(NeedsSessionRefreshCheck(2, null))
