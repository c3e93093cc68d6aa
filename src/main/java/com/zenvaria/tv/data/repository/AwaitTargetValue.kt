package com.zenvaria.tv.data.repository


import kotlinx.coroutines.flow.first
internal class AwaitTargetValue(
    val repository: LauncherRepository,
    val target: kotlin.Long
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope): Any? {
        // Result comes from lastUpdateTimestamp checked against target by TargetReachedCheck.
        return repository.lastUpdateTimestamp.first(TargetReachedCheck(target));
    }
}
