/*
 * Appends one item to the outbox list stored as a single encoded string under a preferences key.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

object TraktOutboxAppend { suspend operator fun invoke(guard: (() -> Unit)?, key: Preferences.Key<String>, item: TraktOutboxItem, blockResource: MutablePreferences, playlist: TraktOutboxQueue) {
        // The optional guard runs before the stored list is read.
        guard?.invoke()
        val items = playlist.parseOutboxItems(blockResource[key])
        items.add(item)
        blockResource[key] = playlist.codec.encode(items)
    }
}
