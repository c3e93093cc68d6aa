/*
 * Writes each token's expiry into the preferences under the profile key derived from that token's
 * map key.
 */
package com.zenvaria.tv.data.repository

class SaveTokensContinuation(
    private val tokens: Map<String, CloudTraktToken>,
    private val traktRepository: TraktRepository
) {
    suspend operator fun invoke(prefs: androidx.datastore.preferences.core.MutablePreferences) {
        for (entry in tokens) {
            val expiresAt = entry.value.expiresAt
            // Tokens without an expiry are skipped, which leaves any stored value for that profile
            // unchanged.
            if (expiresAt == null) continue
            prefs.set(traktRepository.profileManager.profileKeyOf(entry.key), expiresAt)
        }
    }
}
