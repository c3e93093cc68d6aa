/*
 * Suspends until the given deferred call completes and returns its result.
 */
package app.sync3

import kotlinx.coroutines.Deferred

internal suspend fun callExecutor(call: Deferred<Any?>): Any? = call.await()
