/*
 * Wraps a release-dates request for an id in a deferred suspend lambda.
 */
package app.playback2

internal fun PlayerViewModel.channelFetchContinuation(id: Int): suspend () -> Any? = {
    apiService.fetchMovieReleaseDates(id, "")
}
