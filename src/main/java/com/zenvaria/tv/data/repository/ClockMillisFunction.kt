/*
 * Holds a file-private reader of the system clock in epoch milliseconds.
 */
package com.zenvaria.tv.data.repository

private val ClockMillisFunction: () -> Long = System::currentTimeMillis
