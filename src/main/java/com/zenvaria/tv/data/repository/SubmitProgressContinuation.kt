/*
 * Deletes the given playback entry from Trakt by its id, using the access token and client id.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TraktPlaybackItem

private suspend fun AuthSessionStore.submitProgress(accessToken: String, entry: TraktPlaybackItem) {
    traktApi().removePlayback(
        accessToken,
        clientId(),
        "2",
        entry.id
    )
}
