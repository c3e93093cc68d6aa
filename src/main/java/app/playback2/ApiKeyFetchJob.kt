/*
 * Returns the owner's apiService.fetchTvContentRatings result for the stored count.
 */
package app.playback2

class ApiKeyFetchJob(
    private val owner: PlaybackViewModel,
    private val count: Int
) {
    suspend fun run(): Any? =
        owner.apiService.fetchTvContentRatings(
            count,
            ""
        )
}
