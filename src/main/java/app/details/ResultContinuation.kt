/*
 * Holds refreshSources's suspended locals between resumptions. On resume it stores the result and
 * re-enters refreshSources with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.details

import com.zenvaria.tv.data.model.MediaType
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResultContinuation(
    private val outer: DetailsViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var repository: DetailsViewModel? = null
    var item: MediaType? = null
    var loader: kotlin.jvm.internal.t_2? = null

    var offset: Long = 0L
    var page: Int = 0

    var result: Result<Any?> = Result.success(null)
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The top bit of state is set before re-entry, and every other argument passed is null,
        // zero or false.
        state = state or Int.MIN_VALUE

        return DetailsViewModel.refreshSources(outer, null, null, 0L, 0L, null, 0, null, false, this)
    }
}
