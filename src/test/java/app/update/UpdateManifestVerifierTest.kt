package app.update

import java.security.KeyPairGenerator
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/**
 * The update manifest's rules: only a manifest signed by the update key, for the pinned package and
 * signer, with an HTTPS APK on the service's hosts and a well-formed size and hash, is accepted.
 * The key pair is made here; the pinned values are the app's own.
 */
class UpdateManifestVerifierTest {
    private val updateKey = newKeyPair()
    private val verifier = UpdateManifestVerifier(updateKey.public, updateKey.public.encoded)

    private val fields = listOf(
        "manifest_version", "signature_algorithm", "version_name", "version_code", "minimum_version_name",
        "minimum_version_code", "protocol_revision", "minimum_protocol_revision", "apk_url", "apk_size_bytes",
        "apk_sha256", "package_name", "signer_sha256", "force_update",
    )

    private fun newKeyPair() = KeyPairGenerator.getInstance("EC").run {
        initialize(ECGenParameterSpec("secp256r1"))
        generateKeyPair()
    }

    private fun manifest(change: JSONObject.() -> Unit = {}) = JSONObject()
        .put("manifest_version", 1)
        .put("signature_algorithm", "ECDSA_P256_SHA256_DER")
        .put("version_name", "1.0.710")
        .put("version_code", 810L)
        .put("minimum_version_name", "")
        .put("minimum_version_code", 0L)
        .put("protocol_revision", 3)
        .put("minimum_protocol_revision", 0)
        .put("apk_url", "https://cdn.acmestream.example/app-810.apk")
        .put("apk_size_bytes", 1234L)
        .put("apk_sha256", "ab".repeat(32))
        .put("package_name", "com.acmestream.app")
        .put("signer_sha256", "7ba0651c67cb93d525aa647326d48add402860132ff5e995166745f2a6209566")
        .put("force_update", false)
        .apply(change)

    private fun JSONObject.signedWith(key: java.security.PrivateKey = updateKey.private): JSONObject {
        val payload = fields.joinToString("\n") { optString(it) }.toByteArray(Charsets.UTF_8)
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(key)
            update(payload)
            sign()
        }
        return put("manifest_signature", Base64.getEncoder().encodeToString(signature))
    }

    private fun assertRefused(manifest: JSONObject, reason: String) {
        try {
            verifier.parseManifest(manifest)
            fail("accepted: $reason")
        } catch (e: IllegalArgumentException) {
            assertTrue(reason, e.message.orEmpty().isNotBlank())
        } catch (e: IllegalStateException) {
            assertTrue(reason, e.message.orEmpty().isNotBlank())
        }
    }

    @Test
    fun aSignedManifestForThePinnedPackageAndSignerIsAccepted() {
        val verified = verifier.parseManifest(manifest().signedWith())
        assertEquals("1.0.710", verified.versionName)
        assertEquals(810L, verified.versionCode)
        assertEquals(1234L, verified.apkSizeBytes)
        assertEquals("https://cdn.acmestream.example/app-810.apk", verified.apkUrl)
        assertEquals(null, verified.minimumVersionName)
    }

    @Test
    fun anythingElseIsRefused() {
        // Changed after signing, or signed by another key.
        assertRefused(manifest().signedWith().put("version_code", 811L), "field changed after signing")
        assertRefused(manifest().signedWith(newKeyPair().private), "another key")
        assertRefused(manifest().signedWith().put("manifest_signature", "%%%"), "signature not Base64")
        // Signed, but outside the pins and rules.
        assertRefused(manifest { put("package_name", "com.other.app") }.signedWith(), "other package")
        assertRefused(manifest { put("signer_sha256", "cd".repeat(32)) }.signedWith(), "other signer")
        assertRefused(manifest { put("apk_url", "http://cdn.acmestream.example/app.apk") }.signedWith(), "plain http")
        assertRefused(manifest { put("apk_url", "https://cdn.acmestream.example.evil.test/app.apk") }.signedWith(), "foreign host")
        assertRefused(manifest { put("apk_sha256", "xyz") }.signedWith(), "malformed hash")
        assertRefused(manifest { put("apk_size_bytes", "1234") }.signedWith(), "size as text")
        assertRefused(manifest { put("version_code", 0L) }.signedWith(), "version code 0")
        assertRefused(manifest { put("manifest_version", 2) }.signedWith(), "other manifest version")
        assertRefused(manifest { remove("version_name") }.signedWith(), "missing version name")
    }
}
