/*
 * A LinkedHashMap created with access order on, so each get or put moves the key to the end and
 * the eldest entry is the least recently used. After each insertion, removeEldestEntry uses kind
 * to choose the limit: the view model's batch size, or a fixed capacity.
 */
package app.home

import app.holder.MediaCache
import app.cast.Route
import app.shelf.ShelfStore
import java.util.LinkedHashMap

/**
 * Access-ordered map that drops its eldest entry once the size limit for its kind is exceeded.
 */
class LruMap : LinkedHashMap<Any?, Any?> {
    private val kind: Int
    private val owner: Any?

    constructor(kind: Int, owner: Any?) : super(64, 0.75f, true) {
        this.kind = kind
        this.owner = owner
    }

    constructor(owner: MediaCache, initialCapacity: Int) : super(initialCapacity, 0.75f, true) {
        kind = KIND_RATING_LOOKUPS
        this.owner = owner
    }

    constructor(owner: ShelfStore) : super(4, 0.75f, true) {
        kind = KIND_SHELF_COUNTS
        this.owner = owner
    }

    /**
     * Checked after each put, so the size passes the limit by at most one. With 20 lookups held,
     * the 21st put evicts the least recently used entry.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean {
        return when (kind) {
            KIND_ROW_DATA -> size > (owner as HomeViewModel2).batchSize2
            KIND_ROW_META -> size > ROW_DATA_CAPACITY
            KIND_ACTIVE_RATINGS -> {
                (size > RATINGS_ACTIVE_CAPACITY).also {
                    // Keeps the owner's entriesByKey in step by removing the key of the evicted
                    // Route value.
                    if (it) (owner as MediaCache).entriesByKey.remove((eldest!!.value as Route).key)
                }
            }
            KIND_RATING_LOOKUPS -> size > RATINGS_LOOKUP_CAPACITY
            KIND_SHELF_COUNTS -> size > SHELF_COUNTS_CAPACITY
            else -> size > SHELF_COUNTS_CAPACITY
        }
    }

    companion object {
        private const val KIND_ROW_DATA = 0
        private const val KIND_ROW_META = 1
        private const val KIND_ACTIVE_RATINGS = 2
        private const val KIND_RATING_LOOKUPS = 3
        private const val KIND_SHELF_COUNTS = 4

        private const val ROW_DATA_CAPACITY = 512
        private const val RATINGS_ACTIVE_CAPACITY = 16_384
        private const val RATINGS_LOOKUP_CAPACITY = 20
        private const val SHELF_COUNTS_CAPACITY = 4
    }
}
