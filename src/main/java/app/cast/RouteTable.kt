package app.cast

import java.security.SecureRandom

/**
 * StreamProxy's published routes: random id -> route ([routes], in access order so a lookup
 * renews a route) and route key -> id ([idsByKey], so the same medium keeps its id). Past
 * [MAX_ROUTES] the least recently used route goes, with its key. [random] draws the ids.
 * StreamProxy holds the lock on this table while it reads or changes it.
 */
class RouteTable {
    val idsByKey = HashMap<String, String>()

    val routes: LinkedHashMap<String, Route> = object : LinkedHashMap<String, Route>(64, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Route>?): Boolean {
            if (size <= MAX_ROUTES || eldest == null) return false
            idsByKey.remove(eldest.value.key)
            return true
        }
    }

    val random = SecureRandom()

    fun clear() {
        synchronized(this) {
            routes.clear()
            idsByKey.clear()
        }
    }

    private companion object {
        const val MAX_ROUTES = 512
    }
}
