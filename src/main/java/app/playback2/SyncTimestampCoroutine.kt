/*
 * Asks the owner's translation cache to translate the given ids, then records the current time set
 * back by 2000 ms.
 */
package app.playback2

private class SyncTimestampCoroutine(private val owner: PlaybackUtils, private val inputIds: List<Int>) {

    suspend fun run(input: kotlinx.coroutines.CoroutineScope) {
        this.owner.translationCache.translate(this.inputIds)
        this.owner.lastTranslationTime = System.currentTimeMillis() - 2000L
    }
}
