/*
 * Builds the Xtream player_api.php URL from the credentials and fetches it as a JsonObject through
 * the repository's HTTP client.
 */
package com.zenvaria.tv.data.repository

internal class PlayerApiFetch(
    val repository: IptvRepository,
    val creds: XtreamCredentials
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope): Any? {
        // Only username and password are encoded; baseUrl is concatenated as given, so a trailing
        // slash on it yields a double slash before player_api.php.
        val url = (creds.baseUrl + "/player_api.php?username=") + repository.encode(creds.username) + "&password=" + repository.encode(creds.password);
        return repository.fetchJson(url, com.google.gson.JsonObject::class.java, repository.getHttpClient());
    }
}
