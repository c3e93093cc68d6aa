/*
 * Provides a LinkedHashMap in which the integer kind chooses both the runtime key and value types
 * that reads and removals will accept and the maximum number of entries. Each lookup or removal
 * first checks types for its kind and answers as if the entry were absent on a mismatch. Insertion
 * is not overridden, so put accepts any types and the size cap is enforced only through
 * eldest-entry eviction after inserts.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.ui.screens.collections.CollectionHeroDetails
import app.core.AnimeSeasonStructure
import app.discover.CategoriesSnapshot
import livetv.LiveTvContentState
import livetv.LiveTvJobKey
import java.util.LinkedHashMap

/**
 * Size-capped [LinkedHashMap] whose accepted key/value types and eldest-entry
 * limit are chosen by [kind].
 */
class TypedLinkedMap(
    initialCapacity: Int = 16,
    loadFactor: Float = 0.75f,
    accessOrder: Boolean = false,
    val kind: Int,
) : LinkedHashMap<Any, Any>(initialCapacity, loadFactor, accessOrder) {

    /**
     * The no-arg form uses kind 4 with capacity 16, load factor 0.75 and insertion order, which
     * gives a 32-entry cap.
     */
    constructor() : this(kind = 4)

    /**
     * Kinds outside 0 to 7, negatives included, take the else branch and expect String keys.
     */
    override fun containsKey(key: Any): Boolean = when (kind) {
        0 -> key is String && super.containsKey(key)
        1 -> key is String && super.containsKey(key)
        2 -> key is String && super.containsKey(key)
        3 -> key is String && super.containsKey(key)
        4 -> key is io.sentry.f_2 && super.containsKey(key)
        5 -> key is String && super.containsKey(key)
        6 -> key is LiveTvJobKey && super.containsKey(key)
        7 -> key is String && super.containsKey(key)
        else -> key is String && super.containsKey(key)
    }

    /**
     * For kind 4 this returns false without consulting the stored values.
     */
    override fun containsValue(value: Any): Boolean = when (kind) {
        0 -> value is Set<*> && super.containsValue(value)
        1 -> value is CollectionHeroDetails && super.containsValue(value)
        2 -> value is String && super.containsValue(value)
        3 -> value is Boolean && super.containsValue(value)
        4 -> false
        5 -> value is AnimeSeasonStructure && super.containsValue(value)
        6 -> value is LiveTvContentState && super.containsValue(value)
        7 -> value is String && super.containsValue(value)
        else -> value is CategoriesSnapshot && super.containsValue(value)
    }

    /**
     * A key of the wrong type returns null without a lookup, which callers cannot tell apart from
     * a missing key.
     */
    override fun get(key: Any): Any? = when (kind) {
        0 -> if (key is String) super.get(key) else null
        1 -> if (key is String) super.get(key) else null
        2 -> if (key is String) super.get(key) else null
        3 -> if (key is String) super.get(key) else null
        4 -> if (key is io.sentry.f_2) super.get(key) else null
        5 -> if (key is String) super.get(key) else null
        6 -> if (key is LiveTvJobKey) super.get(key) else null
        7 -> if (key is String) super.get(key) else null
        else -> if (key is String) super.get(key) else null
    }

    /**
     * A key of the wrong type gets defaultValue back even if an equal entry exists.
     */
    override fun getOrDefault(key: Any, defaultValue: Any): Any = when (kind) {
        0 -> if (key is String) super.getOrDefault(key, defaultValue) else defaultValue
        1 -> if (key is String) super.getOrDefault(key, defaultValue) else defaultValue
        2 -> if (key is String) super.getOrDefault(key, defaultValue) else defaultValue
        3 -> if (key is String) super.getOrDefault(key, defaultValue) else defaultValue
        4 -> if (key is io.sentry.f_2) super.getOrDefault(key, defaultValue) else defaultValue
        5 -> if (key is String) super.getOrDefault(key, defaultValue) else defaultValue
        6 -> if (key is LiveTvJobKey) super.getOrDefault(key, defaultValue) else defaultValue
        7 -> if (key is String) super.getOrDefault(key, defaultValue) else defaultValue
        else -> if (key is String) super.getOrDefault(key, defaultValue) else defaultValue
    }

    /**
     * A key of the wrong type leaves the map unchanged and returns null.
     */
    override fun remove(key: Any): Any? = when (kind) {
        0 -> if (key is String) super.remove(key) else null
        1 -> if (key is String) super.remove(key) else null
        2 -> if (key is String) super.remove(key) else null
        3 -> if (key is String) super.remove(key) else null
        4 -> if (key is io.sentry.f_2) super.remove(key) else null
        5 -> if (key is String) super.remove(key) else null
        6 -> if (key is LiveTvJobKey) super.remove(key) else null
        7 -> if (key is String) super.remove(key) else null
        else -> if (key is String) super.remove(key) else null
    }

    /**
     * LinkedHashMap calls this after each insertion and drops the eldest entry when it returns
     * true. That is the oldest insert when accessOrder is false and the least recently accessed
     * entry when it is true. For kind 6, putting a fourth entry makes size 4, which is over 3, so
     * one entry is evicted and the size returns to 3. Unknown kinds cap at 128.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any, Any>?): Boolean = when (kind) {
        0 -> size > 4096
        1 -> size > 80
        2 -> size > 128
        3 -> size > 1200
        4 -> size > 32
        5 -> size > 8
        6 -> size > 3
        7 -> size > 512
        else -> size > 128
    }

    /**
     * Both key and value must match the kind's types before removal is attempted; kind 4 always
     * returns false.
     */
    override fun remove(key: Any, value: Any): Boolean = when (kind) {
        0 -> key is String && value is Set<*> && super.remove(key, value)
        1 -> key is String && value is CollectionHeroDetails && super.remove(key, value)
        2 -> key is String && value is String && super.remove(key, value)
        3 -> key is String && value is Boolean && super.remove(key, value)
        4 -> false
        5 -> key is String && value is AnimeSeasonStructure && super.remove(key, value)
        6 -> key is LiveTvJobKey && value is LiveTvContentState && super.remove(key, value)
        7 -> key is String && value is String && super.remove(key, value)
        else -> key is String && value is CategoriesSnapshot && super.remove(key, value)
    }
}
