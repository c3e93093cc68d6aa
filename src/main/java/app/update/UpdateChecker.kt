/*
 * Fetches the update manifest over HTTPS with retries and turns it into an AppUpdate. loadManifest
 * runs checkForUpdate on the IO dispatcher and reports any failure. checkForUpdate goes on only
 * for a successful response whose JSON has success true and a data.update object. parseUpdate has
 * the signature verifier parse that object, then checks the APK host and works out whether the
 * update is forced.
 */
package app.update

import android.content.Context
import android.os.Build
import app.dns.HostPolicy
import app.dns.RetryPolicy
import app.sync3.RequestRetry
import app.util.isNewerVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.ByteString.Companion.decodeBase64
import org.json.JSONObject
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.CancellationException

class UpdateChecker(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    securityEventReporter: UpdateReporter
) {
    // EC public key (X.509, Base64) handed to the update manifest verifier.
    private val signatureVerifier = run {
        // The key is decoded when the checker is built, so a malformed Base64 string makes
        // construction throw.
        val encodedKey = (
            "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEBlLzH0Gj1DkfX9avSh/eElkLY7byEPf12h0985w64Q8hFy8W2jUUyPPMhAapEynTPEBZOU/3f70i4hDuDk0eHA==".decodeBase64()
                ?: throw IllegalStateException("Chave pública de atualização inválida.")
            ).toByteArray()
        // If the key bytes do not parse as an EC key, the verifier gets null plus the raw bytes.
        UpdateManifestVerifier(
            runCatching {
                KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(encodedKey))
            }.getOrNull(),
            encodedKey
        )
    }
    /**
     * Bound reference, called with a version code, an error message and a stage tag.
     */
    private val failureReporter = securityEventReporter::reportFailure
    private val retryPolicy = RetryPolicy(
        baseDelayMs = 1000L,
        maxDelayMs = 2000L,
        connectionTimeoutBudgetMs = 1000L,
        readTimeoutBudgetMs = 2200L
    )

    /**
     * Falls back to the fixed string when versionName is null or the package lookup throws.
     */
    fun getAppVersionName(): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "1.0.709"
    } catch (e: Exception) {
        "1.0.709"
    }

    /**
     * A null from checkForUpdate becomes an IllegalStateException. The caller gets either an
     * update or a failure, never a successful null.
     */
    suspend fun loadManifest(): Result<AppUpdate> = runCatching {
            withContext(Dispatchers.IO) {
                checkForUpdate()
            } ?: throw IllegalStateException("Nenhuma atualização Nimbus Play configurada.")
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Cancellation is rethrown above so it propagates; only real failures are reported,
            // with version code 0 (no update is known yet).
            failureReporter(0L, error.message, "manifest")
        }

    private fun parseUpdate(updateJson: JSONObject): AppUpdate {
        // Any throw from the verifier ends in a failed Result in loadManifest.
        val manifest = signatureVerifier.parseManifest(updateJson)
        val version = manifest.versionName
        val url = manifest.apkUrl
        // A manifest the verifier accepts is still refused if its APK URL fails the host policy.
        if (!HostPolicy.createPolicy().isAllowedUrl(url)) {
            throw IllegalStateException("A atualização foi recusada porque não usa um host HTTPS do Nimbus Play.")
        }
        val minimumVersion = manifest.minimumVersionName
        // Example: forceUpdate false but minimumVersionCode 810 still forces the update, as does a
        // minimum protocol revision of 4 or a minimum version name newer than the installed one.
        val forceUpdate = manifest.forceUpdate ||
            809 < manifest.minimumVersionCode ||
            3 < manifest.minimumProtocolRevision ||
            (minimumVersion != null && isNewerVersion(minimumVersion, getAppVersionName()))

        return AppUpdate(
            tag = version,
            title = "Nimbus Play $version",
            notes = updateJson.optString("changelog").takeIf { it.isNotBlank() }
                ?: if (forceUpdate) "Atualização obrigatória definida pelo painel Nimbus Play."
                else "Atualização disponível pelo painel Nimbus Play.",
            releaseUrl = url,
            assetName = updateJson.optString("apk_path").substringAfterLast('/').takeIf {
                it.isNotBlank()
            } ?: "nimbusplay-$version.apk",
            assetUrl = url,
            assetSizeBytes = manifest.apkSizeBytes,
            forceUpdate = forceUpdate,
            manifestVersion = manifest.manifestVersion,
            versionCode = manifest.versionCode,
            minimumVersionName = minimumVersion,
            minimumVersionCode = manifest.minimumVersionCode,
            protocolRevision = manifest.protocolRevision,
            minimumProtocolRevision = manifest.minimumProtocolRevision,
            apkSha256 = manifest.apkSha256,
            packageName = manifest.packageName,
            signerSha256 = manifest.signerSha256,
            manifestSignature = manifest.manifestSignature
        )
    }

    fun isNotFromPlayStore(): Boolean {
        // An installer that throws on lookup or is null counts as not from the store, so the
        // method returns true.
        val installer = try {
            if (Build.VERSION.SDK_INT >= 30) {
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(context.packageName)
            }
        } catch (e: Exception) {
            null
        }
        return installer != "com.android.vending"
    }

    private suspend fun checkForUpdate(): AppUpdate? {
        val endpoint = "https://api.nimbusplay.example/api/v1".trim().trimEnd('/')
        // A blank endpoint returns null, which loadManifest reports as no configured update.
        if (endpoint.isBlank()) return null

        val url = endpoint + "/update"
        val request = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .header("User-Agent", "NimbusPlay/1.0.709")
            .get()
            .build()

        // RequestRetry applies retryPolicy to the request. The use block below always closes the
        // response.
        val response = RequestRetry.executeSuspending(okHttpClient, request, retryPolicy)
        response.use {
            if (!it.isSuccessful) return null
            // A missing body becomes an empty string, and JSONObject then throws. That throw ends
            // up in loadManifest's failure path.
            val body = it.body?.string().orEmpty()
            val json = JSONObject(body)
            if (!json.optBoolean("success", false)) return null
            return parseUpdate(json.optJSONObject("data")?.optJSONObject("update") ?: return null)
        }
    }
}
