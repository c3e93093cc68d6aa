/*
 * Returns the id of the entry found for the current credentials, but only when the repository
 * reports it playable; otherwise null.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.first

internal class ResolvePlaybackUrl(private val repository: IptvRepository) {
    suspend operator fun invoke(): String? {
        val creds = repository.credentialsFlow().first()
        val pair = repository.findPlaybackEntry(creds, null, false)
            ?: return null
        return if (repository.isEntryPlayable(creds, pair.id)) pair.id else null
    }
}
