/*
 * Supplies the current wall-clock time in milliseconds as a reusable function value.
 */
package com.zenvaria.tv.data.repository

object CurrentTimeMillisFunction4 : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
