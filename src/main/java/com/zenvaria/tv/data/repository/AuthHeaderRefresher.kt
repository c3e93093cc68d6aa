/*
 * Hands the header in the first slot and a forced refresh to TokenRetrier.
 */
package com.zenvaria.tv.data.repository

private suspend fun TraktRepository.refreshAuthHeader(authHolder: Array<String?>) =
    TokenRetrier.run(authHolder[0], ::forceRefreshAuthHeader, PlaylistFetchAction(this, null))
