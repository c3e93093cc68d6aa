/*
 * Rewrites stored catalog lists inside a DataStore edit: each key's JSON is migrated, parsed,
 * cleared of dropped or rejected sources, deduplicated by id, normalized, and written back only on
 * change, setting the shared flag.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.zenvaria.tv.data.model.MediaItem2
import kotlin.jvm.internal.Ref.BooleanRef

internal class SyncChangedKeys(
    private val keys: List<Preferences.Key<String>>,
    private val repository: CatalogRepository3,
    private val changed: BooleanRef
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        for (key in keys) {
            val raw = prefs[key] ?: continue
            if (raw.isBlank()) continue
            val migrated = HomeServerCatalogCleanup.migrate(raw)
            val url = migrated ?: raw
            // A parse failure skips the key and leaves its stored value untouched.
            val items = runCatching {
                repository.getGson().fromJson<List<MediaItem2>>(url, repository.getListType()) ?: emptyList()
            }.getOrNull() ?: continue
            val filtered = items.filterNot { item ->
                HomeServerCatalogCleanup.shouldDrop(item.sourceType?.name, item.sourceUrl) ||
                    ChannelSourcePolicy.isRejected(item, repository.resolveSourceType(item.sourceType?.name ?: "", item.sourceName, item.sourceUrl))
            }
            // With no migration and 5 of 5 items kept, nothing is written; a migrated string or
            // one removed item forces a rewrite.
            if (migrated == null && filtered.size == items.size) continue
            // Duplicate ids and items that normalizeItem maps to null are removed only when a
            // rewrite happens.
            val rebuilt = repository.getGson().toJson(filtered.distinctBy { it.id }.mapNotNull { repository.normalizeItem(it) })
            prefs[key] = rebuilt
            changed.element = true
        }
    }
}
