/*
 * Awaits the deferred value and wraps it in a ValueBox.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.Deferred

private suspend fun <T> Deferred<T>.workResult(): ValueBox =
    ValueBox(await())
