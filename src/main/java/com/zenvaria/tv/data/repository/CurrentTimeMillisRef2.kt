/*
 * Supplies the current wall-clock time in milliseconds as a plain function value.
 */
package com.zenvaria.tv.data.repository

object CurrentTimeMillisRef2 : () -> Long {
  override fun invoke(): Long = System.currentTimeMillis()
}
