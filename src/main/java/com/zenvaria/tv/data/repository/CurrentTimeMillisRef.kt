/*
 * Exposes System.currentTimeMillis as a singleton () -> Long function value.
 */
package com.zenvaria.tv.data.repository

internal object CurrentTimeMillisRef : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
