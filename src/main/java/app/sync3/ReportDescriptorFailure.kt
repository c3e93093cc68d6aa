/*
 * Sends a descriptor integrity failure report for one profile through
 * PrimeHubApi.sendTimedRequest. Any Throwable it raises is caught and handed to c_2.l.
 */
package app.sync3

import androidx.leanback.transition.c_2

class ReportDescriptorFailure(
    private val store: SourceDescriptorCache,
    private val profileId: String,
    private val payload: String,
) {
    suspend fun run() {
        try {
            PrimeHubApi.sendTimedRequest(store.api, profileId, "descriptor_integrity_failure", "descriptor", 0L, payload, 48)
        } catch (exc: Throwable) {
            c_2.l(exc)
        }
    }
}
