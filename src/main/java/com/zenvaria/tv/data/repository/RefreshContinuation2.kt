/*
 * Private suspending shorthand that forwards straight to StreamRepository.refresh().
 */
package com.zenvaria.tv.data.repository

private suspend fun StreamRepository.refreshRepository(): Unit = refresh()
