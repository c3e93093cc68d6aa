/*
 * Holds the state of the suspending SourceRefreshJob.refreshSources while it is suspended: the
 * fields keep its locals between suspension points, and label records the point to resume from.
 * When an awaited call completes, invokeSuspend stores the outcome in result, marks label and
 * calls refreshSources again with this continuation. The file-level suppression is what allows
 * extending ContinuationImpl, which the Kotlin runtime keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.playback2

import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Holds the suspended locals of [SourceRefreshJob.refreshSources].
 */
class StateUpdateContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var serviceBinder: Any? = null
    var flowCollectionJob: Set<Any?>? = null
    var request: MediaType? = null
    var clientSupportsResume: Int? = null
    var expiresInSeconds: Int? = null
    var extractedParams: Map<Any?, Any?>? = null
    var newContentUri: Ref.ObjectRef<Any?>? = null
    var connectedDeviceList: List<Any?>? = null
    var connectedDeviceInfo: PlaybackMediaIdentity? = null
    var serverType: ListSourceType? = null
    var timeoutMillis: Long = 0L
    var requestTimestamp: Long = 0L
    var type: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`
        // OR-ing Int.MIN_VALUE sets only the sign bit and keeps the resume point in the low bits,
        // e.g. label 2 becomes 0x80000002.
        this.label = this.label or Int.MIN_VALUE
        // Only this continuation carries state into the call; every other argument is passed as
        // null or 0.
        return SourceRefreshJob.refreshSources(null, null, 0L, null, 0, null, null, 0L, null, null, null, null, null, null, this)
    }
}
