/*
 * A suspend function object that returns immediately and does nothing.
 */
package com.zenvaria.tv.data.repository

internal class NoOpCoroutine : suspend () -> Unit {
    override suspend fun invoke() = Unit
}
