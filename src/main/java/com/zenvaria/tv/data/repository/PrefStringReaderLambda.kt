package com.zenvaria.tv.data.repository

import w3.b_2

// Reads the repository's stored string preference, or "" when it is not set.
internal class PrefStringReaderLambda(private val streamRepository: StreamRepository) {
    /**
     * The key argument is ignored, and streamRepository.prefKey is always read instead.
     */
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") key: String, prefs: b_2): String =
        prefs.d(streamRepository.prefKey) ?: ""
}
