/*
 * Keeps a file-private function returning current wall-clock epoch milliseconds.
 */
package com.zenvaria.tv.data.repository

private val ClockMillisSupplier: () -> Long = System::currentTimeMillis
