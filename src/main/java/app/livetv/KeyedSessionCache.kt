/*
 * Looks up category trees by key in its LruMap, serializing lookups on the instance.
 */
package app.livetv

import app.home.LruMap

class KeyedSessionCache {
    private val cache = LruMap(this)

    @Synchronized
    fun getByKey(key: String): CategoryTree? {
        return cache[key]
    }
}
