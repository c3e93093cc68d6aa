/*
 * Turns one argument into a result chosen by the integer mode fixed at construction, while also
 * acting as a Kotlin function reference. Modes 0 and 2 depend on the bound receiver: it must be a
 * Map for mode 0 and a RemoteCallback for mode 2. Mode 3 builds a ClearKey license URI, mode 4
 * runs an HTTP clock probe, and the remaining modes parse, canonicalise or validate a string.
 * Every branch casts its argument first, so a wrong argument type or receiver throws
 * ClassCastException rather than returning null.
 */
package app.livetv

import android.util.Base64
import com.zenvaria.tv.data.model.StreamSource
import com.zenvaria.tv.data.repository.SourceKeyParser
import drm.ClearKeyHelper
import network.ClientHostUtils
import app.dns.ClockCheck
import network.ClockProbe
import network.RemoteCallback
import app.sync3.Validators
import kotlin.jvm.internal.FunctionReference

class FunctionRefAdapter(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val mode: Int,
) : FunctionReference(arity, boundReceiver, owner, name, signature, flags), (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        // Modes 5 and 6 share a branch, and any mode not listed falls through to validation, so an
        // unexpected mode still returns a Boolean-style result instead of failing.
        return when (mode) {
            0 -> {
                val id = p0 as String
                (receiver as Map<*, *>)[id] as StreamSource?
            }
            1 -> {
                val value = p0 as String
                SourceKeyParser.parse(value)
            }
            2 -> {
                val value = p0 as String
                (receiver as RemoteCallback).urlHostOrNull(value)
            }
            3 -> {
                // "keyIdHex:keyHex" becomes an inline ClearKey license as a data URI.
                val value = p0 as String
                var licenseUri: String? = null
                // Input with no colon or with more than one gives a part count other than 2, and
                // the result stays null.
                val parts = value.split(':')
                if (parts.size == 2) {
                    val keyIdHex = parts[0].trim()
                    val keyHex = parts[1].trim()
                    // Each side must be exactly 32 characters after trimming, which is 16 bytes as
                    // hex; "ab:cd" fails here and yields null.
                    if (keyIdHex.length == 32 && keyHex.length == 32) {
                        val keyId = ClearKeyHelper.encodeKey(keyIdHex)
                        // A null from encodeKey on either side also leaves the result null, so
                        // callers get null for any malformed pair.
                        if (keyId != null) {
                            val key = ClearKeyHelper.encodeKey(keyHex)
                            if (key != null) {
                                // The JSON carries one octet key with its key id, and the whole
                                // document is then inlined as Base64 without padding or line
                                // breaks.
                                val bytes = "{\"keys\":[{\"kty\":\"oct\",\"kid\":\"$keyId\",\"k\":\"$key\"}],\"type\":\"temporary\"}"
                                    .toByteArray(Charsets.UTF_8)
                                licenseUri = "data:application/json;base64," +
                                    Base64.encodeToString(bytes, Base64.NO_PADDING or Base64.NO_WRAP)
                            }
                        }
                    }
                }
                licenseUri
            }
            4 -> {
                // Server time in milliseconds from the Date and Age headers, if the probe matches.
                val probe = p0 as ClockProbe
                val client = ClockCheck.httpClient.value as rh.f0_2
                val requestBuilder = androidx.lifecycle.d1_2(12)
                val url = probe.url
                val urlBuilder = b8.i_2(1)
                urlBuilder.k(null, url)
                val stampedUrl = urlBuilder.c().f()
                stampedUrl.b("t", h8.b0_2.F0(pg.d_2.p.b()))
                requestBuilder.q = stampedUrl.c()
                requestBuilder.G("Cache-Control", "no-cache")
                requestBuilder.G("Pragma", "no-cache")
                val response = (client.c(requestBuilder.s()) as wh.h).g()
                response.use {
                    var matched = false
                    // The probe only counts when the status equals the expected one and, if a
                    // server name is given, the Server header check passes as well.
                    if (response.s == probe.expectedStatus) {
                        val serverName = probe.serverName
                        if (serverName == null || ug.r_2.p0(rh.l0.g("Server", response), serverName)) {
                            matched = true
                        }
                    }
                    val dateHeader = response.u.a("Date")
                    val date = if (dateHeader != null) xh.b_2.a(dateHeader) else null
                    val dateMillis = date?.time
                    // A missing or unparsable Date header gives null even when the probe matched.
                    if (matched && dateMillis != null) {
                        // A missing or non-numeric Age counts as 0, and values are clamped to one
                        // day; for example Age "30" with a Date of 1,000,000 ms gives 30,000 +
                        // 1,000,000 = 1,030,000.
                        val ageSeconds = rh.l0.g("Age", response)?.trim()?.toLongOrNull()
                            ?.coerceIn(0L, 86400L) ?: 0L
                        ageSeconds * 1000 + dateMillis
                    } else {
                        null
                    }
                }
            }
            5, 6 -> {
                val value = p0 as String
                ClientHostUtils.canonicalHost(value)
            }
            else -> {
                val value = p0 as String
                Validators.isValid(value)
            }
        }
    }
}
