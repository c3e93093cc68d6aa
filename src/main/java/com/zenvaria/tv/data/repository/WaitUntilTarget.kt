/*
 * Reports whether the elapsed time has reached the target; equal values return true.
 */
package com.zenvaria.tv.data.repository

private suspend fun waitUntilTarget(
    target: Long,
    elapsed: Long
): Boolean {
    return elapsed >= target
}
