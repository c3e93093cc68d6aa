/*
 * Filters the aggregated streams down to playable ones, groups them with AppHelpers.groupStreams,
 * lets StreamRepository.resolveAggregatedStreams resolve them, and finishes with
 * applySearchIdentity. It is a two-state machine driven by label. State 0 does the filtering and
 * starts the repository call. State 1 runs only when that call suspended and later resumed.
 * savedRepository carries the repository from the first state to the second.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import app.holder.AppHelpers

/**
 * Suspend lambda that keeps only playable aggregated streams, passes them through
 * the repository and then applies the search identity to the result.
 */
class AggregatedFilterLambda(
    val aggregated: List<Stream2>,
    val streamRepository: StreamRepository,
    val searchIdentity: Ref.ObjectRef<PlaybackMediaIdentity>,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Continuation<Unit>, Any?> {
    var label = 0
    private var savedRepository: StreamRepository? = null

    /**
     * Builds a fresh instance with label 0 from the same captured values, so each invocation keeps
     * its own state.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        AggregatedFilterLambda(aggregated, streamRepository, searchIdentity, completion as Continuation<Any?>)

    override fun invoke(p1: Continuation<Unit>): Any? {
        return (create(p1) as AggregatedFilterLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        var returnedValue: Any?
        val repo: StreamRepository
        when (label) {
            0 -> {
                result.getOrThrow()
                val deduped = aggregated
                    .filter { StreamSourceUtils2.isPlayable(it) }
                    .let { AppHelpers.groupStreams(it) }
                repo = streamRepository
                savedRepository = repo
                // Label must change before the call, so that a later resume enters branch 1
                // instead of repeating the filtering.
                label = 1
                returnedValue = StreamRepository.resolveAggregatedStreams(repo, deduped)
                if (returnedValue === suspended) {
                    return suspended
                }
            }
            1 -> {
                repo = savedRepository!!
                // getOrThrow rethrows any failure from the suspended repository call, so
                // applySearchIdentity never sees a failed result.
                returnedValue = result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // searchIdentity.element is read here rather than at construction, so a value written into
        // the shared Ref before this point is the one applied.
        return StreamRepository.applySearchIdentity(repo, returnedValue as List<Stream2>, searchIdentity.element)
    }
}
