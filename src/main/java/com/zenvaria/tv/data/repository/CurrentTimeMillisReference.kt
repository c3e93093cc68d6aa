/*
 * A zero-argument function that returns the system wall-clock time in milliseconds.
 */
package com.zenvaria.tv.data.repository

internal object CurrentTimeMillisReference : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
