/*
 * Coroutine body that runs while pageState holds a non-null value. It asks
 * SourcePickerKt.scrollIntoViewIfHidden to bring the item at pagerState's current int value into
 * view in repository. Unlike LoadPageJob, it neither offsets the index nor inspects the page's
 * items. label moves to 1 before the call, so a resumed run only passes its result to c_2.J and
 * returns Unit.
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

class PageStateWatcher(
    val repository: ListScrollState,
    val pageState: MutableState2,
    val pagerState: MutableIntState,
    completion: Continuation?
) : SuspendLambda(2, completion), Function2 {
    var label: Int = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as Continuation, scope) as PageStateWatcher).invokeSuspend(Unit.INSTANCE)
    }

    override fun create(completion: Continuation, value: Any?): Continuation {
        return PageStateWatcher(repository, pageState, pagerState, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            c_2.J(result)
            return Unit.INSTANCE
        }
        c_2.J(result)
        val list = SourcePickerKt.filterLabels
        val localPageState = pageState
        // A null page state means nothing is selected, so the job ends without scrolling.
        if (localPageState.value as Int? != null) {
            val detailState = pagerState.intValue
            label = 1
            if (SourcePickerKt.scrollIntoViewIfHidden(repository, detailState, this) === coroutine_suspended) {
                return coroutine_suspended
            }
        }
        return Unit.INSTANCE
    }
}
