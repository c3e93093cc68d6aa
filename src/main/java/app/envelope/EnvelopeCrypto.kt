/*
 * Opens encrypted envelope responses that carry a status, headers and a body. A P-256 ECDH
 * agreement with a server key gives a 32-byte secret, and HMAC-SHA256 expands that secret with
 * per-request nonces into an AES-GCM key and IV. establish derives a FrameKey and caches it,
 * trying the platform provider first and the app's own curve math second, the latter only after a
 * one-time known-answer self-test passes. decryptResponse removes the response nonce, decrypts,
 * splits the frame with parseFrame and reads the status, headers and timestamp from JSON metadata.
 * currentMode, reportFailure and countFailure share volatile state that turns the envelope off for
 * 15 minutes after a failure, unless the mode is REQUIRED, in which case they call
 * EnvelopeState.failClosed.
 */
@file:OptIn(ExperimentalEncodingApi::class)

package app.envelope

import android.os.SystemClock
import app.livetv.TransportRepairStore
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import okio.Buffer

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

private const val EXCHANGE_INFO = "northwind-envelope-v1"

object Frames {

    /**
     * Used only by applyHint to persist the hint; while null, the hint stays in memory only.
     */
    @Volatile
    var store: TransportRepairStore? = null

    /**
     * Lets a configured OFF mode run as OPTIONAL in currentMode.
     */
    @Volatile
    var hintOptional: Boolean = false

    /**
     * Reused by establish while its keyId matches the current server key; reportFailure clears it
     * on "key" or "integrity" failures so the next call derives a new key.
     */
    @Volatile
    var cachedKey: FrameKey? = null

    /**
     * Set after the in-app fallback succeeds and cleared when the provider agreement works;
     * fallbackToAppCurve logs the switch only on the false-to-true change.
     */
    @Volatile
    var appComputesCurve: Boolean = false

    /**
     * When set, establish tries the in-app curve math before the provider.
     */
    @Volatile
    var preferAppCurve: Boolean = false

    /** Result of [accountCheck], computed once. */
    @Volatile
    var selfTestPassed: Boolean? = null

    var reported: Boolean = false

    /**
     * Cleared by both failure paths.
     */
    @Volatile
    var confirmed: Boolean = false

    /**
     * Read and written only inside synchronized(lock).
     */
    var failureCount: Int = 0

    /**
     * Set by countFailure together with pendingUntil, one minute ahead of the failure.
     */
    @Volatile
    var pendingReason: String? = null

    @Volatile
    var requiredFailure: String? = null

    val failureReasons: Set<String> = setOf("disabled", "version", "key", "malformed", "integrity", "path",
        "too_large", "seal")

    /**
     * Ignores unknown keys, so extra metadata fields do not make parsing fail.
     */
    val json: Json = Json { ignoreUnknownKeys = true }

    val random = SecureRandom()

    /**
     * Guards failureCount and the key derivation in establish.
     */
    val lock = Any()

    /**
     * Discards messages by default; log swallows any exception the sink throws.
     */
    @Volatile
    var logSink: (String) -> Unit = { }

    /**
     * Elapsed realtime is monotonic, so wall-clock changes do not shorten or extend the openUntil
     * and pendingUntil windows.
     */
    @Volatile
    var clock: () -> Long = { SystemClock.elapsedRealtime() }

    /** Until this clock time the envelope stays off after a failure. */
    @Volatile
    var openUntil: Long = Long.MIN_VALUE

    val checkStarted = AtomicBoolean(false)

    @Volatile
    var pendingUntil: Long = Long.MIN_VALUE

    /**
     * Produces URL-safe Base64 with the padding removed; a 65-byte point becomes 87 characters.
     */
    fun toUrlBase64(bytes: ByteArray): String =
        Base64.UrlSafe.encode(bytes).trimEnd('=')

    @Throws(ExchangeException::class)
    fun agreeWithServer(key: EnvelopeKey): FrameKey {
        // Each stage is wrapped in an ExchangeException with its own code ("key", "keygen",
        // "agree"), and establish passes that code on as the fallback reason.
        val serverKey = try {
            KeyParser.parsePublicKey(Base64.decode(key.spkiBase64))
                ?: error("Chave do servidor inv\u00e1lida")
        } catch (e: Throwable) {
            throw ExchangeException("key", e)
        }

        val pair = try {
            val generator = KeyPairGenerator.getInstance("EC")
            generator.initialize(ECGenParameterSpec("secp256r1"), random)
            // The ECPublicKey cast runs inside the keygen block, so a provider that returns
            // another key type fails as "keygen" and not later.
            generator.generateKeyPair().also { it.public as ECPublicKey }
        } catch (e: Throwable) {
            throw ExchangeException("keygen", e)
        }
        val secret = try {
            computeSharedSecret(pair.private, serverKey)
        } catch (e: Throwable) {
            throw ExchangeException("agree", e)
        }
        val epk = toUrlBase64(encodePublicKey(pair.public as ECPublicKey))
        return FrameKey(key.id, epk, secret)
    }

    /** ECDH secret, left-padded or cut to 32 bytes. */
    fun computeSharedSecret(privateKey: PrivateKey, publicKey: PublicKey): ByteArray {
        val agreement = KeyAgreement.getInstance("ECDH")
        agreement.init(privateKey)
        agreement.doPhase(publicKey, true)
        val secret = agreement.generateSecret()
        // Normalizes the raw ECDH output to 32 bytes; a 31-byte result gets one leading zero byte.
        return when {
            secret.size == 32 -> secret
            secret.size < 32 -> ByteArray(32 - secret.size) + secret
            else -> secret.copyOfRange(secret.size - 32, secret.size)
        }
    }

    /**
     * Frame layout: version 1, compression flag, 4-byte big-endian metadata size,
     * metadata, then the body (gzipped when the flag is set).
     */
    fun buildFrame(meta: ByteArray, body: ByteArray): ByteArray {
        // Uses the same limit as the range that parseFrame accepts.
        require(meta.size <= 65536) { "Metadados grandes demais" }
        // Only bodies of at least 512 bytes are compressed, and the gzip output is kept only while
        // its size times 30 is at least the original. For example, 30000 bytes compressed to 900
        // gives 27000 < 30000, so the raw body is stored.
        val compressed = if (body.size >= 512) {
            ByteArrayOutputStream().apply {
                GZIPOutputStream(this).use { it.write(body) }
            }.toByteArray().takeIf { it.size * 30L >= body.size }
        } else null
        val payload = compressed ?: body
        val out = ByteArrayOutputStream(meta.size + 6 + payload.size)
        out.write(1)
        out.write(if (compressed != null) 1 else 0)
        // write(Int) keeps only the low 8 bits, so these shifts emit the size big-endian; 300 is
        // written as 00 00 01 2C.
        out.write(meta.size ushr 24)
        out.write(meta.size ushr 16)
        out.write(meta.size ushr 8)
        out.write(meta.size)
        out.write(meta)
        out.write(payload)
        return out.toByteArray()
    }

    /** AES-GCM cipher whose key and iv are derived (HKDF-SHA256 style) from the secret and salts. */
    private fun aead(mode: Int, secret: ByteArray, direction: String, keyId: String, epk: String, nonces: Array<out ByteArray>): Cipher {
        val nonces = nonces.copyOf()
        // All nonces are concatenated to form the HMAC key of the extract step, and the secret is
        // the message.
        val nonce = nonces.fold(ByteArray(0), ByteArray::plus)
        val prefix = "$EXCHANGE_INFO $direction".toByteArray(Charsets.UTF_8)
        val ikm = hmacSha256(nonce, secret)

        val stream = ByteArrayOutputStream()
        var block = ByteArray(0)
        var counter = 1
        // Expand step: each block is HMAC(ikm, previous block || info || counter). Two 32-byte
        // blocks give 64 bytes, which are cut to the 44 needed.
        while (stream.size() < 44) {
            block = hmacSha256(ikm, block, prefix, byteArrayOf(counter.toByte()))
            stream.write(block)
            counter++
        }
        val output = stream.toByteArray().copyOf(44)
        // The first 32 bytes form the AES-256 key and the last 12 form the GCM IV, with a 128-bit
        // tag.
        val key = output.copyOfRange(0, 32)
        val iv = output.copyOfRange(32, 44)

        return Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
            // The AAD binds the direction, key id, epk and each nonce in hex, joined by "|".
            // Decryption therefore fails unless both sides pass the same nonces in the same order.
            val aadNonces = nonces.copyOf().joinToString("|") { bytes ->
                bytes.joinToString("") { "%02x".format(it) }
            }
            updateAAD("$EXCHANGE_INFO|$direction|$keyId|$epk|$aadNonces".toByteArray(Charsets.UTF_8))
        }
    }

    /**
     * Reads two hex digits per byte; a trailing odd character is ignored, and a non-hex pair
     * throws NumberFormatException.
     */
    fun parseHex(hex: String): ByteArray {
        val count = hex.length / 2
        val bytes = ByteArray(count)
        for (index in 0 until count) {
            val start = index * 2
            bytes[index] = hex.substring(start, start + 2).toInt(16).toByte()
        }
        return bytes
    }

    fun hmacSha256(key: ByteArray, vararg parts: ByteArray): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        for (part in parts) {
            mac.update(part)
        }
        return mac.doFinal()
    }

    fun currentMode(): EnvelopeMode {
        // && binds tighter than ||, so OFF holds when the config is OFF with no hint, or for any
        // non-REQUIRED mode while clock() is before openUntil.
        val mode = EnvelopeState.config?.mode ?: EnvelopeState.defaultMode
        if (mode == EnvelopeMode.REQUIRED) {
            return mode
        }
        if (mode == EnvelopeMode.OFF && !hintOptional || clock() < openUntil) {
            return EnvelopeMode.OFF
        }
        return EnvelopeMode.OPTIONAL
    }

    fun reportFailure(mode: EnvelopeMode, reason: String) {
        // In REQUIRED mode no backoff window is set; the failure closes the envelope instead.
        val required = mode == EnvelopeMode.REQUIRED
        confirmed = false
        if (!required) {
            // 900000 ms is the 15-minute window named in the log suffix.
            openUntil = clock() + 900000L
        }
        if (reason == "key" || reason == "integrity") {
            cachedKey = null
        }
        if (EnvelopeState.shouldReport(reason, required)) {
            val suffix = if (required) "" else "; formato aberto por 15 min"
            log("Cifra do conte\u00fado: falhou ($reason, modo ${mode.label})$suffix")
        }
        if (required) {
            requiredFailure = reason
            EnvelopeState.failClosed()
        }
    }

    /** Acts only on every second failure. */
    fun countFailure(mode: EnvelopeMode, reason: String) {
        // failureCount goes 1, then 2; at 2 it resets to 0 and the code below runs, so
        // odd-numbered calls return early.
        val reached: Boolean
        synchronized(lock) {
            failureCount++
            reached = failureCount >= 2
            if (reached) {
                failureCount = 0
            }
        }
        if (!reached) {
            return
        }
        if (mode == EnvelopeMode.REQUIRED) {
            requiredFailure = reason
            EnvelopeState.failClosed()
            return
        }
        val now = clock()
        confirmed = false
        openUntil = now + 900000L
        pendingReason = reason
        pendingUntil = now + 60000L
    }

    fun decryptExchange(secret: ByteArray, direction: String, keyId: String, epk: String, data: ByteArray, offset: Int, length: Int, vararg nonces: ByteArray): ByteArray {
        // GCM checks the tag over the given range and throws if the ciphertext or AAD does not
        // match.
        return aead(Cipher.DECRYPT_MODE, secret, direction, keyId, epk, nonces).doFinal(data, offset, length)
    }

    fun decryptResponse(context: RequestContext, body: ByteArray): Payload {
        // 32 is the smallest possible size: a 16-byte response nonce plus the 16-byte GCM tag.
        require(body.size >= 32) { "Resposta cifrada curta demais" }
        val nonce = body.copyOfRange(0, 16)
        val key = context.key
        val (meta, payload) = parseFrame(
            decryptExchange(key.secret, "response", key.keyId, key.epk, body, 16, body.size - 16, context.contentNonce, nonce)
        )
        val response = json.parseToJsonElement(String(meta, Charsets.UTF_8)) as JsonObject
        // A missing status, a non-numeric status or one outside 100..599 throws.
        val status = (response["s"] as? JsonPrimitive)?.intOrNull?.takeIf { it in 100..599 }
            ?: throw IllegalArgumentException("Resposta cifrada sem o status")
        val headers = LinkedHashMap<String, String>()
        (response["h"] as? JsonObject)?.forEach { (name, value) ->
            val text = (value as? JsonPrimitive)?.takeIf { it.isString }
            if (text != null) {
                headers[name.lowercase()] = text.content
            }
        }
        // A missing, non-numeric or non-positive timestamp becomes null rather than failing.
        val timestamp = (response["t"] as? JsonPrimitive)?.longOrNull?.takeIf { it > 0L }
        return Payload(status, timestamp, headers, payload)
    }

    /** Known-answer test of the in-app curve math and the frame cipher. */
    fun accountCheck(): Boolean = runCatching {
        val pkcs8 = Base64.decode(
            "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgChssPU5fYHGCk6S1xtfo+REiM0RVZneImaq7zN3u/wGhRANCAAQKNxGQd/iQg5nojPMw+szrczzM80xNfaB31uy1hyMRQah8MKQ6GxoOd0g5jYJLlmTHcgmdRf1NGCA6CYN826w9"
        )
        // Requires byte 34 to be 4 and byte 35 to be 32 before reading bytes 36 to 67 as the
        // private scalar.
        check(pkcs8.size >= 68 && pkcs8[34] == 4.toByte() && pkcs8[35] == 32.toByte())
        val scalar = BigInteger(1, pkcs8.copyOfRange(36, 68))
        val peer = P256Curve.parseSpki(
            Base64.decode("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEXiR2E7qO0Bykf/4DYEbt+lllF9tn0E54ieK9Ozl4fdqQh9Ymr38HE1On+3IZaI07JZsBaT8yLoff5YDe6D8AJw==")
        )!!
        // The public point derived by the in-app math must match the expected encoding exactly.
        check(toUrlBase64(P256Curve.publicKeyFromPrivate(scalar)) ==
            "BAo3IPJ0-VYXhfpF8nN2zEueQZtsKU45iQnZ7FRQGnMYgHlmdChdLk26GCcZfnuRMFxeXF2B_S3BLUrQb9evzZ8")

        val shared = P256Curve.sharedSecret(scalar, peer)
        check(parseHex("40351b941836ca5331e2635176dad9c80b15fade72a85905ea40f90362ccd499").contentEquals(shared))
        // Fixed nonces: bytes 16 to 31 for the content nonce and 32 to 47 for the response nonce.
        val contentNonce = ByteArray(16) { (it + 16).toByte() }
        val responseNonce = ByteArray(16) { (it + 32).toByte() }

        // Encrypting a fixed frame must give exactly the expected ciphertext, which checks the key
        // derivation, the AAD and GCM together.
        check(
            parseHex("d6230ec2cf925bf62c8abfd57b46694c292edffc1d7b5d350db787938bdefe0aca31c47a2723ddff9ec7dc9c59117401d39a1288269649924b256a377e4ece4f69f87e7d391c52")
                .contentEquals(
                    encryptExchange(
                        shared, "response", "81aea11aa658707f",
                        "BAo3IPJ0-VYXhfpF8nN2zEueQZtsKU45iQnZ7FRQGnMYgHlmdChdLk26GCcZfnuRMFxeXF2B_S3BLUrQb9evzZ8",
                        parseHex("0100000000317b2273223a3330342c2274223a313739343434313630302c2268223a7b2265746167223a225c227265762d375c22227d7d"),
                        contentNonce, responseNonce,
                    )
                )
        )
        // Decrypting the same ciphertext with the response nonce prepended exercises parseFrame
        // and the JSON parsing as well.
        val response = decryptResponse(
            RequestContext(
                FrameKey("81aea11aa658707f",
                    "BAo3IPJ0-VYXhfpF8nN2zEueQZtsKU45iQnZ7FRQGnMYgHlmdChdLk26GCcZfnuRMFxeXF2B_S3BLUrQb9evzZ8", shared),
                contentNonce,
            ),
            responseNonce +
                parseHex("d6230ec2cf925bf62c8abfd57b46694c292edffc1d7b5d350db787938bdefe0aca31c47a2723ddff9ec7dc9c59117401d39a1288269649924b256a377e4ece4f69f87e7d391c52"),
        )
        response.status == 304 && response.timestamp == 1794441600L
    }.getOrDefault(false)

    /** Key agreement done with the app's own P-256 math instead of the device provider. */
    fun agreeInApp(key: EnvelopeKey): FrameKey {
        // Uses only the in-app P256Curve math, not the device provider.
        val peer = P256Curve.parseSpki(Base64.decode(key.spkiBase64))
            ?: error("Chave do servidor inv\u00e1lida")
        var scalar: BigInteger
        // Rejection sampling keeps the scalar in 1..N-1; out-of-range draws are simply retried.
        do {
            val bytes = ByteArray(32)
            random.nextBytes(bytes)
            scalar = BigInteger(1, bytes)
        } while (scalar.signum() <= 0 || scalar >= P256Curve.N)
        val epk = toUrlBase64(P256Curve.publicKeyFromPrivate(scalar))
        val secret = P256Curve.sharedSecret(scalar, peer)
        return FrameKey(key.id, epk, secret)
    }

    fun fallbackToAppCurve(key: EnvelopeKey, reason: String): FrameKey? {
        // The self-test runs on the first call only, and its result is cached in selfTestPassed.
        val passed = selfTestPassed ?: accountCheck().also { selfTestPassed = it }
        if (!passed) {
            log("Cifra do conte\u00fado: a conta do app n\u00e3o confere neste aparelho; fica a falha do aparelho")
            return null
        }
        val result = runCatching { agreeInApp(key) }
        val error = result.exceptionOrNull()
        if (error != null) {
            log("Cifra do conte\u00fado: a conta do app tamb\u00e9m falhou (" + error.javaClass.simpleName + ")")
        }
        val derived = result.getOrNull() ?: return null
        if (!appComputesCurve) {
            log("Cifra do conte\u00fado: o aparelho n\u00e3o fez a conta da curva ($reason); o app faz a conta")
        }
        appComputesCurve = true
        return derived
    }

    /** Uncompressed point encoding: 0x04 || x || y. */
    fun encodePublicKey(key: ECPublicKey): ByteArray =
        byteArrayOf(4) + toFixed32(key.w.affineX) + toFixed32(key.w.affineY)

    fun toFixed32(value: BigInteger): ByteArray {
        // BigInteger.toByteArray is two's complement, so a coordinate with its top bit set comes
        // back as 33 bytes with a leading zero byte, which is cut off; short values are
        // left-padded.
        val bytes = value.toByteArray()
        return when {
            bytes.size == 32 -> bytes
            bytes.size > 32 -> bytes.copyOfRange(bytes.size - 32, bytes.size)
            else -> ByteArray(32 - bytes.size) + bytes
        }
    }

    fun log(message: String) {
        runCatching { logSink(message) }
    }

    /**
     * Returns the ciphertext with the tag appended and no nonce prefix; the receiver expects the
     * response nonce in front of it.
     */
    fun encryptExchange(secret: ByteArray, direction: String, keyId: String, epk: String, data: ByteArray, vararg nonces: ByteArray): ByteArray {
        return aead(Cipher.ENCRYPT_MODE, secret, direction, keyId, epk, nonces).doFinal(data)
    }

    @Throws(ExchangeException::class)
    fun establish(): FrameKey {
        // Uses the first configured key, or the built-in key when no config or keys exist.
        val key = EnvelopeState.config?.keys?.firstOrNull()
            ?: EnvelopeKey("bc960babd9ecf039",
                "MFkwEwNIVjDKdb1KWTHOImWGxx4OHLvDGcGFtJ5fy/gGLmybkVURA045GHlKey2rAGeQtPs28JptqAMoFZ2N1gAn2t66nxCr73QsXw9+H1BeYhV6PoF9GB/A2n==")
        // Fast path without the lock. The check is repeated inside the lock so that only one
        // thread derives a key for a given key id.
        cachedKey?.takeIf { it.keyId == key.id }?.let { return it }
        synchronized(lock) {
            cachedKey?.takeIf { it.keyId == key.id }?.let { return it }
            val derived = (if (preferAppCurve) fallbackToAppCurve(key, "autoteste") else null)
                ?: try {
                    agreeWithServer(key).also { appComputesCurve = false }
                } catch (e: ExchangeException) {
                    // If the fallback also returns null, the provider's original ExchangeException
                    // is rethrown.
                    fallbackToAppCurve(key, e.code) ?: throw e
                }
            cachedKey = derived
            return derived
        }
    }

    fun applyHint(value: String?) {
        // Only the exact string "optional" turns the hint on; null or any other value turns it
        // off. An unchanged value returns early with no write and no log.
        val optional = value == "optional"
        if (optional == hintOptional) {
            return
        }
        hintOptional = optional
        runCatching {
            // A failing store write is ignored; the in-memory hint has already changed.
            store?.setValue("envelope_hint", if (optional) "1" else null)
        }
        log("Cifra do conte\u00fado: dica da conta " + if (optional) "ligada (opcional)" else "desligada")
    }

    /** Splits a frame into its metadata and body, inflating the body when flagged. */
    fun parseFrame(frame: ByteArray): Pair<ByteArray, Buffer> {
        // Version byte must be 1, and the flag byte may use only bit 0, which marks compression.
        require(frame.size >= 6 && frame[0] == 1.toByte() && (frame[1].toInt() and 0xfe) == 0) { "Quadro fora do formato" }
        // metaSize is a signed Int, so a size with its top bit set becomes negative and fails the
        // range check below.
        val metaSize = ((frame[2].toInt() and 0xff) shl 24) or ((frame[3].toInt() and 0xff) shl 16) or
            ((frame[4].toInt() and 0xff) shl 8) or (frame[5].toInt() and 0xff)
        if (metaSize in 0..65536) {
            val metaEnd = metaSize + 6
            if (metaEnd <= frame.size) {
                val meta = frame.copyOfRange(6, metaEnd)
                val body = Buffer()
                if ((frame[1].toInt() and 1) == 0) {
                    // The body is every byte after the metadata; a frame of exactly 6 + metaSize
                    // bytes gives an empty body.
                    body.write(frame, metaEnd, frame.size - 6 - metaSize)
                    return Pair(meta, body)
                }
                // Inflates in 16 KiB chunks and stops at 64 MiB of output; truncated or corrupt
                // gzip data makes the stream throw.
                GZIPInputStream(ByteArrayInputStream(frame, metaEnd, frame.size - 6 - metaSize)).use { input ->
                    val chunk = ByteArray(16384)
                    while (true) {
                        val read = input.read(chunk)
                        if (read < 0) {
                            break
                        }
                        require(body.size + read <= 67108864L) { "Corpo grande demais" }
                        body.write(chunk, 0, read)
                    }
                }
                return Pair(meta, body)
            }
        }
        // Reached when the metadata size is out of range or longer than the frame.
        throw IllegalArgumentException("Metadados fora do formato")
    }
}
