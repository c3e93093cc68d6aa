package app.sync3

/**
 * The backend does not know this device (error code "device_not_recognized";
 * BootstrapClient.parseResponse builds it). [trialDays] is set only when the answer offers a
 * trial ("trial.available" with more than 0 days): the sign-in screen then shows the trial offer;
 * without it the user has to sign in with login and password. [notice] is the answer's optional
 * notice line. Guess: HTTP 404 as the code (the answer's own status is not passed to it).
 */
class DeviceNotRecognizedException(
    val trialDays: Int?,
    val notice: String?,
    val userMessage: String,
) : SyncException(404, null, userMessage, "device_not_recognized")
