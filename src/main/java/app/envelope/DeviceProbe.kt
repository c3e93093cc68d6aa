package app.envelope

import android.content.Context
import android.os.Build
import app.signing.SignatureSource
import java.io.File
import java.util.regex.Pattern

// Collects package, signature, user and environment facts into a device id.
object DeviceProbe {
    @JvmField @Volatile var appContext: Context? = null
    private val lock = Any()
    @Volatile var cachedDeviceId: String? = null

    // Auth and start-up request paths.
    val exemptPaths = setOf(
        "auth/login", "auth/device-login", "auth/trial", "app/opening", "bootstrap",
    )

    @JvmField val validIdPattern = Regex("^[A-Za-z0-9._]{1,100}$")

    // Emulator fingerprints: device nodes, system-library paths, tool binaries.
    private val emulatorDevicePaths = listOf(
        "/dev/qemu_pipe", "/dev/goldfish_pipe", "/dev/socket/qemud",
    )
    private val emulatorFileMarkers = listOf(
        "/system/bin/qemu-props",
        "/system/lib/libc_malloc_debug_qemu.so",
        "/system/bin/nemuinit",
        "/system/bin/nemuVM-nemu-service",
        "/system/bin/nox-prop",
        "/system/bin/noxd",
        "/system/bin/ldinit",
        "/system/bin/ldmountsf",
        "/dev/socket/genyd",
        "/dev/socket/baseband_genyd",
    )
    private val emulatorHardware =
        setOf("goldfish", "ranchu", "vbox86", "nox", "ttvm_x86", "cutf_cvm")
    private val emulatorProducts = setOf(
        "sdk", "google_sdk", "sdk_x86", "sdk_x86_64", "sdk_google",
        "vbox86p", "emulator", "simulator",
    )

    // The device id, computed at most once per process from the app context;
    // null while no context has been set. Listener failures are swallowed.
    fun getDeviceId(): String? {
        // Lock-free fast path. The field is volatile, so once it is set every thread returns the
        // same cached id.
        cachedDeviceId?.let { return it }
        // Nothing is cached while no context is set, so a later call computes the id once
        // appContext is assigned.
        val context = appContext ?: return null
        return synchronized(lock) {
            // Re-checked under the lock so that racing first callers compute the snapshot only
            // once.
            cachedDeviceId ?: run {
                val snapshot = collectSnapshot(SignatureSource(context, 1))
                val id = snapshot.toKey()
                cachedDeviceId = id
                // Runs only on the computing call, inside the lock, after the id is cached. A
                // throwing listener cannot lose the id.
                runCatching { snapshotListener?.invoke(snapshot) }
                id
            }
        }
    }

    // True for an app-scoped data directory of the given package: /data/data,
    // per-user /data/user(_de)/<n> and adoptable storage under /mnt/expand.
    private fun matchesAppDataPath(path: String, pkg: String): Boolean {
        val quoted = Pattern.quote(pkg)
        // The package is quoted so that its dots match literally. "/data/user/0/com.a.b/" matches,
        // but "/data/user/0/com.a.b/files" does not.
        return path.matches(Regex("^(/data/data/$quoted|/data/user(_de)?/\\d+/$quoted|/mnt/expand/[^/]+/user(_de)?/\\d+/$quoted)/?$"))
    }

    private fun collectSnapshot(source: SignatureSource): Snapshot {
        val ctx = source.context

        // A name that fails the id pattern becomes null, which also leaves tamperFlag null.
        val pkg = runCatching { ctx.packageName }.getOrNull()
            ?.takeIf { it.matches(validIdPattern) }

        // SHA-256 digests of every signer's certificate; the smallest one in sorted order.
        val sig = runCatching { source.signingCertificates() }.getOrNull()
            ?.mapNotNull { cert ->
                runCatching {
                    // A certificate whose digest fails is dropped alone. The rest still yield a
                    // signature.
                    java.security.MessageDigest.getInstance("SHA-256").digest(cert)
                        .joinToString("") { "%02x".format(it) }
                }.getOrNull()
            }
            ?.sorted()
            ?.firstOrNull()

        val uid = runCatching { android.os.Process.myUid() }.getOrNull()

        // User index derived from the process uid.
        val userId = uid?.takeIf { it >= 0 }?.let { u -> (u / 100_000).takeIf { it in 0..9999 } }

        // True when any install fact points to a cloned or relocated app;
        // null when none could be read.
        val tamperFlag = pkg?.let { myPkg ->
            val flags = mutableListOf<Boolean>()
            runCatching { ctx.packageManager.getPackagesForUid(android.os.Process.myUid())?.toList() }
                .getOrNull()?.let { owners ->
                    // Flags a uid that is shared or not owned by this package.
                    flags += owners.isNotEmpty() && (myPkg !in owners || owners.size > 1)
                }
            runCatching { ctx.applicationInfo?.uid }.getOrNull()?.let {
                if (uid != null) flags += it != uid
            }
            runCatching { ctx.applicationInfo?.dataDir }.getOrNull()?.let {
                flags += !matchesAppDataPath(it, myPkg)
            }
            runCatching { ctx.filesDir?.path }.getOrNull()?.let {
                // Checks the parent of filesDir, for example "/data/data/com.a.b/files/" becomes
                // "/data/data/com.a.b".
                flags += !matchesAppDataPath(it.trimEnd('/').substringBeforeLast('/'), myPkg)
            }
            runCatching { ctx.applicationInfo?.sourceDir }.getOrNull()?.let {
                // A path such as "/data/app/com.a.b-1/base.apk" counts as genuine. It needs a
                // known root, no user-data segment, and the package followed by "-" or "/".
                val genuine = listOf("/data/app/", "/mnt/expand/", "/system/", "/system_ext/", "/product/", "/vendor/")
                    .any { root -> it.startsWith(root) } &&
                    !it.contains("/data/user/") && !it.contains("/data/data/") &&
                    (it.contains("/$myPkg-") || it.contains("/$myPkg/"))
                flags += !genuine
            }
            // An empty list means nothing could be read, so the result is null rather than false.
            flags.ifEmpty { null }?.any { it }
        }

        // Build facts for the emulator check; null when Build can't be read.
        data class BuildInfo(
            val fingerprint: String,
            val hardware: String,
            val product: String,
            val device: String,
            val model: String,
            val manufacturer: String,
            val brand: String,
        )
        val build = runCatching {
            BuildInfo(
                Build.FINGERPRINT.orEmpty(), Build.HARDWARE.orEmpty(), Build.PRODUCT.orEmpty(),
                Build.DEVICE.orEmpty(), Build.MODEL.orEmpty(), Build.MANUFACTURER.orEmpty(),
                Build.BRAND.orEmpty(),
            )
        }.getOrNull()

        // True on any emulator sign; false once any fact could be read; null
        // when neither the build facts nor any marker file could be checked.
        val emuFlag = run {
            var confirmed = build != null
            if (build != null) {
                val fp = build.fingerprint.lowercase()
                val hw = build.hardware.lowercase()
                val product = build.product.lowercase()
                val device = build.device.lowercase()
                if (hw in emulatorHardware || hw.startsWith("vbox") ||
                    (fp.startsWith("generic") && (device.startsWith("generic") || product.startsWith("sdk"))) ||
                    "/sdk_gphone" in fp || "emulator" in fp || "vbox86" in fp
                ) return@run true
                if (product in emulatorProducts || device in emulatorProducts ||
                    product.startsWith("sdk_gphone") || device.startsWith("emulator") ||
                    device.startsWith("generic_x86")
                ) return@run true
                if (build.model.contains("Android SDK built for") ||
                    build.model.contains("Emulator") || build.manufacturer.contains("Genymotion", true)
                ) return@run true
                if (build.brand.lowercase().startsWith("generic") && build.device.lowercase().startsWith("generic")) return@run true
            }
            for (path in emulatorDevicePaths) {
                val status = runCatching { File(path).exists() }.getOrNull()
                if (status == true) return@run true
                // An existing-but-absent marker counts as evidence, so the result can be false
                // even without build facts.
                if (status == false) confirmed = true
            }
            for (path in emulatorFileMarkers) {
                val status = runCatching { File(path).exists() }.getOrNull()
                if (status == true) return@run true
                if (status == false) confirmed = true
            }
            if (confirmed) false else null
        }

        // tamperFlag fills the virt slot and userId fills usr.
        return Snapshot(pkg, sig, userId, tamperFlag, emuFlag)
    }

    // Receives each freshly assembled snapshot.
    @Volatile var snapshotListener: ((Snapshot) -> Unit)? = null
}
