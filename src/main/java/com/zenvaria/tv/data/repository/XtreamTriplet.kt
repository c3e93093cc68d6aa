package com.zenvaria.tv.data.repository

/**
 * Xtream credentials triplet: host, username and password.
 */
data class XtreamTriplet(val host: String, val username: String, val password: String)
