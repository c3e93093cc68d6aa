/*
 * Wraps System.currentTimeMillis as a () -> Long function value, so a clock can be passed wherever
 * a function is expected.
 */
package com.zenvaria.tv.data.repository

class CurrentTimeSupplier : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
