/*
 * Acts as the server with a JDK P-256 key pair. For each of the two agreement paths Frames offers,
 * sealReply derives the secret from the server's private key and the client's ephemeral point,
 * then seals a framed reply. Frames.decryptResponse must open that reply, and must fail once a
 * byte changes or the nonce differs. Further tests cover the failure code for an unparsable server
 * key and how reportFailure changes currentMode under each policy mode. Both clocks are pinned
 * before each test, and config, openUntil and cachedKey are reset afterwards.
 */
package app.envelope

import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec
import javax.crypto.AEADBadTagException
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/** The content envelope (ECDH P-256 + AES-GCM) against a server side made here with the JDK's crypto. */
@OptIn(ExperimentalEncodingApi::class)
class EnvelopeCryptoTest {
    private val server = KeyPairGenerator.getInstance("EC").run {
        initialize(ECGenParameterSpec("secp256r1"))
        generateKeyPair()
    }
    private val serverKey = EnvelopeKey("0123456789abcdef", Base64.encode(server.public.encoded))

    @Before
    fun fixClocks() {
        // Both clocks return the same fixed 5,000,000 ms, so every time reading is identical on
        // every run.
        Frames.clock = { 5_000_000L }
        EnvelopeState.clock = { 5_000_000L }
    }

    @After
    fun reset() {
        EnvelopeState.config = null
        Frames.openUntil = Long.MIN_VALUE
        Frames.cachedKey = null
    }

    /** The server's side: its secret from this side's ephemeral key, then a sealed reply. */
    private fun sealReply(key: FrameKey, contentNonce: ByteArray, responseNonce: ByteArray, meta: String, body: ByteArray): ByteArray {
        // The client's ephemeral key arrives as URL-safe Base64 and is decoded with padding
        // optional.
        val point = Base64.UrlSafe.withPadding(Base64.PaddingOption.ABSENT_OPTIONAL).decode(key.epk)
        // A P-256 SubjectPublicKeyInfo is a 26-byte header followed by the 65-byte uncompressed
        // point, so the server's header plus the client's point encodes the client's public key.
        val spki = server.public.encoded.copyOf(26) + point
        val secret = Frames.computeSharedSecret(server.private, KeyParser.parsePublicKey(spki)!!)
        // Both sides must reach the same secret before the reply is sealed.
        assertArrayEquals(secret, key.secret)
        // The reply is the 16-byte response nonce followed by the exchange output computed from
        // the key id, the ephemeral key and both nonces.
        return responseNonce + Frames.encryptExchange(secret, "response", key.keyId, key.epk,
            Frames.buildFrame(meta.toByteArray(), body), contentNonce, responseNonce)
    }

    @Test
    fun aSealedReplyOpensWithTheAgreedKeyOnBothCurvePathsAndATamperedOneDoesNot() {
        for (key in listOf(Frames.agreeWithServer(serverKey), Frames.agreeInApp(serverKey))) {
            val contentNonce = ByteArray(16) { 7 }
            val body = ByteArray(3000) { (it % 5).toByte() }
            val sealed = sealReply(key, contentNonce, ByteArray(16) { 9 },
                """{"s":201,"t":1700000000,"h":{"Content-Type":"application/json"}}""", body)
            val reply = Frames.decryptResponse(RequestContext(key, contentNonce), sealed)
            assertEquals(201, reply.status)
            assertEquals(1700000000L, reply.timestamp)
            // Header names come back lower-cased.
            assertEquals(mapOf("content-type" to "application/json"), reply.headers)
            assertArrayEquals(body, reply.body.readByteArray())

            // Flips the low bit of a byte past the 16-byte nonce prefix, so the GCM tag check
            // fails.
            sealed[40] = (sealed[40].toInt() xor 1).toByte()
            try {
                Frames.decryptResponse(RequestContext(key, contentNonce), sealed)
                fail("a tampered reply opened")
            } catch (expected: AEADBadTagException) {
            }
            // Another request's nonce does not open it either.
            assertTrue(runCatching { Frames.decryptResponse(RequestContext(key, ByteArray(16)), sealed) }.isFailure)
        }
    }

    @Test
    fun anUnreadableServerKeyFailsAsKey() {
        try {
            Frames.agreeWithServer(EnvelopeKey("0123456789abcdef", "AAAA"))
            fail("agreed with no key")
        } catch (e: ExchangeException) {
            assertEquals("key", e.code)
        }
    }

    @Test
    fun aFailureOpensTheFormatOnlyOutsideRequiredMode() {
        EnvelopeState.config = EnvelopePolicy(EnvelopeMode.REQUIRED, listOf(serverKey))
        Frames.reportFailure(EnvelopeMode.REQUIRED, "seal")
        assertEquals(EnvelopeMode.REQUIRED, Frames.currentMode())

        EnvelopeState.config = EnvelopePolicy(EnvelopeMode.OPTIONAL, listOf(serverKey))
        assertEquals(EnvelopeMode.OPTIONAL, Frames.currentMode())
        // Outside REQUIRED mode, a single reported failure turns the mode to OFF.
        Frames.reportFailure(EnvelopeMode.OPTIONAL, "seal")
        assertEquals(EnvelopeMode.OFF, Frames.currentMode())
    }
}
