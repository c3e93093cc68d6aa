/*
 * Keeps the current ticket in memory and in SharedPreferences, encrypted with the holder's
 * StringCipher. A mutex runs ticket-bearing exchanges one at a time. Each exchange receives the
 * loaded ticket, and the ticket it returns is normalized and saved for the next call.
 */
package app.sync3

import android.content.SharedPreferences
import app.holder.TaggedHolder
import app.security.StringCipher
import com.zenvaria.tv.data.repository.PreferencesProvider
import java.security.SecureRandom
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TicketStore(private val prefsHolder: TaggedHolder) {
    /**
     * In-memory copy of the ticket, set by storeTicket or by the first successful load from
     * preferences.
     */
    @Volatile private var ticket: String? = null
    @Volatile private var ticketSaved = false
    /**
     * The last ticket and the nonce issued for it.
     */
    private var cachedPair: Pair<String, String>? = null
    private val mutex = Mutex()

    suspend fun refreshTicket(exchange: PresenceUpdate<String, PrimeHubDevicePayload, String, PrimeHubResult<PrimeHubSession>>): PrimeHubResult<PrimeHubSession> = mutex.withLock {
        val volatileFlag = loadTicket()
        // If issuing a nonce throws, the exchange receives null instead.
        val lambdaDispatcher = runCatching { issueNonce(volatileFlag) }.getOrNull()
        val (question, answer) = exchange(volatileFlag, lambdaDispatcher)
        // Cleared after the exchange, so the next refresh gets a new nonce even when the ticket is
        // unchanged.
        cachedPair = null
        runCatching { storeTicket(answer) }
        return@withLock question
    }

    fun issueNonce(ticketValue: String): String {
        cachedPair?.let { (cachedTicket, cachedNonce) ->
            if (cachedTicket == ticketValue) {
                return cachedNonce
            }
        }
        // Writing 16 random bytes as two hex digits each gives a 32-character nonce.
        val keepFor = ByteArray(16).apply { SecureRandom().nextBytes(this) }.joinToString("") { "%02x".format(it) }
        cachedPair = Pair(ticketValue, keepFor)
        return keepFor
    }

    suspend fun sendWithTicket(exchange: ActivityState<String, PrimeHubResult<PrimeHubSession>>): PrimeHubResult<PrimeHubSession> = mutex.withLock {
        val loadTicket = loadTicket()
        val (primeHubResult, insertRecord) = exchange(loadTicket)
        runCatching { storeTicket(insertRecord) }
        return@withLock primeHubResult
    }

    fun storeTicket(candidate: String?) {
        // A candidate that normalizes to null leaves both memory and preferences untouched.
        val normalizeTicket = SessionGuard.normalizeTicket(candidate) ?: return
        ticket = normalizeTicket
        ticketSaved = true
        val holder = prefsHolder
        ((holder.first as PreferencesProvider).get() as SharedPreferences).edit()
            .putString(PREF_TELA, (holder.second as StringCipher).encrypt(normalizeTicket)).commit()
    }

    /**
     * Falls back to "novo" when nothing is stored, when the stored value decrypts or normalizes to
     * null, or when any step throws.
     */
    fun loadTicket(): String = runCatching {
        ticket ?: run {
            val holder = prefsHolder
            val encrypt = ((holder.first as PreferencesProvider).get() as SharedPreferences).getString(PREF_TELA, null)
            val restored = SessionGuard.normalizeTicket(if (encrypt != null) (holder.second as StringCipher).decrypt(encrypt) else null)
            if (restored != null) {
                ticket = restored
            }
            restored
        }
    }.getOrNull() ?: "novo"

    /**
     * Keeps the ticket out of string output.
     */
    override fun toString(): String = "TelasBilhetes(oculto)"

    private companion object {
        private const val PREF_TELA: String = "bilhete"
        @Volatile private var sharedPair: Pair<String, String>? = null
        private val tokenPattern = Regex("^[A-Za-z0-9_-]{16,128}$")
    }
}
