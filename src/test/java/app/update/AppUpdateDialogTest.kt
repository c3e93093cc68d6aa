package app.update

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ApplicationProvider
import app.sync3.PrimeHubApi
import components.AppUpdateDialog
import java.io.File
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppGraph

/**
 * The in-app update against the update feed on 127.0.0.1, wired as UpdateModule wires
 * it: a manifest not signed by the app's update key is refused (nothing is offered), and an update
 * whose downloaded APK does not have the manifest's SHA-256 is refused by the update dialog's
 * download ("Baixar") and its file not kept. No manifest can be signed by the app's key here, so
 * the update the dialog downloads is given to the state holder as a verified manifest describes it.
 * target/update-dialog.png is the dialog with the refusal.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad")
class AppUpdateDialogTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun idleUntil(done: () -> Boolean) {
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            main.idle()
            Thread.sleep(20)
        }
        main.idle()
    }

    @Test
    fun anUnsignedManifestIsRefusedAndAnApkWithAnotherHashIsNotKept() = runEmptyComposeUiTest {
        val apk = ByteArray(1234) { it.toByte() }
        val manifest = JSONObject()
            .put("manifest_version", 1).put("signature_algorithm", "ECDSA_P256_SHA256_DER")
            .put("version_name", "9.9.9").put("version_code", 9999L).put("minimum_version_name", "")
            .put("minimum_version_code", 0L).put("protocol_revision", 3).put("minimum_protocol_revision", 0)
            .put("apk_url", "https://cdn.acmestream.example/app-9999.apk").put("apk_size_bytes", apk.size.toLong())
            .put("apk_sha256", "ab".repeat(32)).put("package_name", "com.acmestream.app")
            .put("signer_sha256", "7ba0651c67cb93d525aa647326d48add402860132ff5e995166745f2a6209566")
            .put("force_update", false)
        val otherKey = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(otherKey.private)
            update(manifest.keys().asSequence().toList().joinToString("\n") { manifest.optString(it) }.toByteArray())
            sign()
        }
        manifest.put("manifest_signature", Base64.getEncoder().encodeToString(signature))
        val feed = UpdateFeedServer(manifest, apk).start()
        try {
            val client = feed.client()
            val reporter = UpdateReporter(PrimeHubApi(client, AppGraph.UNUSED))
            val states = UpdateStateManager(reporter)
            val checker = UpdateChecker(context, client, reporter)
            val downloader = UpdateDownloader(context, client, reporter)
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent { AppUpdateDialog(states, checker, downloader) {} }

            val checked = runBlocking { checker.loadManifest() }
            assertEquals("Assinatura do manifesto inválida.", checked.exceptionOrNull()?.message)
            assertEquals(listOf("/api/v1/update"), feed.calls.toList())
            idleUntil { true }
            assertSame(IDLE, states.state.value)
            assertTrue(onAllNodes(hasText("Baixar")).fetchSemanticsNodes().isEmpty())

            val update = AppUpdate(
                tag = "9.9.9", title = "Nimbus Play 9.9.9", notes = "Atualização disponível pelo painel Nimbus Play.",
                releaseUrl = manifest.getString("apk_url"), assetName = "app-9999.apk",
                assetUrl = manifest.getString("apk_url"), assetSizeBytes = apk.size.toLong(), forceUpdate = false,
                manifestVersion = 1, versionCode = 9999L, minimumVersionName = null, minimumVersionCode = 0L,
                protocolRevision = 3, minimumProtocolRevision = 0, apkSha256 = manifest.getString("apk_sha256"),
                packageName = "com.acmestream.app", signerSha256 = manifest.getString("signer_sha256"),
                manifestSignature = manifest.getString("manifest_signature"),
            )
            assertTrue(!MessageDigest.isEqual(MessageDigest.getInstance("SHA-256").digest(apk), ByteArray(32) { 0xab.toByte() }))
            states.setState(UpdateAvailable(update))
            idleUntil { onAllNodes(hasText("Baixar")).fetchSemanticsNodes().isNotEmpty() }
            onNode(hasText("Baixar")).performClick()
            idleUntil { states.state.value is UpdateFailure }
            assertEquals(UpdateFailure("APK corrompido: SHA-256 diferente do manifesto.", update), states.state.value)
            assertTrue(feed.calls.contains("/app-9999.apk"))
            idleUntil { onAllNodes(hasText("APK corrompido: SHA-256 diferente do manifesto.")).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(onAllNodes(hasText("Tentar de novo")).fetchSemanticsNodes().isNotEmpty())
            assertTrue(File(context.cacheDir, "updates").listFiles().orEmpty().isEmpty())
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // the activity's window, then the dialog's, drawn centred on it
            val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
            (global.javaClass.getMethod("getViewRootNames").invoke(global) as Array<*>)
                .map { global.javaClass.getMethod("getRootView", String::class.java).invoke(global, it) as View }
                .filter { it.isAttachedToWindow && it.isShown }.forEach { window ->
                    val save = canvas.save()
                    canvas.translate((root.width - window.width) / 2f, (root.height - window.height) / 2f)
                    window.draw(canvas)
                    canvas.restoreToCount(save)
                }
            File("target/update-dialog.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } finally {
            feed.stop()
        }
    }
}
