/*
 * Sums two integers as a function object, and overflow wraps silently.
 */
package com.zenvaria.tv.data.repository

private object HealthStatus : (Int, Int) -> Int {
    override fun invoke(p1: Int, p2: Int): Int {
        return p2 + p1
    }
}
