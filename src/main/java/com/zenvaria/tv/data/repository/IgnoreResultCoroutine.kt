/*
 * Holds a private suspend lambda that does nothing and returns Unit.
 */
package com.zenvaria.tv.data.repository

private val ignoreResult: suspend () -> Unit = {}
