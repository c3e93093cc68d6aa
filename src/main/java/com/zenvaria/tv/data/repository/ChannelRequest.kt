/*
 * Runs a one-argument suspending block in two stages: it first waits on the user sync manager's
 * session-ready sync, then asks the auth repository to refresh account data for the session,
 * passing a PayloadSyncLambda that carries the push flag, payload and cached pull text. The label
 * field records which stage to resume at, and each invoke builds a fresh instance so separate runs
 * never share it.
 */
package com.zenvaria.tv.data.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

internal class ChannelRequest(
    private val repository: SyncRepository,
    private val session: EpochUserKey,
    private val pushPendingLocalFirst: Boolean,
    private val payload: String,
    private val cachedTextOfPull: String,
    completion: Continuation<Any?>?,
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {
    private var label = 0

    override fun invoke(continuation: Continuation<Any?>): Any? {
        val request = ChannelRequest(repository, session, pushPendingLocalFirst, payload, cachedTextOfPull, completion = continuation)
        return request.invokeSuspend(Unit)
    }

    /**
     * Label 0 starts the sync wait and returns early only if it suspended; label 1 arrives here
     * after that wait resumes, and both then fall through to the refresh below.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result = result)
                val userSync = repository.userSyncManager
                this.label = 1
                if (userSync.syncWhenSessionReady(this) == suspended) {
                    return suspended
                }
            }
            1 -> {
                throwOnFailure(result = result)
            }
            2 -> {
                throwOnFailure(result = result)
                return result
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        val auth = repository.authRepository
        val syncLambda = PayloadSyncLambda(pushPendingLocalFirst, repository, payload, cachedTextOfPull, null)
        this.label = 2
        val result2 = auth.refreshAccountData(session, syncLambda, this)
        return result2
    }
}
