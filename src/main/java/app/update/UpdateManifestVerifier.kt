/*
 * Parses an update manifest JSON into a VerifiedUpdateManifest, rejecting it unless its fixed
 * fields, APK host, package name and signer digest match expected values and
 * DeviceSignatureVerifier accepts a signature over its fields. The checks written here throw
 * instead of returning, so a caller gets either a fully checked manifest or an exception. The
 * signed payload is rebuilt from the field list in the companion object, so that list's order must
 * match the order in which the manifest was signed.
 */
package app.update

import java.security.MessageDigest
import java.security.PublicKey
import app.util3.AppUtils
import app.envelope.DeviceSignatureVerifier
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okio.ByteString.Companion.decodeBase64
import org.json.JSONObject

class UpdateManifestVerifier(
    private val publicKey: PublicKey?,
    private val trustedKeyBytes: ByteArray
) {
    fun parseManifest(manifest: JSONObject): VerifiedUpdateManifest {
        val manifestVersion = manifest.optInt("manifest_version", 0)
        require(manifestVersion == 1) { "Manifesto de atualização incompatível." }
        require(manifest.optString("signature_algorithm") == "ECDSA_P256_SHA256_DER") { "Algoritmo do manifesto de atualização inválido." }
        val versionName = manifestString(manifest, "version_name", 80)
        val versionCode = manifestPositiveLong("version_code", manifest)
        // A blank minimum name becomes null, and negative minimum version or revision values below
        // are clamped to 0 rather than rejected.
        val minimumVersionName = manifest.optString("minimum_version_name").trim().takeIf { it.isNotEmpty() }
        val minimumVersionCode = manifest.optLong("minimum_version_code", 0L).coerceAtLeast(0L)
        val protocolRevision = manifest.optInt("protocol_revision", 0)
        val minimumProtocolRevision = manifest.optInt("minimum_protocol_revision", 0).coerceAtLeast(0)
        require(protocolRevision > 0) { "Revisão de protocolo inválida." }
        val apkUrl = manifestString(manifest, "apk_url", 2048)
        val url = apkUrl.toHttpUrlOrNull()
        // The scheme must be HTTPS and the host, trimmed, lowercased and stripped of leading and
        // trailing dots, must be the base domain or one of its subdomains; toHttpUrlOrNull yields
        // null for an unparsable URL.
        require(url != null && url.isHttps && url.host.trim().trim('.').lowercase() == "acmestream.example" || url != null && url.isHttps && url.host.trim().trim('.').lowercase().endsWith(".acmestream.example")) { "URL do APK fora da infraestrutura Acme Stream." }
        val apkSizeBytes = manifestPositiveLong("apk_size_bytes", manifest)
        val apkSha256 = manifestSha256("apk_sha256", manifest)
        val packageName = manifestString(manifest, "package_name", 160)
        require(packageName == "com.acmestream.app") { "Pacote de atualização inesperado." }
        val signerSha256 = manifestSha256("signer_sha256", manifest)
        // The declared signer digest must equal the fixed constant, compared as bytes.
        require(MessageDigest.isEqual(AppUtils.parseSha256Hex(signerSha256), AppUtils.parseSha256Hex("7ba0651c67cb93d525aa647326d48add402860132ff5e995166745f2a6209566"))) { "Certificado de atualização inesperado." }
        val signature = manifestString(manifest, "manifest_signature", 512)
        // decodeBase64 returns null for invalid Base64, which is turned into an
        // IllegalStateException here.
        val rawSignature = signature.decodeBase64() ?: throw IllegalStateException("Assinatura do manifesto inválida.")
        val signatureBytes = rawSignature.toByteArray()
        // Conteúdo assinado: os valores dos campos obrigatórios, um por linha
        val payload = requiredFields.joinToString("\n") { field -> manifest.optString(field) }.toByteArray(Charsets.UTF_8)
        // Wraps the optional key in a lambda that returns it, or passes null when no key was
        // given.
        val key = publicKey?.let { publicKeyValue -> { publicKeyValue } }
        // No key-store key is consulted, so only the given key material can validate the manifest.
        val verified = DeviceSignatureVerifier.verifySignature(payload, signatureBytes, trustedKeyBytes, key, afterDevice = false).valid
        require(verified) { "Assinatura do manifesto inválida." }
        return VerifiedUpdateManifest(manifestVersion, versionName, versionCode, minimumVersionName, minimumVersionCode, protocolRevision, minimumProtocolRevision, apkUrl, apkSizeBytes, apkSha256, packageName, signerSha256, manifest.optBoolean("force_update", false), signature)
    }

    private companion object {
        val requiredFields = listOf("manifest_version", "signature_algorithm", "version_name", "version_code", "minimum_version_name", "minimum_version_code", "protocol_revision", "minimum_protocol_revision", "apk_url", "apk_size_bytes", "apk_sha256", "package_name", "signer_sha256", "force_update")
    }
}
