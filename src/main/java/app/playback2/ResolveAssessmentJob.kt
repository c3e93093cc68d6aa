/*
 * Fetches details for the action and media type, and keeps the value only if the request still
 * matches.
 */
package app.playback2

import com.zenvaria.tv.data.model.MediaType

/** Looks up the details for a request and keeps the result only while that request is still current. */
internal suspend fun PlayerViewModel.resolveAssessmentJob(
    request: MediaType,
    action: Int,
    episodeNumber: Int?,
    seasonNumber: Int?,
    data: Long,
) {
    val result = lookupDetails(action, request)
    val value = result.value

    // The lookup suspends, so a newer request may have replaced this one in the meantime.
    if (matchesRequest(action, data, request, episodeNumber, seasonNumber)) {
        lookupValue = value
    }
}
