/*
 * Coroutine body that retries focus on a requester looked up by key, suspending on the frame clock
 * between attempts. The loop state lives in focusRequester, attempts, index and scope. These
 * fields are saved before each suspension and restored on resume, so the loop continues where it
 * stopped.
 */
package app.playback3

import androidx.leanback.transition.c_2
import app.coroutine.context.Continuation
import core.Failure
import core.Unit
import focus.FocusRequester
import app.dns.LambdaDispatcher
import functions.Function2
import intrinsics.CoroutineSingletons
import app.core.IdHolder
import lambdas.SuspendLambda
import runtime.ComposeRuntime

/**
 * Requests focus on the requester mapped to [key]; while the request fails it waits
 * for the next frame and tries again, up to four attempts.
 */
class RetryJob(
    val key: IdHolder?,
    val map: Map<IdHolder, FocusRequester>,
    completion: Continuation?
) : SuspendLambda(2, completion), Function2 {
    var focusRequester: FocusRequester? = null
    var attempts: Int = 0
    var index: Int = 0
    var label: Int = 0
    var scope: Any? = null

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as Continuation, scope) as RetryJob).invokeSuspend(Unit.INSTANCE)
    }

    override fun create(completion: Continuation, value: Any?): Continuation {
        val job = RetryJob(key, map, completion)
        job.scope = value
        return job
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        val unit = Unit.INSTANCE
        var attempts: Int
        var focusRequester: FocusRequester
        var scope: Any?
        var index: Int

        // The resume path restores the saved loop state and moves index past the attempt that
        // failed before the frame wait.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val savedIndex = this.index
            attempts = this.attempts
            focusRequester = this.focusRequester!!
            scope = this.scope
            c_2.J(result)
            index = savedIndex + 1
        } else {
            c_2.J(result)
            scope = this.scope
            // A null key, or a key missing from map, ends the job at once with no focus request.
            val localKey = key ?: return unit
            focusRequester = map[localKey] ?: return unit
            attempts = 4
            index = 0
        }

        // With attempts set to 4, focus is requested at indexes 0 through 3. A failure at index 3
        // still waits one frame before index reaches 4 and the loop ends.
        while (index < attempts) {
            var action: Any?
            try {
                focusRequester.requestFocus()
                action = unit
            } catch (e: Throwable) {
                // A thrown error is handed to c_2.l, and the loop continues only if that returns a
                // Failure. A successful request yields unit, which breaks the loop.
                action = c_2.l(e)
            }
            if (action !is Failure) {
                break
            }
            val frameCallback = LambdaDispatcher(26)
            this.scope = scope
            this.focusRequester = focusRequester
            this.attempts = attempts
            this.index = index
            this.label = 1
            // Waits for the next frame on the clock from this coroutine's context. If the call
            // returns without suspending, index advances and the next attempt runs right away.
            val dispatch = ComposeRuntime.frameClock(context).withFrameNanos(frameCallback, this)
            if (dispatch === coroutine_suspended) {
                return coroutine_suspended
            }
            index++
        }
        return unit
    }
}
