package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Forwards each flag value to the repository; failures other than cancellation are ignored. */
internal fun IptvRepository.flagCollector(scope: CoroutineScope): FlowCollector<Boolean> =
    FlowCollector { value ->
        scope.runCatching { onFlagChanged(value) }
            .exceptionOrNull()
            ?.let { if (it is CancellationException) throw it }
    }
