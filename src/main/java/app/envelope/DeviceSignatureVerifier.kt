/*
 * Checks P-256 ECDSA signatures over SHA-256, first through the platform Signature API and then
 * through P256Curve, and reports in a ChannelResult which path decided. verifyAttestation decodes
 * its inputs for verifySignature, which prefers a key from the Android key store over an embedded
 * one. The P256Curve path runs only after runSelfCheck passes, and parseSignature supplies it with
 * r and s.
 */
package app.envelope

import app.livetv.TransportRepairStore
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

@OptIn(ExperimentalEncodingApi::class)
object DeviceSignatureVerifier {
    val verifierLazy = lazy {
        Signature.getInstance("SHA256withECDSA")
    }

    @Volatile
    var selfCheckPassed: Boolean? = null

    @Volatile
    var cacheStore: TransportRepairStore? = null

    /**
     * Changes whenever the os.version or java.vm.version property changes, which invalidates a
     * stored self-check result.
     */
    private fun providerKey(): String {
        return "ok|2026-11-20|${System.getProperty("os.version")}|${System.getProperty("java.vm.version")}"
    }

    fun runSelfCheck(): Boolean {
        selfCheckPassed?.let { return it }

        val envelopeKey = providerKey()
        cacheStore?.let { store ->
            val cachedKey = runCatching { store.prefs.getString("ecdsa_selfcheck", null) }.getOrNull()
            // A stored value equal to the current key means an earlier process passed on the same
            // OS and VM versions.
            if (cachedKey == envelopeKey) {
                selfCheckPassed = true
                return true
            }
        }

        val passed = runCatching {
            val seedPoint = "c4675257efe8ddb0a4bc10009a41be8e7ee9224af35dd96a0a6bf1718d2779caaaff91ed52a5a22648a538ee176da7f312916ec2efcde505c33d2c2d365e1f76"
            val seedSig = "304402205333fd77dfe2b9cf338d4d6f1ff06fe1c0a74ea30d275b73fb9f8e4eb8f7c66e02203a4b17ebe8da6ba95790098b7eb745821bb830f1e950bff257b1011ec2613785"
            // The point hex is appended to a fixed prefix to form the encoded key bytes that
            // P256Curve.parseSpki takes; a null parse fails the check, and any exception yields
            // false through getOrDefault.
            val parsedPoint = P256Curve.parseSpki(hexToBytes("3059301306072a8648ce3d020106082a8648ce3d03010703420004$seedPoint"))
                ?: return@runCatching false
            val parsedSig = parseSignature(hexToBytes(seedSig)) ?: return@runCatching false
            val (sigR, sigS) = parsedSig
            
            val digestA = MessageDigest.getInstance("SHA-256").digest("forcemax-trust-selfcheck-v1".toByteArray())
            val checkA = P256Curve.verify(parsedPoint, digestA, sigR, sigS)
            
            val digestB = MessageDigest.getInstance("SHA-256").digest("forcemax-trust-selfcheck-v1!".toByteArray())
            val checkB = P256Curve.verify(parsedPoint, digestB, sigR, sigS)

            // Both halves must hold: the fixed signature must verify over the original message and
            // be rejected once one character is appended, so a verifier that accepts everything
            // also fails.
            checkA && !checkB
        }.getOrDefault(false)
        
        // Only a pass is persisted, so a failure is checked again in the next process.
        if (passed) {
            cacheStore?.let { store ->
                runCatching { store.setValue("ecdsa_selfcheck", envelopeKey) }
            }
        }
        selfCheckPassed = passed
        return passed
    }

    fun verifyAttestation(attestation: String?, afterDevice: Boolean, data: ByteArray): ChannelResult {
        val decodedAttestation = runCatching {
            val safeBase64 = attestation?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?: return@runCatching null
            // Restores padding that URL-safe encoders strip: a length of 10 gets (4 - 2) % 4 = 2
            // '=' characters, and a length of 12 gets (4 - 0) % 4 = 0.
            val padding = (4 - (safeBase64.length % 4)) % 4
            Base64.UrlSafe.decode(safeBase64 + "=".repeat(padding))
        }.getOrNull()
        val decodedKey = runCatching {
            Base64.decode("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEeRN2pWGs3rcgHCn5rPcDxkxovXpg6fT9oBM+Y14vGvYxL4m2eypdUNEGG1VIoTmmD9y6ClMfYvcj+eXRD51WTg==")
        }.getOrNull()

        // Null, blank or undecodable input reports BAD_ENCODING before the key is looked at; a
        // failed decode of the embedded key then reports INVALID.
        if (decodedAttestation == null) return ChannelResult.BAD_ENCODING
        return verifySignature(
            data = data,
            signature = decodedAttestation,
            publicKey = decodedKey ?: return ChannelResult.INVALID,
            keyProvider = {
                KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                    .getCertificate(DeviceGuardBridge.provideAliasBundle().aliasB)?.publicKey
            },
            afterDevice = afterDevice,
        )
    }

    /**
     * A device-path success returns DEVICE. Otherwise an unparsable signature is BAD_ENCODING, and
     * with afterDevice set the app path is skipped, with the result telling whether the device
     * attempt threw or returned false. Without afterDevice, the self-check must pass and the key
     * must parse before P256Curve checks the digest. A valid signature is again labelled by how
     * the device attempt ended, and any exception becomes INVALID.
     */
    fun verifySignature(
        data: ByteArray,
        signature: ByteArray,
        publicKey: ByteArray,
        keyProvider: (() -> PublicKey?)?,
        afterDevice: Boolean,
    ): ChannelResult {
        val deviceResult = runCatching {
            Signature.getInstance("SHA256withECDSA").run {
                // A key from keyProvider takes precedence; publicKey is decoded as X.509 only when
                // the provider is absent or returns null, and an exception from the provider
                // counts as a device failure.
                initVerify(keyProvider?.invoke()
                    ?: KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(publicKey)))
                update(data)
                verify(signature)
            }
        }

        if (deviceResult.getOrNull() == true) return ChannelResult.DEVICE

        return try {
            val parsedSignature = parseSignature(signature)
            val parsedKey = P256Curve.parseSpki(publicKey)
            when {
                parsedSignature == null -> ChannelResult.BAD_ENCODING
                afterDevice && deviceResult.isFailure -> ChannelResult.APP_AFTER_DEVICE_ERROR
                afterDevice -> ChannelResult.APP_AFTER_DEVICE_FALSE
                !runSelfCheck() -> ChannelResult.SELF_CHECK_FAILED
                parsedKey == null -> ChannelResult.INVALID
                else -> {
                    val digest = MessageDigest.getInstance("SHA-256").digest(data)
                    if (!P256Curve.verify(parsedKey, digest, parsedSignature.first, parsedSignature.second)) {
                        ChannelResult.INVALID
                    } else if (deviceResult.isFailure) {
                        ChannelResult.APP_AFTER_DEVICE_ERROR
                    } else {
                        ChannelResult.APP_AFTER_DEVICE_FALSE
                    }
                }
            }
        } catch (_: Throwable) {
            ChannelResult.INVALID
        }
    }

    // Parses a DER-encoded ECDSA signature: SEQUENCE { INTEGER r, INTEGER s }.
    private fun parseSignature(source: ByteArray): Pair<BigInteger, BigInteger>? {
        var offset = 0

        // Short form, or long form with a single length byte (0x81) of at least 0x80.
        fun readLength(): Int? {
            if (offset >= source.size) return null
            val first = source[offset++].toInt() and 0xFF
            if (first < 0x80) return first
            if (first != 0x81 || offset >= source.size) return null
            val second = source[offset++].toInt() and 0xFF
            return if (second >= 0x80) second else null
        }

        fun readInteger(): BigInteger? {
            if (offset >= source.size || source[offset++].toInt() != 0x02) return null
            val width = readLength() ?: return null
            if (width == 0 || width > 33 || offset + width > source.size) return null
            val value = source.copyOfRange(offset, offset + width)
            offset += width
            val first = value[0].toInt()
            // Must be non-negative and minimally encoded.
            val validPadding = (first and 0x80) == 0 &&
                (width <= 1 || first != 0 || (value[1].toInt() and 0x80) != 0)
            // BigInteger(1, ...) reads the bytes as unsigned. For example, 00 80 is accepted as
            // 128, 00 7F is rejected for its needless leading zero, and a lone 80 is rejected as
            // negative.
            return if (!validPadding) null else BigInteger(1, value)
        }

        if (offset >= source.size || source[offset++].toInt() != 0x30) return null
        val contentLength = readLength() ?: return null
        // The sequence must end exactly at the last byte, so trailing data is rejected.
        if (offset + contentLength != source.size) return null

        // Both integers are read in order before the end test runs, so verified is true only when
        // r and s together use up the whole sequence.
        val (verified, r, s) = Triple(readInteger(), readInteger(), offset == source.size).let { Triple(it.third, it.first, it.second) }
        return if (!verified || r == null || s == null) null else Pair(r, s)
    }

    private fun hexToBytes(hex: String): ByteArray {
        // Each pair of characters becomes one byte; an odd-length input loses its last character,
        // and a non-hex character throws NumberFormatException.
        return ByteArray(hex.length / 2) { index ->
            hex.substring(index * 2, index * 2 + 2).toInt(16).toByte()
        }
    }
}
