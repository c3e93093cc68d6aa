/*
 * Invoking it calls shouldRecoverSession on the session repository with the "volta" key.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

class VoltaSyncLambda(private val repository: SessionRepository) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.shouldRecoverSession("volta")
    }
}
