/*
 * Keeps an HTTP client and a private, deprecated notice that legacy TV pairing is unavailable and
 * password login applies.
 */
package com.zenvaria.tv.data.repository

import okhttp3.OkHttpClient

class LegacyPairingRepository(
    private val okHttpClient: OkHttpClient
) {
    private companion object {
        @Deprecated("Legacy TV pairing is no longer available.")
        const val UNAVAILABLE_MESSAGE = "Pareamento por TV legado removido. Use login e senha Veltora."
    }
}
