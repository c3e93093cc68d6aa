/*
 * Adapts a suspend block into a scope-taking suspend function; the scope argument is ignored.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

internal class ChannelLoadCoroutine<T>(
    private val block: suspend () -> T
) : suspend (CoroutineScope) -> T {

    override suspend fun invoke(scope: CoroutineScope): T {
        return block()
    }
}
