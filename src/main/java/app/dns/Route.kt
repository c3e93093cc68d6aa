/*
 * Holds origin URLs, credentials and a provider flag for one route.
 */
package app.dns

import okhttp3.HttpUrl

data class Route(
    val origins: List<HttpUrl>,
    val username: String,
    val password: String,
    val provider: Boolean
)
