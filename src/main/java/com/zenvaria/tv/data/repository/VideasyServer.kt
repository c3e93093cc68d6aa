/*
 * Describes one server entry: provider, name, endpoint and a movies-only flag.
 */
package com.zenvaria.tv.data.repository

data class VideasyServer(
    val provider: String,
    val name: String,
    val endpoint: String,
    val moviesOnly: Boolean,
)
