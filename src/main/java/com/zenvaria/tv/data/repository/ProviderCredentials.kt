/*
 * Holds the base URL, username, password and live output setting for a provider, with toString
 * overridden under its own label.
 */
package com.zenvaria.tv.data.repository

data class ProviderCredentials(
    val baseUrl: String,
    val username: String,
    val password: String,
    val liveOutput: String
) {
    override fun toString(): String {
        return "XtreamCredentials(baseUrl=$baseUrl, username=$username, password=$password, liveOutput=$liveOutput)"
    }
}
