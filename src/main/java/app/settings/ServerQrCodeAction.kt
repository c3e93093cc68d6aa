/*
 * Closes the view model's existing connections and then starts a local key configuration server on
 * the first free port from 8095 through 8104. If one of the ten ports succeeds, it stores the
 * server on the view model and publishes a QR code. The code encodes the device's IPv4 address,
 * the port and the server token.
 */
package app.settings

import app.keyserver.KeyConfigServer
import app.qr.generateQrBitmap
import java.net.Inet4Address
import java.net.NetworkInterface

internal class ServerQrCodeAction(private val viewModel: SettingsViewModel) {
    suspend fun run() {
        viewModel.stopConnections()
        val callback = KeyReceivedCallback(viewModel)
        var server: KeyConfigServer? = null
        // Try successive ports until the server starts
        for (s in 8095..8104) {
            server = try {
                // A port that fails to start leaves server null and moves on. If all ten fail, the
                // UI state is not changed.
                KeyConfigServer(callback, s).apply { start() }
            } catch (e: Exception) {
                null
            }
            if (server != null) break
        }

        if (server != null) {
            viewModel.streamServer = server
            val deviceIp = try {
                // Picks the first non-loopback IPv4 address on any interface. If none is found or
                // the lookup throws, the "device-ip" text is used.
                NetworkInterface.getNetworkInterfaces()?.toList()
                    ?.flatMap { it.inetAddresses.toList() }
                    ?.find { !it.isLoopbackAddress && it is Inet4Address }
                    ?.hostAddress
            } catch (e: Exception) {
                null
            } ?: "device-ip"

            val port = server.serverSocket?.localPort ?: -1
            val qrUrl = "http://" + deviceIp + ":" + port + "?t=" + server.token
            // If QR generation fails, qrBitmap is null while qrUrl is still published.
            val qrBitmap = runCatching { generateQrBitmap(qrUrl) }.getOrNull()
            viewModel.uiState.value = viewModel.uiState.value.copy(
                aiKeyServerState = AiKeyServerState(
                    qrUrl = qrUrl,
                    qrBitmap = qrBitmap
                )
            )
        }
    }
}
