/*
 * Holds a private suspending lambda that does nothing when invoked.
 */
package com.zenvaria.tv.data.repository

private val NoOpSuspend: suspend () -> Unit = {}
