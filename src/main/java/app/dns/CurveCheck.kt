/*
 * Self-tests the envelope cipher in two ways and records which elliptic-curve path to use. The
 * device path is checked first, inside one runCatching. Fixed keys and nonces must reproduce a
 * known shared secret and sealed response, and a known response must open to the expected status
 * and time. Then freshly generated P-256 keys must carry a packed, sealed request and its sealed
 * reply back to the original body. Any thrown error or failed check makes that result false.
 * EnvelopeCrypto.checkAppCurve is then timed on its own, both flags are set from the two results,
 * and a summary with both durations is logged.
 */
package app.dns

import app.envelope.EnvelopeCrypto
import envelope.EnvelopeRequest
import envelope.EnvelopeSession
import app.envelope.FormatErrors
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Arrays
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

// Confere a conta da curva e a cifra do conteúdo (request/response) com
// valores fixos e num round-trip, pelo aparelho e pelo app, e registra o
// resultado e o tempo de cada um.
object CurveCheck {

    /**
     * appCurveOk and useAppCurve are written only near the end of this method, after both checks
     * have run, so readers see their earlier values until then.
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun run() {
        val tA = System.nanoTime()
        // Conta pelo aparelho: vetores fixos e depois ida e volta com chaves novas.
        val chuteOk = runCatching {
            // The !! turns a null key into a NullPointerException, which runCatching catches like
            // a failed check, so chuteOk becomes false instead of the method throwing.
            val publicKey = FormatErrors.publicKeyFrom(Base64.decode(
                "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEXiR2E7qO0Bykf/4DYEbt+lllF9tn0E54ieK9Ozl4fdqQh9Ymr38HE1On+3IZaI07JZsBaT8yLoff5YDe6D8AJw=="))!!
            val privateKey = KeyFactory.getInstance("EC")
                .generatePrivate(PKCS8EncodedKeySpec(Base64.decode(
                    "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgChssPU5fYHGCk6S1xtfo+REiM0RVZneImaq7zN3u/wGhRANCAAQKNxGQd/iQg5nojPMw+szrczzM80xNfaB31uy1hyMRQah8MKQ6GxoOd0g5jYJLlmTHcgmdRf1NGCA6CYN826w9")))!!
            val secret = EnvelopeCrypto.sharedSecret(privateKey, publicKey)
            // Fixed nonces make seal deterministic here: requestNonce holds the bytes 16 through
            // 31 and responseNonce holds 32 through 47, so index 0 gives 0x10 and 0x20.
            val requestNonce = ByteArray(16) { (it + 16).toByte() }
            val responseNonce = ByteArray(16) { (it + 32).toByte() }
            val plain = EnvelopeCrypto.fromHex("0100000000317b2273223a3330342c2274223a313739343434313630302c2268223a7b2265746167223a225c227265762d375c22227d7d")
            check(Arrays.equals(EnvelopeCrypto.fromHex("40351b941836ca5331e2635176dad9c80b15fade72a85905ea40f90362ccd499"),
                secret))
            // Known-answer check: with the fixed secret, session values and both nonces, sealing
            // under the "response" label must produce exactly the expected bytes.
            check(Arrays.equals(EnvelopeCrypto.fromHex("d6230ec2cf925bf62c8abfd57b46694c292edffc1d7b5d350db787938bdefe0aca31c47a2723ddff9ec7dc9c59117401d39a1288269649924b256a377e4ece4f69f87e7d391c52"),
                EnvelopeCrypto.seal(secret, "response", "8161413f11514019",
                    "BAo3IPJ0-VYXhfpF8nN2zEueQZtsKU45iQnZ7FRQGnMYgHlmdChdLk26GCcZfnuRMFxeXF2B_S3BLUrQb9evzZ8",
                    plain, requestNonce, responseNonce)))
            // openResponse gets the 16-byte responseNonce placed in front of the same sealed
            // bytes, paired with a request that carries requestNonce. This checks the opening side
            // against the sealing output verified just above.
            val meta = EnvelopeCrypto.openResponse(
                EnvelopeRequest(EnvelopeSession("8161413f11514019",
                    "BAo3IPJ0-VYXhfpF8nN2zEueQZtsKU45iQnZ7FRQGnMYgHlmdChdLk26GCcZfnuRMFxeXF2B_S3BLUrQb9evzZ8",
                    secret), requestNonce),
                responseNonce + EnvelopeCrypto.fromHex("d6230ec2cf925bf62c8abfd57b46694c292edffc1d7b5d350db787938bdefe0aca31c47a2723ddff9ec7dc9c59117401d39a1288269649924b256a377e4ece4f69f87e7d391c52"))
            // check throws IllegalStateException on a mismatch, which runCatching turns into
            // false.
            check(meta.status == 304 && meta.time == 1794441600L)

            val generator = KeyPairGenerator.getInstance("EC")
            val random = EnvelopeCrypto.random
            // Both key pairs come from this generator on secp256r1, seeded with the shared
            // EnvelopeCrypto.random that also fills the nonces.
            generator.initialize(ECGenParameterSpec("secp256r1"), random)
            val pair = generator.generateKeyPair()
            val peer = generator.generateKeyPair()
            // The same peerKey string is passed to every seal and unseal below, so both directions
            // agree on it.
            val peerKey = EnvelopeCrypto.base64Url(EnvelopeCrypto.encodePoint(peer.public as ECPublicKey))
            val firstNonce = ByteArray(16)
            random.nextBytes(firstNonce)
            val secondNonce = ByteArray(16)
            random.nextBytes(secondNonce)
            // ECDH is symmetric: peer.private with pair.public and pair.private with peer.public
            // yield the same secret. The round-trip succeeds only if sendSecret and receiveSecret
            // match.
            val sendSecret = EnvelopeCrypto.sharedSecret(peer.private, pair.public)
            // The body "1,2,...,200" is 492 digits plus 199 commas, 691 bytes of repetitive text,
            // so packing is expected to shrink it.
            val body = (1..200).joinToString(",") { it.toString() }.toByteArray()
            val packed = EnvelopeCrypto.pack("{\"m\":\"GET\"}".toByteArray(), body)
            // O corpo tem que sair comprimido.
            check(packed[1] == 1.toByte() && packed.size < body.size)
            // The request is sealed with firstNonce alone, while the reply is sealed and opened
            // with both firstNonce and secondNonce, matching the two-nonce response check above.
            val sealedRequest = EnvelopeCrypto.seal(sendSecret, "request", "teste", peerKey, packed, firstNonce)
            val receiveSecret = EnvelopeCrypto.sharedSecret(pair.private, peer.public)
            val received = EnvelopeCrypto.unpack(EnvelopeCrypto.unseal(receiveSecret, "request", "teste", peerKey,
                sealedRequest, 0, sealedRequest.size, firstNonce)).second
            val reply = EnvelopeCrypto.pack("{\"s\":200}".toByteArray(), received.readByteArray())
            val sealedResponse = EnvelopeCrypto.seal(receiveSecret, "response", "teste", peerKey, reply,
                firstNonce, secondNonce)
            val answer = EnvelopeCrypto.unpack(EnvelopeCrypto.unseal(sendSecret, "response", "teste", peerKey,
                sealedResponse, 0, sealedResponse.size, firstNonce, secondNonce)).second
            // This is the lambda's value: a byte mismatch returns false without throwing, and
            // getOrDefault maps any exception to false as well.
            Arrays.equals(answer.readByteArray(), body)
        }.getOrDefault(false)
        val tB = System.nanoTime()
        // Timed separately from the device path; appCurveOk is stored whatever chuteOk was.
        val appOk = EnvelopeCrypto.checkAppCurve()
        EnvelopeCrypto.appCurveOk = appOk
        val tC = System.nanoTime()

        // Usa a conta do app só quando a do aparelho falha e a do app confere.
        EnvelopeCrypto.useAppCurve = !chuteOk && appOk
        // Integer division gives whole milliseconds, truncated, so a check under 1 ms shows as 0
        // ms.
        val msA = (tB - tA) / 1_000_000
        val msC = (tC - tB) / 1_000_000
        val resumo = "Cifra do conteúdo: conta da curva pelo aparelho ${if (chuteOk) "confere" else "FALHOU"} " +
            "($msA ms), pelo app ${if (appOk) "confere" else "FALHOU"} ($msC ms)"
        EnvelopeCrypto.log(resumo)
        EnvelopeCrypto.current().tag
    }
}
