package api

import app.core.dataStore
import com.zenvaria.tv.data.repository.AccountKeys
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The backend's bearer token: the signed-in account's access token, as AuthRepository stores it
 * (AccountKeys.accessToken in the app's DataStore); null when signed out or before the
 * application set its context.
 */
object ApiAuth {
    fun bearerToken(): String? {
        val context = app.dns.HttpClients.appContext ?: return null
        return runBlocking {
            (context.dataStore.data.first()[AccountKeys.accessToken()] as? String)?.takeIf { it.isNotBlank() }
        }
    }
}
