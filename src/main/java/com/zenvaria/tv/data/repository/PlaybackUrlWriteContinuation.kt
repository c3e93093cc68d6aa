package com.zenvaria.tv.data.repository

/**
 * Stores the resolved JSON and removes the entry under [invalidatedKey].
 */
private fun StreamRepository.writeResolvedJson(preferences: w3.b_2, resolvedJson: String) {
    // The write always happens before the invalidated entry is removed.
    preferences.f(resolvedJsonKey, resolvedJson)
    preferences.e(invalidatedKey)
}
