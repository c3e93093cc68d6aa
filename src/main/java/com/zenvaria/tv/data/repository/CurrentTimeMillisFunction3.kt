/*
 * A shareable function object returning the current wall-clock time in epoch milliseconds.
 */
package com.zenvaria.tv.data.repository

object CurrentTimeMillisFunction3 : () -> Long {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
