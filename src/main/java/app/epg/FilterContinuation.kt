/*
 * Keeps the suspended state of RuleListCache.refreshPlaylists: the saved fields hold its locals,
 * and invokeSuspend stores the result, sets label's top bit and re-enters refreshPlaylists with
 * this object.
 */
package app.epg

import kotlin.coroutines.jvm.internal.ContinuationImpl

class FilterContinuation(val owner: RuleListCache, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {

    var savedCache: RuleListCache? = null
    var savedString: String? = null
    var savedRef: kotlin.jvm.internal.t_2? = null
    var savedIterator: Iterator<*>? = null
    var result: Any? = null
    var label: Int = 0


    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.refreshPlaylists(null, this)
    }

}
