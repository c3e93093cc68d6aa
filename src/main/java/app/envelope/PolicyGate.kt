/*
 * Holds the shared security-policy state and uses it to decide how descriptor keys and envelope
 * failures are treated. parsePolicy turns a signed Base64 payload into a PolicyState only after
 * the signature and every field pass validation. activePolicy is read by currentMode and the
 * anchor checks; while it is null they fall back to OBSERVE. Descriptor-key and envelope failures
 * become reports kept in prefs, one pending per event and at most one per event per hour, then
 * flushed through reportSink. refreshIfDue and scheduleRetry throttle calls to fetchListener and
 * retryScheduler by timestamps from the injectable clock, and one lock serializes those timestamps
 * and the report store's read-modify-write.
 */
package app.envelope

import app.core.RuntimeValueProvider
import app.livetv.TransportRepairStore
import app.parsing.Outcome
import app.result.ParseResult
import com.zenvaria.tv.data.repository.ActionDispatcher2
import com.zenvaria.tv.data.repository.DeviceStateProvider
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

@OptIn(ExperimentalEncodingApi::class)
object PolicyGate {

    // Fail-open até o primeiro policy ser buscado (e verificado).
    @Volatile
    var activePolicy: PolicyState? = null
    private val defaultMode = PolicyMode.OBSERVE
    /**
     * Mode used for the anchor whenever no policy is active, so without a policy a failed
     * descriptor-key check is reported but never blocks.
     */
    private val fallbackMode = defaultMode
    val defaultEnvelope = EnvelopeMode.OFF

    val excludedPaths = setOf(
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
    )

    /**
     * Injected collaborators; each is nullable and every use goes through a safe call, so an unset
     * one turns its step into a no-op.
     */
    @Volatile var prefs: TransportRepairStore? = null
    @Volatile var reportSink: ActionDispatcher2? = null
    @Volatile var retryScheduler: RuntimeValueProvider? = null
    @Volatile var fetchListener: DeviceStateProvider? = null
    @Volatile var logger: (String) -> Unit = { }

    // Fonte de relógio injetável.
    @Volatile var clock: () -> Long = { System.currentTimeMillis() }

    /**
     * Guards the cooldown timestamps, the retry counter, lastRecordedAt and the load-filter-save
     * of the stored reports.
     */
    private val lock = Any()

    /**
     * Last message-plus-signature token that verified, so repeating the same check skips the
     * cryptographic verify.
     */
    @Volatile private var lastSignature: String? = null
    @Volatile private var lastFetchTime: Long = 0L

    // Pede nova busca do policy, no máximo uma vez a cada 10 min
    fun refreshIfDue() {
        val now = clock()
        val inCooldown = synchronized(lock) {
            // The window only counts a non-negative elapsed time: if the clock moved backwards,
            // the difference is negative, the cooldown ends and a new fetch is requested. Example:
            // last at 1,000,000, now at 1,300,000 gives 300,000, inside 600,000, so no fetch.
            if ((now - lastReportTime) in 0 until 600_000L) {
                true
            } else {
                lastReportTime = now
                // lastFetchTime is what isRecentlyVerified reads, so it is stamped at the same
                // moment the cooldown restarts.
                lastFetchTime = now
                false
            }
        }
        // The refresh runs outside the lock and any exception from it is swallowed.
        if (!inCooldown) runCatching { fetchListener?.refresh() }
    }

    // Houve pedido de busca do policy nos últimos 2 minutos?
    fun isRecentlyVerified(): Boolean {
        val last = lastFetchTime
        // Zero means no fetch has been requested yet in this process.
        if (last == 0L) return false
        val elapsed = clock() - last
        // A negative elapsed time, from the clock moving backwards, also counts as not recent.
        return elapsed in 0 until 2 * 60_000L
    }

    // Policy em OBSERVE com observe_days vencido volta ao modo padrão.
    val currentMode: PolicyMode
        get() {
            val policy = activePolicy ?: return defaultMode
            // observeDays is promoted to Long before multiplying. Example: issuedAt T with 7 days
            // expires after T + 604,800,000 ms, and a value of 0 never expires.
            return if (policy.mode == PolicyMode.OBSERVE && policy.observeDays > 0 &&
                clock() > policy.issuedAt + policy.observeDays * 86_400_000L
            ) defaultMode
            else policy.mode
        }

    // Caminhos isentos do envelope: update, status e security-policy.
    fun isExemptPath(path: String) = path.trimEnd('/').let { p ->
        p.startsWith("/api/v1/update") ||
            p.startsWith("/api/v1/status") ||
            p.startsWith("/api/v1/security-policy") ||
            path.contains("/api/v1/update/apk/")
    }

    // ---- verificação de assinaturas -------------------------------------

    private var lastReportTime: Long = 0L

    @Volatile var lastReason: String? = null

    var initialized: Boolean = false

    private var lastRetryTime: Long = 0L
    private var retryCount: Int = 0

    /**
     * The signed message binds the descriptor and the key with fixed separators. Only the most
     * recent success is cached, so alternating between two keys verifies each time. A null or
     * blank signature fails without calling the verifier, and verification here is always
     * non-strict.
     */
    fun verifySignature(descriptor: String, publicKey: String, signature: String?): Boolean {
        if (signature.isNullOrBlank()) return false
        val message = "primehub-descriptor-key-v1\n$descriptor\n$publicKey\n"
        val token = message + signature
        if (lastSignature == token) return true
        return if (DeviceSignatureVerifier.verify(signature, false, message.toByteArray(Charsets.UTF_8)).valid) {
            lastSignature = token
            true
        } else {
            false
        }
    }

    // Chave dos descritores sem assinatura válida: reporta e só bloqueia com âncora em ENFORCE
    fun checkDescriptorKey(descriptor: String, publicKey: String, signature: String?): Boolean {
        if (!verifySignature(descriptor, publicKey, signature)) {
            // The log line is only written when the report was actually recorded, so it is
            // suppressed within the same hourly window as the report.
            if (recordReport(ReportEvent.DESCRIPTOR_KEY_UNANCHORED)) {
                log(
                    "Chave dos descritores sem a assinatura da chave de confian\u00e7a (exig\u00eancia " +
                        (activePolicy?.anchor ?: fallbackMode).kind + ")"
                )
            }
            // Only an ENFORCE anchor turns a failed signature into a rejection. In any other case
            // the key is accepted after reporting.
            if ((activePolicy?.anchor ?: fallbackMode) == PolicyMode.ENFORCE) return false
        }
        return true
    }

    private val pinPattern = Regex("")
    private val reasonPattern = Regex("")

    // Anti-spam: o mesmo evento não volta a ser registrado por 1h
    private val lastRecordedAt = HashMap<ReportEvent, Long>()

    private fun recordReport(
        event: ReportEvent,
        observedPin: String? = null,
        mode: PolicyMode? = null,
        reason: String? = null,
    ): Boolean {
        // Mode priority: an explicit argument first, then for descriptor-key events the anchor (or
        // OBSERVE with no policy), else currentMode.
        val report = Report(
            event,
            mode ?: (if (event == ReportEvent.DESCRIPTOR_KEY_UNANCHORED) activePolicy?.anchor ?: fallbackMode else currentMode),
            observedPin, reason,
        )
        synchronized(lock) {
            val now = clock()
            val last = lastRecordedAt[event]
            // Returning here leaves the stored reports untouched. A negative difference, from the
            // clock moving backwards, is not treated as a repeat.
            if (last != null && (now - last) in 0 until 3_600_000L) return false
            lastRecordedAt[event] = now

            // Coalescência: um único relatório pendente por (evento)
            val updated = loadReports().filter { it.event != event } + report
            saveReports(updated)
        }
        // The flush runs after the lock is released, and its failures are ignored.
        runCatching { reportSink?.flush() }
        return true
    }

    /**
     * The result is false when the hourly limit suppressed the report. A reason that does not
     * match reasonPattern is stored as null instead.
     */
    fun reportEnvelopeFailure(reason: String, enforced: Boolean): Boolean =
        recordReport(
            ReportEvent.ENVELOPE_FAILED,
            mode = if (enforced) PolicyMode.ENFORCE else PolicyMode.OBSERVE,
            reason = reason.takeIf { reasonPattern.matches(it) },
        )

    // SHA-256 da chave pública do certificado, em Base64.
    fun publicKeyFingerprint(certificate: X509Certificate): String {
        // Hashes the encoded public key, so the fingerprint is the same for any certificate
        // carrying that key. The 32-byte digest becomes 44 padded Base64 characters.
        val digest = MessageDigest.getInstance("SHA-256").digest(certificate.publicKey.encoded)
        return Base64.Default.encode(digest)
    }

    /**
     * Produces 64 lowercase hex characters, two per digest byte.
     */
    fun sha256Hex(value: String) =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    private fun loadReports(): ArrayList<Report> {
        // With no store or any read failure, this yields an empty list, so recording proceeds as
        // if nothing were pending.
        val raw = runCatching {
            prefs?.preferences?.getString("reports", null)
        }.getOrNull().orEmpty()
        return raw.split(*charArrayOf()).mapNotNull { line ->
            val parts = line.split(*charArrayOf())
            // Fields are read by position in the order saveReports writes them: event, mode, pin,
            // reason. Entries with an unknown event or mode are dropped, while a pin or reason
            // that fails its pattern is kept as null.
            val event = ReportEvent.entries.find { it.kind == parts[0] } ?: return@mapNotNull null
            val reportMode = PolicyMode.entries.find { it.kind == parts.getOrNull(1) } ?: return@mapNotNull null
            Report(
                event, reportMode,
                observedPin = parts.getOrNull(2)?.takeIf { it.matches(pinPattern) },
                reason = parts.getOrNull(3)?.takeIf { it.matches(reasonPattern) },
            )
        }.toCollection(ArrayList())
    }

    // Novo pedido de busca: 10 min entre tentativas nas 6 primeiras, depois 30 min
    fun scheduleRetry() {
        val inCooldown = synchronized(lock) {
            val now = clock()
            val count = retryCount
            // Example: the first six accepted requests are spaced 10 minutes apart. Once
            // retryCount reaches 6, the gap becomes 30 minutes. Nothing here resets the count.
            val interval = if (count < 6) 600_000L else 1_800_000L
            if ((now - lastRetryTime) in 0 until interval) {
                true
            } else {
                lastRetryTime = now
                retryCount = count + 1
                false
            }
        }
        if (!inCooldown) runCatching { retryScheduler?.request() }
    }

    fun log(message: String) {
        // A throwing logger never propagates to the caller.
        runCatching { logger(message) }
    }

    // Decodifica o payload em Base64, confere a assinatura e lê os campos `chave=valor`
    fun parsePolicy(payload: String, signature: String, strict: Boolean): ParseResult {
        // The signature is checked against these decoded bytes, not the Base64 text, so only the
        // decoding has to succeed before verification.
        val bytes = runCatching { Base64.Default.decode(payload.trim()) }.getOrNull()
            ?: return ParseResult(null, "payload_base64", null)
        val verification = DeviceSignatureVerifier.verify(signature, strict, bytes)
        val verificationReason = verification.reason
        // On a bad signature, the verifier's own reason is returned and the content is never read.
        if (!verification.valid) return ParseResult(null, verificationReason, null)
        var lines = String(bytes, Charsets.UTF_8).split(*charArrayOf())
        // Dropping one trailing empty line accepts a payload that ends with a newline.
        if (lines.lastOrNull() == "") lines = lines.dropLast(1)
        val outcome = if (lines.firstOrNull() == "primehub-security-policy-v1") {
            run {
                val fields = HashMap<String, String>()
                val pins = LinkedHashSet<String>()
                val envelopeKeys = ArrayList<String>()
                for (line in lines.drop(1)) {
                    val separator = line.indexOf('=')
                    // Rejects lines with no '=' and lines with an empty key.
                    if (separator <= 0) return@run PolicyFormat.failure("format_line")
                    val key = line.substring(0, separator)
                    val value = line.substring(separator + 1)
                    when (key) {
                        "envelope_key" -> {
                            envelopeKeys.add(value)
                            continue
                        }
                        "pin" -> {
                            // Each pin must match the pattern and be unique, and the limit is 40
                            // pins. A 41st pin, or a repeated one, fails with format_pin.
                            if (PolicyState.pinPattern.matches(value) && pins.add(value) && pins.size <= 40) continue
                            return@run PolicyFormat.failure("format_pin")
                        }
                        "envelope", "anchor", "observe_days", "mode", "issued_at", "version" ->
                            if (fields.put(key, value) != null) return@run PolicyFormat.failure("format_field")
                        else -> continue
                    }
                }

                val version = fields["version"]?.toIntOrNull()?.takeIf { it >= 1 }
                    ?: return@run PolicyFormat.failure("format_field")
                val mode = PolicyMode.entries.find { it.kind == fields["mode"] }
                    ?: return@run PolicyFormat.failure("format_field")
                val anchorValue = fields["anchor"]
                // A missing anchor defaults to OBSERVE, but a present, unknown value fails.
                val anchor = (if (anchorValue != null) PolicyMode.entries.find { it.kind == anchorValue } else PolicyMode.OBSERVE)
                    ?: return@run PolicyFormat.failure("format_field")
                // observe_days is required and must be in 0..3650.
                val observeDays = fields["observe_days"]?.toIntOrNull()?.takeIf { it in 0 until 3651 }
                    ?: return@run PolicyFormat.failure("format_field")
                val issuedText = fields["issued_at"]
                val issuedAt = if (issuedText != null && PolicyState.datePattern.matches(issuedText)) {
                    runCatching {
                        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        // With strict parsing, out-of-range parts such as month 13 fail instead of
                        // rolling over, and the time is always read as UTC.
                        format.isLenient = false
                        format.parse(issuedText)?.time
                    }.getOrNull()
                } else {
                    null
                }
                if (issuedAt == null) return@run PolicyFormat.failure("format_date")
                // An enforcing policy may not carry an observation period.
                if (mode == PolicyMode.ENFORCE && observeDays != 0) return@run PolicyFormat.failure("format_field")

                val envelopeValue = fields["envelope"]
                val envelope = (if (envelopeValue != null) EnvelopeMode.entries.find { it.kind == envelopeValue } else EnvelopeMode.OFF)
                    ?: return@run PolicyFormat.failure("format_envelope")
                val keys = ArrayList<EnvelopeKey>()
                // envelope_key lines are only validated when envelope is not OFF. Otherwise they
                // are ignored and the policy has no keys.
                if (envelope != EnvelopeMode.OFF) {
                    if (envelopeKeys.size > 4) return@run PolicyFormat.failure("format_envelope")
                    for (entry in envelopeKeys) {
                        val match = EnvelopeKey.pattern.matchEntire(entry)
                        val envelopeKey = if (match != null) {
                            val id = match.groupValues[1]
                            val encoded = match.groupValues[2]
                            val keyBytes = runCatching { Base64.Default.decode(encoded) }.getOrNull()
                            if (keyBytes != null) {
                                val digest = MessageDigest.getInstance("SHA-256").digest(keyBytes)
                                // O id é o prefixo hex de 8 bytes do SHA-256 da chave
                                if (digest.take(8).joinToString("") { "%02x".format(it) } == id &&
                                    (PolicyFormat.parseKey(keyBytes) != null || KeyParser.parse(keyBytes) != null)
                                ) {
                                    EnvelopeKey(id, encoded)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        if (envelopeKey == null) return@run PolicyFormat.failure("format_key")
                        // Two entries with the same id are rejected, even though the id check ties
                        // each id to its key bytes.
                        if (keys.any { it.id == envelopeKey.id }) return@run PolicyFormat.failure("format_envelope")
                        keys.add(envelopeKey)
                    }
                }
                Outcome(PolicyState(version, mode, anchor, observeDays, issuedAt, pins, envelope, keys))
            }
        } else {
            PolicyFormat.failure("format_header")
        }
        // Failures without their own error code are reported as "format". On success, the
        // verifier's reason is passed along beside the policy.
        val policy = outcome.value as PolicyState?
            ?: return ParseResult(null, outcome.error ?: "format", null)
        return ParseResult(policy, null, verificationReason)
    }

    private fun saveReports(reports: List<Report>) {
        runCatching {
            // With no store, nothing is saved; any write exception is swallowed.
            val store = prefs ?: return
            val value = reports.joinToString("\n") { report ->
                listOf(
                    report.event.kind,
                    report.mode.kind,
                    report.observedPin.orEmpty(),
                    report.reason.orEmpty(),
                ).joinToString("\t")
            }
            // An empty report list is written as null, not as an empty string.
            store.putString("reports", value.ifEmpty { null })
        }
    }
}
