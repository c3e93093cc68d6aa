package app.playback3

import kotlin.coroutines.Continuation
import kotlin.Unit
import kotlin.Function2
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * When a page is selected, scrolls so the pager's current index is visible. With no selection it
 * does nothing.
 */
class PageStateWatcher(
    val repository: LazyListState,
    val pageState: MutableState,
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
            kotlin.throwOnFailure(result)
            return Unit.INSTANCE
        }
        kotlin.throwOnFailure(result)
        val list = SourcePickerKt.filterLabels
        val localPageState = pageState
        if (localPageState.value as Int? != null) {
            val detailState = pagerState.intValue
            // Set before the call so a resume after suspension ends in the label-1 branch.
            label = 1
            if (SourcePickerKt.scrollIntoViewIfHidden(repository, detailState, this) === coroutine_suspended) {
                return coroutine_suspended
            }
        }
        return Unit.INSTANCE
    }
}
