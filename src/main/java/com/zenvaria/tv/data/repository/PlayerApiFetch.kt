package com.zenvaria.tv.data.repository

internal class PlayerApiFetch(
    val repository: IptvRepository,
    val creds: XtreamCredentials
) : suspend (wg.a0_2) -> Any? {
    override suspend fun invoke(p1: wg.a0_2): Any? {
        // Username and password are encoded so characters like & or = cannot break the query
        // string.
        val url = (creds.baseUrl + "/player_api.php?username=") + repository.encode(creds.username) + "&password=" + repository.encode(creds.password);
        return repository.fetchJson(url, ve.r_2::class.java, repository.getHttpClient());
    }
}
