/*
 * Coroutine body that reacts to the selected page by reading pageState as a nullable index into
 * items. It then either resets the selection or asks repository to scroll. label records whether
 * the run has already suspended on that scroll. create builds a fresh instance over the same
 * captured state for each launch, and invoke runs it immediately.
 */
package app.playback3

import androidx.leanback.transition.c_2
import app.coroutine.context.Continuation
import core.Unit
import functions.Function2
import intrinsics.CoroutineSingletons
import lambdas.SuspendLambda
import app.functions.ListScrollState
import runtime.MutableIntState
import runtime.MutableState2

/**
 * Clears the selected page when its item list is empty, otherwise scrolls the list
 * to two positions before the current index.
 */
class LoadPageJob(
    val items: ArrayList<*>,
    val repository: ListScrollState,
    val pageState: MutableState2,
    val pagerState: MutableIntState,
    completion: Continuation?
) : SuspendLambda(2, completion), Function2 {
    var label: Int = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as Continuation, scope) as LoadPageJob).invokeSuspend(Unit.INSTANCE)
    }

    override fun create(completion: Continuation, value: Any?): Continuation {
        return LoadPageJob(items, repository, pageState, pagerState, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Label 1 means scrollToItem suspended and has now resumed, so the result only goes
        // through c_2.J before returning Unit. Any other nonzero label is rejected with an
        // exception.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            c_2.J(result)
            return Unit.INSTANCE
        }
        c_2.J(result)
        val list = SourcePickerKt.filterLabels
        val localPageState = this.pageState
        val pageState = localPageState.value as Int?

        if (pageState != null) {
            // pageState must be a valid index into items. A null value skips both the reset and
            // the scroll.
            val pageIndex: Int = pageState
            if ((items[pageIndex] as List<*>).isEmpty()) {
                localPageState.value = null
            } else {
                // For example, a pager value of 5 targets item 3, while a value of 1 or 0 is
                // clamped to item 0.
                val detailState = (pagerState.intValue - 2).coerceAtLeast(0)
                // label is set before the call so that a resume after suspension lands in the
                // completion branch above.
                label = 1
                val style = repository.scrollToItem(detailState, 0, this)
                if (style === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
        }
        return Unit.INSTANCE
    }
}
