/*
 * Removes outbox items whose id is in the given set from the value stored under key, running the
 * optional guard before reading.
 */
package com.zenvaria.tv.data.repository

internal fun androidx.datastore.preferences.core.MutablePreferences.removeOutboxIds(
    guard: (() -> Unit)?,
    queue: TraktOutboxQueue,
    key: androidx.datastore.preferences.core.Preferences.Key<String>,
    ids: Set<String>,
) {
    guard?.invoke()
    val items = queue.parseOutboxItems(get(key))
    set(key, queue.codec.encode(items.filter { it.id !in ids }))
}
