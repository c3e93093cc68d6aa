/*
 * Builds a release manifest newer than the installed build, signs it with a freshly generated EC
 * key and serves it from a local JsonRoutes server. An OkHttp interceptor sends every request to
 * that server. The real UpdateChecker, UpdateStateManager and UpdatePreferences are then passed to
 * StartupViewModel, whose construction starts the check. The test pumps the main looper until the
 * start reports ready. It then checks that exactly one update request was made, that no error
 * reached the UI, that the update state went back to IDLE and that a last-checked time was stored.
 */
package app.startup2

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.sync3.PrimeHubApi
import app.update.IDLE
import app.update.UpdateChecker
import app.update.UpdateChecking
import app.update.UpdatePreferences
import app.update.UpdateReporter
import app.update.UpdateStateManager
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppGraph
import testsupport.JsonRoutes

/**
 * The start's update check, wired as UpdateModule wires it, against a stand-in for the update feed:
 * a newer release whose manifest is not signed by the app's update key is refused, the update state
 * goes back to idle and the start goes on to ready.
 */
@RunWith(RobolectricTestRunner::class)
class StartupUpdateCheckTest {
    @Test
    fun aReleaseNotSignedByTheUpdateKeyIsRefusedAndTheStartGoesOn() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Installed by the Play Store: the only install source the start checks for updates.
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, null, "com.android.vending")
        // The fields describe a release with a higher version_code, no minimum version and no
        // forced update; apk_sha256 is 64 hex characters, the length of a SHA-256 digest.
        val manifest = JSONObject()
            .put("manifest_version", 1).put("signature_algorithm", "ECDSA_P256_SHA256_DER")
            .put("version_name", "9.9.9").put("version_code", 9999L).put("minimum_version_name", "")
            .put("minimum_version_code", 0L).put("protocol_revision", 3).put("minimum_protocol_revision", 0)
            .put("apk_url", "https://cdn.acmestream.example/app-9999.apk").put("apk_size_bytes", 1234L)
            .put("apk_sha256", "ab".repeat(32)).put("package_name", "com.acmestream.app")
            .put("signer_sha256", "7ba0651c67cb93d525aa647326d48add402860132ff5e995166745f2a6209566")
            .put("force_update", false)
        // A P-256 key pair made for this run, so it cannot be the app's update key.
        val otherKey = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val signed = Signature.getInstance("SHA256withECDSA").run {
            initSign(otherKey.private)
            // Signs the manifest's values, joined by newlines in the JSONObject's key order,
            // before manifest_signature is added; since the key is wrong, the exact bytes signed
            // do not decide the outcome.
            update(manifest.keys().asSequence().toList().joinToString("\n") { manifest.optString(it) }.toByteArray())
            sign()
        }
        manifest.put("manifest_signature", Base64.getEncoder().encodeToString(signed))
        // Answers every request with status 200 and the manifest wrapped as data.update;
        // feed.calls records each request for the path check below.
        val feed = JsonRoutes { 200 to """{"success":true,"data":{"update":$manifest}}""" }.start()
        try {
            // The injected client takes the app's update endpoint to the stand-in.
            val stub = feed.baseUrl.toHttpUrl()
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val url = chain.request().url.newBuilder().scheme("http").host(stub.host).port(stub.port).build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            }.build()
            val reporter = UpdateReporter(PrimeHubApi(client, AppGraph.UNUSED))
            val states = UpdateStateManager(reporter)
            val preferences = UpdatePreferences(context)
            val startup = StartupViewModel(UpdateChecker(context, client, reporter), states, preferences, context)
            // Right after construction the shared state is UpdateChecking; the asserts below see
            // it return to IDLE.
            assertSame(UpdateChecking, states.state.value)

            val deadline = System.currentTimeMillis() + 10_000L
            // Work posted to the main looper runs only when the test idles it, so the loop pumps
            // it every 20 ms until the start is ready or 10 seconds pass; on timeout the asserts
            // below fail.
            while (!startup.uiStateFlow.value.isReady && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // single() also fails if the checker made no request or more than one.
            assertEquals("api/v1/update", feed.calls.single().path)
            val ui = startup.uiStateFlow.value
            assertTrue(ui.isReady && !ui.isLoading)
            assertNull(ui.error)
            assertSame(IDLE, states.state.value)
            // Takes the flow's first value with runBlocking; a positive time shows that the
            // refused check was still recorded.
            assertTrue(runBlocking { preferences.lastCheckedAtFlow.first() } > 0L)
        } finally {
            feed.stop()
        }
    }
}
