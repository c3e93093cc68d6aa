/*
 * Checks every media item of a window concurrently: invokeSuspend starts one async job per item in
 * the scope kept by create, each running a MovieCheckLambda with the repository and today's date,
 * then waits for all of them. The label moves from 0 to 1 before the wait, so a resume after
 * suspension returns the awaited result instead of starting the jobs again.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import java.time.LocalDate
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class LoadWindowCoroutine(
    private val window: List<MediaItem>,
    private val repository: MediaDetailsRepository,
    private val today: LocalDate,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    private var savedScope: Any? = null
    private var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as LoadWindowCoroutine)
            .invokeSuspend(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LoadWindowCoroutine(window, repository, today, completion = completion as Continuation<Any?>)
            .also { it.savedScope = value }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result = result)
                val scope = savedScope as CoroutineScope
                // The list is presized to the window length; a window of 3 items gives 3 deferred
                // jobs, and an empty window gives an empty list, which awaitAll completes at once.
                val deferred = window.size.let { capacity ->
                    val list = ArrayList<Deferred<Unit>>(capacity)
                    for (item in window) {
                        list.add(scope.async(block = MovieCheckLambda(item, repository, today, null)))
                    }
                    list
                }
                label = 1
                // The wait runs with this object as its continuation, so its value is returned
                // directly whenever it does not need to suspend.
                val awaited = suspend { deferred.awaitAll() }.startCoroutineUninterceptedOrReturn(this)
                if (awaited == suspended) return suspended
                return awaited
            }
            1 -> {
                throwOnFailure(result = result)
                return result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
