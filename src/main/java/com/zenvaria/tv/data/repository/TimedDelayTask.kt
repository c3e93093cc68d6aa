/*
 * Suspends the calling coroutine for the given milliseconds without blocking its thread, and
 * returns at once for zero or a negative value.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.delay

private suspend fun timedDelay(millis: Long) = delay(millis)
