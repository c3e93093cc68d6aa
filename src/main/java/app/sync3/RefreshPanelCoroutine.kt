/*
 * Sends a DeviceRegistrationCall built from the profile, panel flag, repository and device payload
 * through BootstrapClient.executeRequest.
 */
package app.sync3

import app.dns.VolatileFlag

suspend fun refreshPanel(repository: BootstrapClient, source: PrimeHubDevicePayload, profileId: String, panel: VolatileFlag) =
    BootstrapClient.executeRequest(repository, DeviceRegistrationCall(null, profileId, panel, repository, source))
