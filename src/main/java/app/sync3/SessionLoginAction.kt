/*
 * For a given ticket, sends the device login request with the stored login, password, device
 * number and device id.
 */
package app.sync3

class SessionLoginAction(
    private val api: PrimeHubSessionService,
    private val login: String,
    private val password: String,
    private val device: Int,
    private val deviceId: String,
) {
    suspend operator fun invoke(ticket: String): PrimeHubResult<PrimeHubSession> =
        api.client.sendDeviceRequest(ticket, login, password, device, deviceId)
}
