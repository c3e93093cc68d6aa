/*
 * Passes the repository's lastUpdateTimestamp and a TargetReachedCheck built from target to
 * zg.u0_2.l, returning that call's result.
 */
package com.zenvaria.tv.data.repository

internal class AwaitTargetValue(
    val repository: LauncherRepository,
    val target: kotlin.Long
) : suspend (wg.a0_2) -> Any? {
    override suspend fun invoke(p1: wg.a0_2): Any? {
        return zg.u0_2.l(repository.lastUpdateTimestamp, TargetReachedCheck(target));
    }
}
