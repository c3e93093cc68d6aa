/*
 * Runs a DelegatingCall over block and key on Dispatchers.IO, suspends the caller and returns that
 * call's result.
 */
package app.livetv

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class IoDispatchCoroutine(
    private val block: suspend (String) -> Any?,
    private val key: String,
) {
    suspend operator fun invoke(): Any? {
        return withContext(Dispatchers.IO) { DelegatingCall(block, key).invoke() }
    }
}
