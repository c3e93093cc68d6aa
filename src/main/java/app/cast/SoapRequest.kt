/*
 * Sends one AVTransport SOAP action to the device's control URL and returns the raw response body.
 * The envelope, shared HTTP client and XML tag extraction come from DlnaRendererController. A
 * blank control URL or a non-success HTTP status raises DlnaException instead.
 */
package app.cast

import errors.DlnaException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class SoapRequest(
    private val device: DlnaDevice,
    private val action: String,
    private val args: List<Pair<String, String>>
) {
    suspend operator fun invoke(): String {
        val serviceType = device.avTransportServiceType
        val controlUrl = device.avTransportControlUrl
        if (controlUrl.isBlank()) {
            throw DlnaException("O aparelho não aceita controle de reprodução")
        }
        val envelope = DlnaRendererController.buildSoapEnvelope(serviceType, action, args)
        val req = Request.Builder()
            .url(controlUrl)
            .addHeader("Content-Type", "text/xml; charset=\"utf-8\"")
            .addHeader("SOAPAction", "\"$serviceType#$action\"")
            .addHeader("Connection", "close")
            .post(envelope.toRequestBody("text/xml; charset=utf-8".toMediaType()))
            .build()
        // execute() blocks the calling thread, so callers such as SoapRequestResult move it onto
        // Dispatchers.IO; use closes the response even when the error branch throws.
        return DlnaRendererController.httpClient.newCall(req).execute().use { resp ->
            val text = resp.body?.string().orEmpty()
            if (!resp.isSuccessful) {
                val fault = DlnaRendererController.extractXmlTag(text, "errorDescription")
                    ?.takeIf { it.isNotBlank() }
                val code = DlnaRendererController.extractXmlTag(text, "errorCode")
                // The message prefers a non-blank errorDescription, then errorCode, then the HTTP
                // status; for example a 500 body carrying only errorCode 701 produces the
                // error-code message.
                throw DlnaException(
                    fault ?: code?.let { "O aparelho respondeu com o erro $it" }
                        ?: "Resposta inválida do aparelho (HTTP ${resp.code})"
                )
            }
            text
        }
    }
}
