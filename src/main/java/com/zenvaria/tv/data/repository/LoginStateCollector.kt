/*
 * Watches the app's DataStore preferences as login state, skips consecutive equal states, and
 * passes each change to LoginStateHandler with the caller's scope; collection suspends while the
 * flow emits.
 */
package com.zenvaria.tv.data.repository

import app.core.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal class LoginStateCollector(
    private val repository: IptvRepository
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        LoginStateFlow(repository.getContext().dataStore.data)
            .distinctUntilChanged()
            .collect(LoginStateHandler(scope, repository))
    }
}
