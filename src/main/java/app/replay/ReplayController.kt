package app.replay

import android.content.Context
import app.cache.CacheKey
import app.dns.BackgroundTask
import io.sentry.android.replay.o_2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves two roles. As the shared instance from [getInstance] it holds a state value and
 * notifies listeners when it changes. As a plain instance it caches the result of
 * [getOrCompute]. The untyped fields hold different things depending on the role.
 */
class ReplayController
{
    // Lock for the shared instance, or the cached result
    @JvmField var lock: Any? = null
    // Whether a state or a result has been stored yet
    @JvmField var initialized = false
    // Executor for the shared instance, or the collection the result was computed from
    @JvmField var executor: Any? = null
    // Listener list for the shared instance, or the key the result was computed with
    @JvmField var listeners: Any? = null
    // Current state for the shared instance, or the size of the collection
    @JvmField var hits = 0

    constructor()
    {
        // -1 never equals a collection size.
        hits = -1
    }

    constructor(ignored: Int)

    fun getState(): Int = synchronized(lock!!) { hits }

    fun setState(p: Int) {
        val list = listeners as CopyOnWriteArrayList<Listener>
        // CopyOnWriteArrayList allows removal during this loop. Listeners whose reference has been
        // cleared are dropped before notifying.
        list.forEach { k -> if (k.ref.get() == null) list.remove(k) }
        // The iterator is taken under the lock, so it covers exactly the listeners present when
        // this state was stored. Each listener is then run on its own executor outside the lock.
        val iterator = synchronized(lock!!)
        {
            // Storing an unchanged state notifies no one. The first call always notifies, even for
            // 0.
            if (initialized && hits == p) return
            initialized = true
            hits = p
            (listeners as CopyOnWriteArrayList<Listener>).iterator()
        }
        while (iterator.hasNext()) {
            val listener = iterator.next()
            listener.executor.execute(o_2(27, listener))
        }
    }

    /**
     * Returns the cached result while the same collection with the same size and an equal key
     * is passed; otherwise runs [compute] and caches its result.
     */
    suspend fun getOrCompute(collection: Collection<*>, key: CacheKey, compute: suspend () -> Any?): Any? {
        // The collection is compared by identity and size, so a change that alters its size forces
        // a recompute. The key is compared with equals.
        if (initialized && (executor as Collection<*>?) === collection && hits == collection.size && (listeners as CacheKey?) == key) {
            return lock
        }
        // If compute throws, the previous cache stays untouched.
        val result = compute()
        executor = collection
        hits = collection.size
        listeners = key
        lock = result
        initialized = true
        return result
    }

    companion object
    {
        @JvmField var instance: ReplayController? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ReplayController {
            if (instance == null) {
                val controller = ReplayController(0)
                val executor = CategoryType.backgroundExecutor()
                controller.executor = executor
                controller.listeners = CopyOnWriteArrayList<Listener>()
                controller.lock = Any()
                controller.hits = 0
                executor.execute(BackgroundTask(controller, 2, context))
                instance = controller
            }
            return instance!!
        }
    }
}
