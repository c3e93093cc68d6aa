/*
 * Checks a downloaded APK against its update manifest and the installed app before allowing an
 * install, and reads package name, version and signer SHA-256 digests from installed packages and
 * archive files. installUpdate goes through runExclusive, which holds an object-wide busy flag so
 * only one check runs at a time. It runs matchesManifest on the IO dispatcher, then the
 * install-permission check on the main dispatcher, and only then records a pending relaunch. Both
 * package-info readers try each flag value from AppUtils.getPendingIntentFlags in turn and prefer
 * a result that yields signer digests.
 */
package app.update

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.util3.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

object ApkInstaller {
    /**
     * Every installUpdate call shares this flag, so a concurrent call gets AlreadyRunning instead
     * of waiting.
     */
    private val busy = AtomicBoolean(false)

    /**
     * Yields AlreadyRunning when another call holds the lock. Otherwise it is true only if the
     * APK matches the manifest and installs are allowed, and only then is the relaunch marked.
     */
    suspend fun installUpdate(
        context: Context,
        apkFile: File,
        manifest: AppUpdate,
    ): Any = runExclusive(
        Dispatchers.IO,
        Dispatchers.Main.immediate,
        { matchesManifest(context, apkFile, manifest) },
        { canInstallPackages(context) },
        { UpdateRelaunch.markPendingRelaunch(context, manifest.versionCode) },
    )

    /**
     * The per-app unknown-sources screen exists only from O, so below O the result is null and
     * callers must handle it. NEW_TASK allows starting it from a non-activity context.
     */
    fun unknownSourcesSettingsIntent(context: Context): Intent? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:${context.packageName}"),
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            null
        }

    /**
     * Below O this always returns true without checking anything.
     */
    fun canInstallPackages(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.packageManager.canRequestPackageInstalls()
        } else {
            true
        }

    @Suppress("DEPRECATION")
    fun getInstalledPackageInfo(
        packageManager: PackageManager,
        packageName: String,
    ): PackageInfo? {
        // Keeps the first info found, and it is returned only if no flag value gives one with
        // signer digests.
        var fallback: PackageInfo? = null
        for (flags in AppUtils.getPendingIntentFlags(Build.VERSION.SDK_INT)) {
            val info = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getPackageInfo(
                        packageName,
                        PackageManager.PackageInfoFlags.of(
                            flags.toLong()
                        )
                    )
                } else {
                    packageManager.getPackageInfo(packageName, flags)
                }
            } catch (_: PackageManager.NameNotFoundException) {
                // A missing package ends the search at once, because other flags cannot find it.
                // The null tells matchesManifest that nothing is installed.
                return null
            } catch (_: RuntimeException) {
                null
            } ?: continue
            if (getPackageIdentity(info).signerSha256.isNotEmpty()) return info
            if (fallback == null) fallback = info
        }
        return fallback
    }

    @Suppress("DEPRECATION")
    fun getArchiveInfo(packageManager: PackageManager, apkFile: File): PackageInfo? {
        var fallback: PackageInfo? = null
        for (flags in AppUtils.getPendingIntentFlags(Build.VERSION.SDK_INT)) {
            // Any failure here, including an unparsable file, moves on to the next flag value. If
            // every value fails, the result is null.
            val info = runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getPackageArchiveInfo(
                        apkFile.absolutePath,
                        PackageManager.PackageInfoFlags.of(flags.toLong())
                    )
                } else {
                    packageManager.getPackageArchiveInfo(apkFile.absolutePath, flags)
                }
            }.getOrNull() ?: continue
            if (getPackageIdentity(info).signerSha256.isNotEmpty()) return info
            if (fallback == null) fallback = info
        }
        return fallback
    }

    @Suppress("DEPRECATION")
    fun getPackageIdentity(info: PackageInfo): ApkPackageIdentity {
        // From P the signing-info signers are used first. If they are absent or empty, the legacy
        // signatures field is used, and with neither the digest list is empty.
        val signingInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.signingInfo?.apkContentsSigners ?: emptyArray<Signature>()
        } else emptyArray()
        val signatures = if (signingInfo.isNotEmpty()) {
            signingInfo
        } else {
            info.signatures ?: emptyArray<Signature>()
        }
        // Each signer becomes one hex digest, in the order the platform reports them. A null
        // versionName becomes an empty string.
        return ApkPackageIdentity(
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode
            } else {
                info.versionCode.toLong()
            },
            packageName = info.packageName,
            versionName = info.versionName.orEmpty(),
            signerSha256 = signatures.map { signature ->
                with(AppUtils) { signature.toByteArray().sha256Hex() }
            },
        )
    }

    /**
     * The first mismatch returns false. Checks run in this order: parsable archive, same package
     * name, optional file digest, optional expected signer, then continuity with the installed
     * signers. Manifest digests are trimmed and compared case-insensitively, and a null or blank
     * value skips its check.
     */
    private fun matchesManifest(context: Context, apkFile: File, manifest: AppUpdate): Boolean {
        val archive = getArchiveInfo(context.packageManager, apkFile) ?: return false
        if (archive.packageName != manifest.packageName) return false
        val expectedApkSha256 = manifest.apkSha256?.trim()?.takeIf { it.isNotEmpty() }
        // When a digest is expected, an unreadable file is a mismatch, because its null hash fails
        // the != true test.
        if (expectedApkSha256 != null &&
            fileSha256Hex(apkFile)?.equals(expectedApkSha256, ignoreCase = true) != true
        ) return false
        val signers = getPackageIdentity(archive).signerSha256
        val expectedSigner = manifest.signerSha256?.trim()?.takeIf { it.isNotEmpty() }
        if (expectedSigner != null && signers.none { it.equals(expectedSigner, ignoreCase = true) }) {
            return false
        }
        // If the package is not installed or its signers can't be read, this list is empty and
        // continuity is skipped. Otherwise one archive signer must match an installed one: archive
        // [a, b] against installed [b] passes.
        val installedSigners = getInstalledPackageInfo(context.packageManager, manifest.packageName)
            ?.let { getPackageIdentity(it).signerSha256 }
            .orEmpty()
        if (installedSigners.isNotEmpty() &&
            signers.none { signer -> installedSigners.any { it.equals(signer, ignoreCase = true) } }
        ) return false
        return true
    }

    /**
     * The file is read in DEFAULT_BUFFER_SIZE chunks rather than loaded whole. The result is 64
     * lowercase hex characters, or null on any error.
     */
    private fun fileSha256Hex(file: File): String? = runCatching {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    }.getOrNull()

    // Only one install runs at a time; once started, the work is not cancelled midway.
    private suspend fun runExclusive(
        io: CoroutineContext,
        main: CoroutineContext,
        matchesUpdate: () -> Boolean,
        canInstall: suspend () -> Boolean,
        markPending: () -> Unit,
    ): Any {
        // The check and the claim happen in one atomic step. A call that loses returns before the
        // try, so it never clears a flag that another call holds.
        if (!busy.compareAndSet(false, true)) return AlreadyRunning
        try {
            return withContext(NonCancellable) {
                // Because && short-circuits, the permission check runs only after the archive
                // matches. The .also runs after leaving the main context, and it marks the
                // relaunch only when installs are allowed.
                withContext(io) { matchesUpdate() } &&
                    withContext(main) { canInstall() }.also { allowed -> if (allowed) markPending() }
            }
        } finally {
            // The flag is released even if a check throws, so later installs are not blocked.
            busy.set(false)
        }
    }
}
