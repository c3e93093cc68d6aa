package app.cast

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * A DLNA/UPnP media renderer found on the local network: its UDN and description [location], the
 * name shown to the user, and its AVTransport service (type and absolute control URL) that
 * SoapRequest posts play/pause/seek/stop actions to.
 *
 * [udnOrLocation] keys the devices (DeviceRegistrySync adds a device once per key); [id] is that
 * same key, since ActionSet looks devices up by the CastTarget id built from them. [host] is the
 * description location's host (the control host PlaybackAttemptCoroutine passes to
 * resolveRepeater); deriving it from [location] rather than storing it is a guess.
 */
data class DlnaDevice(
    val udn: String?,
    val location: String,
    val displayName: String,
    val avTransportServiceType: String,
    val avTransportControlUrl: String,
) {
    val udnOrLocation: String
        get() = udn?.takeIf { it.isNotBlank() } ?: location

    val id: String
        get() = udnOrLocation

    val host: String?
        get() = location.toHttpUrlOrNull()?.host
}
