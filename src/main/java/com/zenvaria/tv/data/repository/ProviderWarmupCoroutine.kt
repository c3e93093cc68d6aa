package com.zenvaria.tv.data.repository

/**
 * Writes the IPTV index right away.
 */
suspend fun StreamRepository.warmUpProvider() {
    // This is the only warm-up step, and it makes no provider request itself.
    iptvIndexRepository.writeNow()
}
