/*
 * Holds one cached display entry and answers lookups against it. A result is returned only when
 * the caller's lists and config are the same instances as those recorded and the provider strings
 * are equal; otherwise the lookup gives null.
 */
package app.livetv

import com.zenvaria.tv.data.repository.PlaylistConfig

class ConfigCache {
    /**
     * Volatile so that an entry written on one thread is seen by lookups on other threads.
     */
    @Volatile @JvmField var cache: DisplayCacheEntry? = null

    fun getDisplayResult(display: List<Any?>, provider: String, configKey: PlaylistConfig): Boolean? {
        val lightValidCache = cache?.takeIf {
            it.display === display && it.provider == provider && it.config === configKey
        }
        return lightValidCache?.displayResult
    }

    fun getDisplayGroups(display: List<Any?>): Map<String, Any?>? {
        val lightValidCache = cache?.takeIf { it.display === display }
        return lightValidCache?.groups
    }

    fun getRawEntry(raw: List<Any?>, provider: String?, flag: Boolean, variantGroups: Map<String, Any?>, count: Int): DisplayCacheEntry? {
        // An empty raw list never matches, even when it is the same instance as the cached one.
        val lightValidCache = cache?.takeIf {
            raw.isNotEmpty() &&
                it.raw === raw &&
                it.rawProvider == provider &&
                it.flag == flag &&
                it.variantGroups === variantGroups &&
                it.count == count
        }
        return lightValidCache
    }

    fun getRawResult(raw: List<Any?>, provider: String, configKey: PlaylistConfig): Boolean? {
        val lightValidCache = cache?.takeIf {
            it.raw === raw && it.provider == provider && it.config === configKey
        }
        return lightValidCache?.rawResult
    }
}
