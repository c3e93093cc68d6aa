/*
 * Caches one composable content lambda per item key for a lazy list, together with the index and
 * content type it was built for, and answers content-type lookups by key. Entries are ContentTypes
 * objects whose content field getOrCreate fills on demand.
 */
package app.compose

import app.composable.ComposableLambda
import app.functions.LazySupplier
import app.saveable.SaveableHolder

class LambdaCache(
    val context: SaveableHolder,
    val store: LazySupplier
) {
    val cache: LinkedHashMap<Any?, ContentTypes> = LinkedHashMap()

    // Reuses the cached content lambda while index and content type stay the same
    fun getOrCreate(someThis: Any?, index: Int, someArg: Any?): (Any?, Any?) -> Any? {
        // A matching entry keeps its lambda, and if its content was cleared, as TaskRunnable kind
        // 0 does, a new one is built on the entry's owner. A different index or type replaces the
        // entry.
        val existing = cache[someThis]
        if (existing != null && existing.index == index && existing.contentType == someArg) {
            val content = existing.content
            if (content == null) {
                val lambda = ComposeLambda(existing.owner, 0, existing)
                return ComposableLambda(lambda, true, 1403994769).also {
                    existing.content = it
                }
            }
            return content
        }

        val created = ContentTypes(this, index, someThis, someArg)
        cache[someThis] = created
        val content = created.content
        if (content == null) {
            val lambda = ComposeLambda(this, 0, created)
            return ComposableLambda(lambda, true, 1403994769).also {
                created.content = it
            }
        }
        return content
    }

    /**
     * Returns null for a null key or a key the provider cannot find; cached entries answer first
     * without consulting the provider.
     */
    fun findValue(key: Any?): Any? {
        if (key == null) return null
        cache[key]?.let { return it.contentType }
        val lazyItemProvider = store.get() as LazyItemProvider
        val index = lazyItemProvider.getIndex(key)
        if (index != -1) {
            return lazyItemProvider.getContentType(index)
        }
        return null
    }
}
