/*
 * Inside a preferences edit, clears the repository's entry state and records the current time in
 * milliseconds under its timestamp key. create makes a new instance that keeps the
 * MutablePreferences for invokeSuspend, which finishes without suspending, so invoke returns Unit
 * directly.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

internal class SaveTimestampCoroutine(
    private val repository: SyncRepository,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<MutablePreferences, Continuation<Any?>, Any?> {
    private var savedPrefs: Any? = null
    private var label = 0

    override fun invoke(p1: MutablePreferences, p2: Continuation<Any?>): Any? {
        val coroutine = create(p1, p2) as SaveTimestampCoroutine
        coroutine.invokeSuspend(Unit)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = SaveTimestampCoroutine(repository, completion = completion as Continuation<Any?>)
        coroutine.savedPrefs = value
        return coroutine
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Any label other than 0 means a resume that this single-step block never expects.
        if (this.label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        } else {
            throwOnFailure(result = result)
            val prefs = savedPrefs as MutablePreferences
            // Removing before writing leaves only the new timestamp from this edit; removing an
            // absent key changes nothing.
            prefs.remove(repository.entryStateKey)
            prefs[repository.timestampKey] = System.currentTimeMillis()
            return Unit
        }
    }
}
