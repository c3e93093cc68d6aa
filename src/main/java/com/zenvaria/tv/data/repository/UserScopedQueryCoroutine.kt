/*
 * Fetches sync-state rows for the given select, filtered by the store's user filter written as
 * "eq." followed by its value.
 */
package com.zenvaria.tv.data.repository

class UserScopedQueryCoroutine(
    private val store: AuthSessionStore,
    private val userId: String
) {
     suspend operator fun invoke(select: String): List<SyncStateDto> {
            val userFilter = "eq.${store.userFilter()}"
            return store.primeHubApi().SyncStateFetch(select, userFilter)
        }
}
