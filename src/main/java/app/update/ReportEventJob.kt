/*
 * Sends one timed report for a failed event through the reporter's app API, passing the event
 * name, tag, detail and timestamp, and drops any exception it raises.
 */
package app.update

internal class ReportEventJob(
    private val reporter: UpdateReporter,
    private val eventName: String,
    private val tag: String,
    private val detail: String,
    private val timestamp: Long
) {
    suspend operator fun invoke() {
        runCatching {
            reporter.appApi.sendTimedRequest(
                eventName = eventName,
                failedTag = tag,
                failedReason = detail,
                failedAt = timestamp
            )
        }
    }
}
