/*
 * Acts as a zero-argument function whose result depends on kind: the input itself, a Compose state
 * holding it, a built text fragment, the API client's resolution of it, or, for other kinds, an
 * eight-character code derived from a valid identifier.
 */
package app.playback2

import androidx.compose.runtime.mutableStateOf
import app.sync3.DeviceIdentityStore
import app.network.ApiClient
import java.security.MessageDigest
import java.util.Locale

class DeviceIdProvider(private val input: String, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> input
        1 -> mutableStateOf(input)
        2 -> {
            val path = ug.l_2.l1(input, '/', input)
            " destino=" + ug.l_2.l1(path, '?', path)
        }
        3 -> ApiClient.client().resolve(input)
        else -> {
            // The check uses a trimmed, lowercased copy, but the digest hashes only the trimmed
            // input, so letter case still changes the code.
            val normalized = input.trim().lowercase(Locale.ROOT)
            // Accept only values matching the pattern that are not a single repeated character nor the blocked id
            val valid = DeviceIdentityStore.HEX_KEY_PATTERN.matches(normalized) &&
                normalized.any { it != normalized[0] } &&
                normalized != "9774d56d682e549c"
            if (valid) {
                val hash = MessageDigest.getInstance("SHA-256").digest("acmeplay:chave-do-aparelho:v1:${input.trim()}".toByteArray(Charsets.UTF_8))
                val builder = StringBuilder()
                for (i in 0 until 8) {
                    // Each of the first eight digest bytes is made unsigned and reduced mod 62, so
                    // a byte of -1 gives 255 % 62 = 7, which is 'H'.
                    builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"[(hash[i].toInt() and 0xFF) % 62])
                }
                builder.toString()
            } else {
                null
            }
        }
    }
}
