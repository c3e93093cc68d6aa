package com.zenvaria.tv.data.repository

/**
 * A repository message carrying plain text.
 */
data class Notice(
    val message: String
) : RepositoryMessage
