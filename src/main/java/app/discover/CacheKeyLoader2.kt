/*
 * Looks up an external id for one media item as a suspendable state machine and pairs it with a
 * key made from the item's id and media type. On the first entry (label 0) it builds the key,
 * saves it in savedState, sets label to 1 and calls the repository. If that call suspends, z
 * returns, and the later resume with label 1 restores the key from savedState and reads the
 * result. A throwable from the lookup is caught and passed to c_2.l instead of propagating. n
 * makes a fresh copy through v and runs it.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.RepositoryHelpers

class CacheKeyLoader2(
    completion: ag.d_2<*>?,
    val item: MediaItem,
    val viewModel: CatalogViewModel
) : cg.i_2(2, completion), lg.f_2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 means not started, 1 means waiting on getExternalId, and any other value
     * throws.
     */
    var label: Int = 0
    /**
     * Holds the value passed to v until label 0 overwrites it with itemKey, which lets the key
     * survive a suspension.
     */
    var savedState: Any? = null

    override fun n(p1: Any?, p2: Any?): Any? {
        return (v(p2 as ag.d_2<*>, p1) as CacheKeyLoader2).z(Unit)
    }

    override fun v(completion: ag.d_2<*>, value: Any?): ag.d_2<*> {
        val loader = CacheKeyLoader2(completion, item, viewModel)
        loader.savedState = value
        return loader
    }

    override fun z(result: Any?): Any? {
        val suspended = bg.a_2.COROUTINE_SUSPENDED
        val itemKey: String
        val extId: Any?
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            itemKey = savedState as String
            extId = try {
                androidx.leanback.transition.c_2.J(result)
                result as String
            } catch (e: Throwable) {
                androidx.leanback.transition.c_2.l(e)
            }
        } else {
            androidx.leanback.transition.c_2.J(result)
            itemKey = RepositoryHelpers.concatWithValue(item.id, item.mediaType, "_")
            extId = try {
                val repository = viewModel.mediaRepository
                val mediaType = item.mediaType
                val id = item.id
                // The key and label must be stored before the call, because a suspended call
                // returns from z and the resume sees only these fields.
                savedState = itemKey
                label = 1
                val value = repository.getExternalId(mediaType, id, this)
                if (value === suspended) {
                    return suspended
                }
                value as String
            } catch (e: Throwable) {
                androidx.leanback.transition.c_2.l(e)
            }
        }
        // A result of type vf.n_2 counts as no id, so the pair is built only from a real string.
        val externalId = (if (extId is vf.n_2) null else extId) as String?
        return if (externalId != null && !ug.l_2.Q0(externalId)) vf.l_2(itemKey, externalId) else null
    }
}
