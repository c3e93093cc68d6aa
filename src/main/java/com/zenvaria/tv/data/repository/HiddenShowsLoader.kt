/*
 * Fetches the user's hidden-progress shows from Trakt through
 * ContinueWatchingFetcher.executeWithAuth and returns them as a list. It runs as a two-state
 * coroutine. Label 0 starts the authenticated call, and label 1 receives its result after a
 * suspension. Each failure path catches Exception, logs a "cw_hidden_shows_failed" warning under
 * the "Trakt" tag with only the exception's class name, and returns an empty list. Callers
 * therefore get an empty result instead of an exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.zenvaria.tv.data.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import app.core.AppLogger

class HiddenShowsLoader(
    val traktRepository: TraktRepository,
    val authHolder: Array<String?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return HiddenShowsLoader(traktRepository, authHolder, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(scope, continuation) as HiddenShowsLoader).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        var payload: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                try {
                    // Set before the call so that a resume of this object lands in branch 1.
                    label = 1
                    // this is passed as the continuation, so if the call suspends, its outcome
                    // comes back through invokeSuspend with label 1.
                    val asyncPayload = ContinueWatchingFetcher.executeWithAuth(
                        authHolder,
                        traktRepository,
                        "hidden progress shows",
                        TokenLookupContinuation2(traktRepository, null),
                        this
                    )
                    if (asyncPayload === suspended) return suspended
                    payload = asyncPayload
                }
                catch (e: Exception) {
                    AppLogger.log(
                        "Trakt",
                        "cw_hidden_shows_failed error=${e.javaClass.simpleName}",
                        "warning"
                    )
                    return emptyList<Any>()
                }
            }
            1 -> {
                try {
                    // A failure from the suspended call surfaces here through getOrThrow and is
                    // handled like a synchronous failure in branch 0.
                    payload = result.getOrThrow()
                } catch (fallback: Exception) {
                    AppLogger.log(
                        "Trakt",
                        "cw_hidden_shows_failed error=${fallback.javaClass.simpleName}",
                        "warning"
                    )
                    return emptyList<Any>()
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // A null payload is returned as null, not as an empty list. A payload that is not a List
        // throws ClassCastException, which is logged and turned into an empty list.
        return try {
            payload as List<*>?
        } catch (e: Exception) {
            AppLogger.log(
                "Trakt",
                "cw_hidden_shows_failed error=${e.javaClass.simpleName}",
                "warning"
            )
            emptyList<Any>()
        }
    }
}
