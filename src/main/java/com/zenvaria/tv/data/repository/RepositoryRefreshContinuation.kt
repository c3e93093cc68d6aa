/*
 * Refreshes the stream repository by delegating to its refreshAll call.
 */
package com.zenvaria.tv.data.repository

suspend fun StreamRepository.refreshRepository() {
    refreshAll()
}
