/*
 * Saves the record through primeHubApi with the access token, running the call on the IO
 * dispatcher.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.DetailsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthSessionStore.uploadRecord(accessToken: String, record: DetailsResponse) {
    withContext(Dispatchers.IO) { primeHubApi.saveRecord(accessToken, record) }
}
