/*
 * Passes the playback context to CacheLoader.detectGestures with two null arguments and an
 * ActionHandler wrapping block.
 */
package app.livetv

class RetryRunner(
    private val block: Action,
) {

    suspend fun invoke(context: PlaybackContext) {

        CacheLoader.detectGestures(

            context,

            null,

            null,

            ActionHandler(

                19,

                block,

            ),

        )

    }
}
