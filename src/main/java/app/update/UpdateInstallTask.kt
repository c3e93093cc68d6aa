/*
 * Installs a downloaded update APK in one of two ways chosen by the mode value. Mode 0 first
 * checks the file against the manifest: size, SHA-256, then package identity through ApkInstaller
 * and AppUtils. On any problem it deletes the file and returns Rejected; otherwise it streams the
 * file into a PackageInstaller session whose outcome arrives later as a broadcast. Any other mode
 * hands the file to the system installer screen through a FileProvider URI. Both paths mark a
 * pending relaunch before the hand-off and clear that marker from preferences if the hand-off
 * throws.
 */
package app.update

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import androidx.core.content.FileProvider
import app.core.AppLogger
import app.diagnostics.ProcessDiagnostics
import app.util3.AppUtils
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

class UpdateInstallTask(
    private val context: Context,
    private val apkFile: File,
    private val update: AppUpdate,
    private val mode: Int
) : () -> Any? {
    /**
     * Returns an UpdateResult in mode 0 and null or a String message otherwise, so callers must
     * check the type they get.
     */
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val error = runCatching {
                    // A missing or empty file fails here; require throws, and getOrElse turns the
                    // exception message into the error text.
                    require(apkFile.isFile && apkFile.length() > 0L) { "Arquivo de atualização ausente." }
                    val expectedSize = update.assetSizeBytes
                    // A null manifest size also rejects; for example, a manifest size of 5_000_000
                    // bytes and a 4_999_000-byte file fail here with the size message.
                    require(expectedSize != null && apkFile.length() == expectedSize) {
                        "Tamanho do APK diferente do manifesto."
                    }
                    // checkNotNull fails when parseSha256Hex returns null, so an unparsable
                    // manifest hash rejects the update before the file is read.
                    val expectedHash = checkNotNull(AppUtils.parseSha256Hex(update.apkSha256.orEmpty())) {
                        "SHA-256 esperado inválido."
                    }
                    // Hashes the file in DEFAULT_BUFFER_SIZE chunks so the whole APK is never held
                    // in memory; read returns -1 at end of stream, which ends the loop.
                    val actualHash = FileInputStream(apkFile).use { input ->
                        MessageDigest.getInstance("SHA-256").run {
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            while (true) {
                                val read = input.read(buffer)
                                if (read <= 0) break
                                update(buffer, 0, read)
                            }
                            digest()
                        }
                    }
                    // MessageDigest.isEqual compares the digests in time that does not depend on
                    // where they first differ.
                    require(MessageDigest.isEqual(actualHash, expectedHash)) {
                        "SHA-256 do APK diferente do manifesto."
                    }
                    val packageManager = context.packageManager
                    // A null result from either package lookup rejects the update with its own
                    // message.
                    val downloadedPackage = checkNotNull(
                        ApkInstaller.getArchiveInfo(
                            packageManager,
                            apkFile
                        )
                    ) {
                        "O Android não reconheceu o APK baixado."
                    }
                    val installedPackage = checkNotNull(
                        ApkInstaller.getInstalledPackageInfo(packageManager, context.packageName)
                    ) {
                        "Não foi possível validar a instalação atual."
                    }
                    val downloadedIdentity = ApkInstaller.getPackageIdentity(downloadedPackage)
                    val installedIdentity = ApkInstaller.getPackageIdentity(installedPackage)
                    // Empty signer lists only produce a warning log with the SDK level and both
                    // list sizes; the block still continues into validateUpdate.
                    if (
                        downloadedIdentity.signerSha256.isEmpty() ||
                        installedIdentity.signerSha256.isEmpty()
                    ) {
                        AppLogger.log(
                            "update_signer_unavailable",
                            "sdk=${Build.VERSION.SDK_INT} " +
                                "apk=${downloadedIdentity.signerSha256.size} " +
                                "installed=${installedIdentity.signerSha256.size}",
                            "warning"
                        )
                    }
                    // This is the last expression of runCatching, so its return value lands in
                    // error, as does the message of anything thrown earlier in the block.
                    AppUtils.validateUpdate(
                        update,
                        downloadedIdentity,
                        installedIdentity,
                        context.packageName
                    )
                }.getOrElse { it.message ?: "Não foi possível validar a atualização." }
                // Any non-null error deletes the file before Rejected is returned, so a file that
                // failed the checks does not stay on disk.
                if (error != null) {
                    apkFile.delete()
                }
                if (error != null) {
                    return UpdateResult.Rejected(error)
                }

                val sdk = Build.VERSION.SDK_INT
                // These two flags let the catch block undo only the steps that already happened.
                var openedSession: PackageInstaller.Session? = null
                var relaunchMarked = false
                return try {
                    val packageInstaller = context.packageManager.packageInstaller
                    val params = PackageInstaller.SessionParams(
                        PackageInstaller.SessionParams.MODE_FULL_INSTALL
                    )
                    // Declaring the size lets the installer check space up front; openWrite below
                    // uses the same length from offset 0.
                    params.setSize(apkFile.length())
                    val sessionId = packageInstaller.createSession(params)
                    val session = packageInstaller.openSession(sessionId)
                    openedSession = session
                    val output = session.openWrite(
                        "app_update",
                        0L,
                        apkFile.length()
                    )
                    // fsync runs before the stream closes so the written bytes are flushed to the
                    // session before commit.
                    output.use {
                        apkFile.inputStream().use { it.copyTo(output) }
                        session.fsync(output)
                    }
                    val action = context.packageName + ".INSTALL_COMPLETE"
                    // Using sessionId as the request code keeps one PendingIntent per session, and
                    // setPackage limits delivery to this app. From API 31 the intent must be
                    // mutable so the installer can add its status extras.
                    val callback = PendingIntent.getBroadcast(
                        context.applicationContext,
                        sessionId,
                        Intent(action)
                            .setPackage(context.packageName),
                        PendingIntent.FLAG_UPDATE_CURRENT or
                            if (sdk >= 31) PendingIntent.FLAG_MUTABLE else 0
                    )
                    // The marker is written before commit because the running process can be
                    // stopped once the install proceeds.
                    UpdateRelaunch.markPendingRelaunch(context, update.versionCode)
                    relaunchMarked = true
                    // Record the updating state in the running diagnostics session, if any
                    val diagnostics = ProcessDiagnostics.monitor
                    if (diagnostics != null) {
                        // The three diagnostic fields change together under the monitor's lock and
                        // are flushed only when autoFlush is set.
                        synchronized(diagnostics.lock) {
                            diagnostics.state = "atualizando"
                            diagnostics.stateChangedAt = diagnostics.clock()
                            diagnostics.stateChangeCount += 1L
                        }
                        if (diagnostics.autoFlush) {
                            diagnostics.flush()
                        }
                    }
                    // InstallStarted means only that the session was committed; success or failure
                    // arrives later through the INSTALL_COMPLETE broadcast.
                    session.commit(callback.intentSender)
                    session.close()
                    UpdateResult.InstallStarted
                } catch (e: Exception) {
                    // Abandon failures are swallowed so InstallFailed is still returned;
                    // openedSession stays null if the error came before openSession.
                    runCatching { openedSession?.abandon() }
                    // Removes the relaunch keys only when this call had already written the
                    // marker.
                    if (relaunchMarked) {
                        context.applicationContext
                            .getSharedPreferences("primehub_update_relaunch", Context.MODE_PRIVATE)
                            .edit()
                            .remove("target_version_code")
                            .remove("marked_at_elapsed_ms")
                            .remove("marked_boot_count")
                            .commit()
                    }
                    UpdateResult.InstallFailed
                }
            }

            else -> {
                // Any mode other than 0 goes straight to the installer screen without the checks
                // above. It returns null once the screen is launched, or a user-facing message if
                // anything throws.
                return try {
                    // The authority must match the app's declared FileProvider; getUriForFile
                    // throws if it does not, or if the file lies outside the provider's configured
                    // paths, and that lands in the catch.
                    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apkFile)
                    // The read grant lets the installer open the content URI; NEW_TASK is needed
                    // because the context need not be an Activity.
                    val installIntent = Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    UpdateRelaunch.markPendingRelaunch(context, update.versionCode)
                    context.startActivity(installIntent)
                    null
                } catch (e: Exception) {
                    // Clear the pending relaunch marker set before launching the installer
                    context.applicationContext
                        .getSharedPreferences("primehub_update_relaunch", Context.MODE_PRIVATE)
                        .edit()
                        .remove("target_version_code")
                        .remove("marked_at_elapsed_ms")
                        .remove("marked_boot_count")
                        .commit()
                    "O aparelho não conseguiu abrir o instalador da atualização."
                }
            }

        }
    }
}
