/*
 * Uploads playback progress through withAuthRetry, passing the shared auth holder and the label
 * "playback progress".
 */
package com.zenvaria.tv.data.repository

private suspend fun WatchSyncRepository.syncPlaybackProgress(
    authHolder: Array<String>
): Result<Int> {
    return withAuthRetry(authHolder, this, "playback progress") { uploadPlaybackProgress() }
}
