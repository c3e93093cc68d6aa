package api

import app.sync3.PrimeHubApi

/**
 * The app's backend (PrimeHub) URLs: FootballRepository's default endpoint joins a path such as
 * "/football/guide?..." to the same API base PrimeHubApi uses ([PrimeHubApi.DEFAULT_BASE_URL]).
 */
object ApiUrls {
    /** "/x" and "x" both join the base with one '/'. */
    fun url(path: String): String =
        PrimeHubApi.DEFAULT_BASE_URL.trim().trimEnd('/') + "/" + path.trimStart('/')
}
