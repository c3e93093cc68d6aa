/*
 * Adds one to a stored counter inside a preferences edit: create makes a new instance that keeps
 * the MutablePreferences, and invokeSuspend does the update without suspending, so it finishes in
 * a single call.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

internal class IncrementCounterCoroutine(
    arity: Int,
    completion: Continuation<Any?>?,
) : SuspendLambda(arity, completion), Function2<MutablePreferences, Continuation<Any?>, Any?> {
    private var savedPrefs: Any? = null
    private var label = 0

    override fun invoke(p1: MutablePreferences, p2: Continuation<Any?>): Any? {
        // The invokeSuspend result is dropped and Unit returned, since the update never suspends.
        val coroutine = create(p1, p2) as IncrementCounterCoroutine
        coroutine.invokeSuspend(Unit)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = IncrementCounterCoroutine(2, completion = completion as Continuation<Any?>)
        coroutine.savedPrefs = value
        return coroutine
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        throwOnFailure(result = result)
        val prefs = savedPrefs as MutablePreferences
        // A missing value counts as 0, so the first run stores 1 and a stored 4 becomes 5.
        prefs[CounterKeys.counterKey] = (prefs[CounterKeys.counterKey] ?: 0L) + 1L
        return Unit
    }
}
