/*
 * Builds a query from the month and optional kids age, then fetches catalog calendar releases
 * through the client's default-settings call; invoke returns the same result cast to a JSON object
 * and throws if it is anything else.
 */
package app.sync3

class CalendarReleasesRequest(
    private val client: PrimeHubApi,
    private val userToken: String,
    private val month: String,
    private val kidsAge: Int?,
) {
    suspend fun send(): Any {
        val query = client.toNonBlankMap(
            "month" to month,
            "kids_age" to kidsAge?.toString(),
        )
        return client.fetchJsonWithDefaults(
            userToken,
            "catalog/calendar/releases",
            query,
        )
    }

    /** The month's payload as a JSON object (MonthlyReleasesFetchCoroutine's call form). */
    suspend operator fun invoke(): org.json.JSONObject = send() as org.json.JSONObject
}
