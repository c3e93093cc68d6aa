/*
 * Runs a one-shot check of the current EPG lookup and publishes its channel list to
 * matchedChannelsState when the lookup fits this channel, program and query and includes the
 * selected channel. It has no suspension points, so the whole check completes within one
 * invokeSuspend call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.sync.LiveTvContent
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class ProgramLookupJob(val channelId: String, val programId: String, val lookupState: State<*>, val contentState: State<*>, val queryState: MutableState<*>, val selectedIdState: MutableState<*>, val matchedChannelsState: MutableState<Any?>, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Each call works on a fresh copy built by create, so the stored fields are never changed;
     * invokeSuspend's return value is dropped and Unit is returned.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val job = create(scope, completion) as ProgramLookupJob
        job.invokeSuspend(Result.success<Any?>(Unit))
        return Unit
    }

    /**
     * The value argument is ignored; the copy reuses every field of this instance with only the
     * new completion.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return ProgramLookupJob(channelId, programId, lookupState, contentState, queryState, selectedIdState, matchedChannelsState, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val lookup = lookupState.value as EpgLookup?
        if (lookup != null && lookup.isEnabled() && lookup.catalog != null) {
            // Matching uses the hash of the current content's sourceKey, so a lookup built for
            // other content is ignored.
            val sourceHash = (contentState.value as LiveTvContent).sourceKey.hashCode()
            if (lookup.matches(sourceHash, channelId, programId, queryState.value as String?)) {
                val channels = lookup.channels
                // Publishing only when the selected id is in the list keeps a stale lookup from
                // replacing the matched channels after the selection has moved.
                if (channels.any { (it as EnrichedChannel).item.id == selectedIdState.value as String? }) {
                    matchedChannelsState.value = channels
                }
            }
        }
        return Unit
    }
}
