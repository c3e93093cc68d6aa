/*
 * Collects app-wide helpers in one singleton: IPv4 checks, checkpoint JSON parsing, heap-limit
 * arithmetic, OkHttp calls suspended as coroutines, update APK checks, Parcel null markers,
 * Compose modifiers, theme tokens and lazily built vector icons. The shared state lives in the
 * object's fields. initMemoryClass must fill memoryClassBytes before getMemoryLimit and
 * isHeapCapped can take the memory class into account. Each icon getter caches what it builds in
 * its matching field. validateUpdate depends on parseSha256Hex to turn hex digests into bytes
 * before it compares signers, and the Sentry helpers change the SentryOptions passed in, in place.
 */
package app.util3

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.compose.foundation.border
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.animation.core.CubicBezierEasing
import app.skin.ColorTokens
import app.skin.FocusTokens
import app.skin.MotionTokens
import app.skin.RadiusTokens
import app.skin.SkinTokens
import app.skin.SpacingTokens
import app.skin.TypographyTokens
import app.sync2.PendingCheckpoint
import app.update.ApkPackageIdentity
import app.update.AppUpdate
import app.update.authenticationStatus
import app.update.expectedCertificateSha256
import app.update.versionName
import com.zenvaria.tv.data.repository.CallCancelHandler
import com.zenvaria.tv.data.repository.CancelOnCancellation
import com.zenvaria.tv.data.repository.LimitedBodyCallback
import com.zenvaria.tv.data.repository.ResponseContinuationCallback
import com.primehub.tv.R
import androidx.compose.runtime.*
import io.sentry.ManifestVersionDetector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import io.sentry.NoopVersionDetector
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import java.security.MessageDigest
import java.time.Instant
import java.util.BitSet
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.navigation.NavDestination
import kotlinx.serialization.builtins.nullable
import org.json.JSONObject
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.runtime.Composer
import kotlinx.serialization.KSerializer
import com.google.android.gms.internal.flags.zzd
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.packFloats
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.runtime.collection.MutableVector

/**
 * Kotlin object, so each field below holds one process-wide value. Only getSharedPrefs takes a
 * lock; the other fields are read and written without one.
 */
object AppUtils {
    const val FLAG_NONE: Int = 0

    const val MODE_DEFAULT: Int = 0

    /**
     * truncatedLogTag adds this prefix to every tag. Its 9 characters leave 14 for the tag itself
     * when the result is cut to MAX_LOG_TAG_LENGTH.
     */
    private const val LOG_PREFIX = "TRuntime."
    private const val MAX_LOG_TAG_LENGTH = 23

    @JvmField
    var firstSharedIcon: ImageVector? = null

    @JvmField
    var secondSharedIcon: ImageVector? = null

    @JvmField
    var paletteIcon: ImageVector? = null

    @JvmField
    var sortByAlphaIcon: ImageVector? = null

    @JvmField
    var thirdSharedIcon: ImageVector? = null

    @JvmField
    var todayIcon: ImageVector? = null

    /**
     * Filled on the first getSharedPrefs call under a lock and reused after that.
     */
    @JvmField
    var prefs: SharedPreferences? = null

    /**
     * Per-app memory class in bytes, written by initMemoryClass. A value of 0 means unknown, and
     * getMemoryLimit then falls back to the runtime max heap. Volatile so that a write on one
     * thread is seen by readers on other threads.
     */
    @Volatile
    @JvmField
    var memoryClassBytes: Long = 0L

    fun isValidIpv4(value: String?): Boolean {
        val parts = value?.split('.') ?: return false
        if (parts.size != 4) return false
        return parts.all { part ->
            part.isNotEmpty() && part.length <= 3 && part.all(Char::isDigit) && part.toInt() in 0..255
        }
    }

    /**
     * Returns the site-local IPv4 addresses, as dotted strings, of interfaces that are up, not
     * loopback and not virtual. Any exception during enumeration, including a null interface list,
     * gives an empty list instead of propagating.
     */
    fun getLocalIpv4Addresses(): List<String> = runCatching {
        Collections.list(NetworkInterface.getNetworkInterfaces())
            .filter { networkInterface -> networkInterface.isUp && !networkInterface.isLoopback && !networkInterface.isVirtual }
            .flatMap { networkInterface -> Collections.list(networkInterface.inetAddresses) }
            .filterIsInstance<Inet4Address>()
            .filter(Inet4Address::isSiteLocalAddress)
            .mapNotNull(Inet4Address::getHostAddress)
    }.getOrDefault(emptyList())

    /**
     * Builds a PendingCheckpoint from stored JSON without throwing. Malformed JSON gives a start
     * time of 0 and a sequence of 0.
     */
    fun parseCheckpoint(id: Long, json: String): PendingCheckpoint {
        val payload = runCatching { JSONObject(json) }.getOrNull()
        var sessionStartedAt = 0L
        if (payload != null) {
            // optString returns an empty string for a missing key, so the blank check also covers
            // the case where the key is absent.
            val rawStartedAt: String? = payload.optString("session_started_at")
            if (rawStartedAt != null && !rawStartedAt.isBlank()) {
                // The value must be an ISO-8601 instant that Instant.parse accepts. Any other text
                // leaves sessionStartedAt at 0 and does not fail the parse.
                val parsed = runCatching { Instant.parse(rawStartedAt).toEpochMilli() }.getOrNull()
                if (parsed != null) {
                    sessionStartedAt = parsed
                }
            }
        }
        return PendingCheckpoint(id, sessionStartedAt, payload?.optLong("progress_sequence", 0L) ?: 0L)
    }

    /**
     * Takes the tighter of the memory class and the runtime max heap, and treats a non-positive
     * value as unknown. Example: a memory class of 192 MiB and a maxMemory of 256 MiB give 192
     * MiB. If initMemoryClass never succeeded, memoryClass is 0 and the result is maxMemory.
     */
    fun getMemoryLimit(): Long {
        val memoryClass = memoryClassBytes
        val cap = getMaxMemory()
        return when {
            memoryClass <= 0L -> cap
            cap <= 0L -> memoryClass
            else -> minOf(memoryClass, cap)
        }
    }

    /**
     * Long.MAX_VALUE on failure means no known cap, and isHeapCapped checks for it explicitly.
     */
    fun getMaxMemory(): Long =
        runCatching { Runtime.getRuntime().maxMemory() }.getOrDefault(Long.MAX_VALUE)

    /**
     * Suspends until the enqueued call completes. ResponseContinuationCallback decides how the
     * coroutine resumes and with what value. Cancelling the coroutine hands the call to
     * CallCancelHandler. The cast throws ClassCastException if the client builds a Call that is
     * not a RealCall.
     */
    suspend fun awaitCall(client: OkHttpClient, request: Request): Any? =
        suspendCancellableCoroutine { continuation ->
            val call = client.newCall(request) as RealCall
            // A 12-second whole-call timeout, set on this call only and before it is enqueued.
            call.timeout().timeout(12L, TimeUnit.SECONDS)
            // Registered before enqueue, so a cancellation that arrives while the request is in
            // flight still reaches the call.
            continuation.invokeOnCancellation(CallCancelHandler(call) as (Throwable?) -> Unit)
            call.enqueue(ResponseContinuationCallback(continuation))
        }

    /**
     * Same flow as awaitCall, but the response goes to LimitedBodyCallback with maxBytes, and
     * cancellation goes through CancelOnCancellation.
     */
    suspend fun awaitCallWithLimit(client: OkHttpClient, request: Request, maxBytes: Long): Any? =
        suspendCancellableCoroutine { continuation ->
            val call = client.newCall(request) as RealCall
            call.timeout().timeout(12L, TimeUnit.SECONDS)
            continuation.invokeOnCancellation(CancelOnCancellation(call) as (Throwable?) -> Unit)
            call.enqueue(LimitedBodyCallback(maxBytes, continuation))
        }

    fun isSameMajorVersion(v1: String?, v2: String): Boolean {
        return isValidIpv4(v1) && isValidIpv4(v2) &&
            v1!!.substringBefore('.') == v2.substringBefore('.')
    }

    /**
     * On non-Android runtimes the default NoopVersionDetector is replaced before it is used. When mixed
     * SDK versions are detected, the error is logged and then thrown, so initialization never
     * proceeds.
     */
    fun canInitSentry(previousOptions: SentryOptions?, options: SentryOptions, respectPriority: Boolean): Boolean {
        val isAndroid = io.sentry.util.Platform.isAndroid()
        // Only a no-op detector is replaced, so a detector the caller set on options is kept.
        if (!isAndroid && options.versionDetector is NoopVersionDetector) {
            options.versionDetector = ManifestVersionDetector(options)
        }
        if (options.versionDetector.checkForMixedVersions()) {
            options.logger.log(SentryLevel.ERROR, "Not initializing Sentry because mixed SDK versions have been detected.")
            val docsUrl = if (isAndroid) "https://docs.sentry.io/platforms/android/troubleshooting/mixed-versions"
            else "https://docs.sentry.io/platforms/java/troubleshooting/mixed-versions"
            throw IllegalStateException(
                "Sentry SDK has detected a mix of versions. This is not supported and likely leads to crashes. Please always use the same version of all SDK modules (dependencies). See " +
                    docsUrl + " for more details."
            )
        }
        // With no mixed versions, the result is true when priority is ignored, when there was no
        // earlier init, or when force-init is set. Otherwise the new options win only if their
        // initPriority ordinal is at least the previous one. Example: previous ordinal 1 and new
        // ordinal 0 give false.
        return !respectPriority || previousOptions == null || options.isForceInit ||
            previousOptions.initPriority.ordinal <= options.initPriority.ordinal
    }

    /**
     * Reads packed as a CornerRadius, subtracts inset from both x and y, clamps each at 0 and
     * repacks. Example: radius (8, 4) with inset 6 becomes (2, 0).
     */
    fun shrinkPacked(inset: Float, packed: Long): Long {
        return packFloats(
            Math.max(0.0f, CornerRadius(packed).x - inset),
            Math.max(0.0f, CornerRadius(packed).y - inset)
        )
    }

    /**
     * Heap currently in use, meaning allocated memory minus the free part of it. -1 signals
     * failure, so callers can tell it apart from a real 0.
     */
    fun getUsedMemory(): Long = runCatching {
        val rt = Runtime.getRuntime()
        rt.totalMemory() - rt.freeMemory()
    }.getOrDefault(-1L)

    /**
     * Returns null when the downloaded APK may be installed, or else an error message. Checks run
     * in this order: the manifest is authenticated, the package name matches both the expected and
     * the manifest name, versionCode and versionName match the manifest, versionCode is above the
     * installed one, and then every signer digest of the APK and of the installed app equals the
     * expected digest. The first check that fails decides the message.
     */
    fun validateUpdate(
        update: AppUpdate,
        apk: ApkPackageIdentity,
        installed: ApkPackageIdentity,
        expectedPackageName: String?
    ): String? {
        // Only status 1 counts as authenticated; any other value is rejected before the APK is
        // examined.
        if (update.authenticationStatus != 1) {
            return "Manifesto de atualiza\u00e7\u00e3o n\u00e3o autenticado."
        }
        val packageName = apk.packageName
        // Both comparisons must hold; a mismatch with either one falls through to the final
        // return.
        if (packageName == expectedPackageName && packageName == update.packageName) {
            val manifestVersionCode = update.versionCode
            val apkVersionCode = apk.versionCode
            if (apkVersionCode == manifestVersionCode && apk.versionName == update.versionName) {
                // An equal versionCode is also refused, so reinstalling the same build is blocked.
                // For example, with 41 installed, an APK with 41 fails and one with 42 passes.
                if (apkVersionCode <= installed.versionCode) {
                    return "Atualiza\u00e7\u00e3o recusada: downgrade ou reutiliza\u00e7\u00e3o do versionCode."
                }
                // The expected digest must be 64 hex characters after trimming, otherwise
                // validation stops here.
                val expected = parseSha256Hex(update.expectedCertificateSha256)
                    ?: return "Certificado esperado inv\u00e1lido."
                val apkDigests = apk.signerSha256
                val apkCertificates = ArrayList<ByteArray>()
                for (digest in apkDigests) {
                    val bytes = parseSha256Hex(digest)
                    if (bytes != null) {
                        apkCertificates.add(bytes)
                    }
                }
                val installedDigests = installed.signerSha256
                val installedCertificates = ArrayList<ByteArray>()
                for (digest in installedDigests) {
                    val bytes = parseSha256Hex(digest)
                    if (bytes != null) {
                        installedCertificates.add(bytes)
                    }
                }
                // Digests that fail to parse were dropped above, so a size mismatch means at least
                // one signer digest was not valid hex. An empty list fails as well, so an APK with
                // no signers is refused.
                if (apkCertificates.isEmpty() || apkCertificates.size != apkDigests.size) {
                    return "O APK n\u00e3o possui certificado verific\u00e1vel."
                }
                // Any installed signer digest that cannot be parsed rejects the update.
                if (installedCertificates.size != installedDigests.size) {
                    return "A instala\u00e7\u00e3o atual n\u00e3o possui certificado verific\u00e1vel."
                }
                // Every signer must match, so an APK that carries an extra certificate next to the
                // expected one is refused. MessageDigest.isEqual compares the full arrays without
                // returning early at the first differing byte.
                for (bytes in apkCertificates) {
                    if (!MessageDigest.isEqual(bytes, expected)) {
                        return "O APK n\u00e3o foi assinado pelo StreamBox."
                    }
                }
                for (bytes in installedCertificates) {
                    if (!MessageDigest.isEqual(bytes, expected)) {
                        return "A instala\u00e7\u00e3o atual usa outro certificado."
                    }
                }
                return null
            }
            return "A vers\u00e3o interna do APK n\u00e3o corresponde ao manifesto."
        }
        return "O APK pertence a outro aplicativo."
    }

    /**
     * Writes a 1 marker followed by the object, or only a 0 for null. readNullableParcelable reads
     * the same marker, so the two must stay paired in this order. The flag value 1 passed to
     * writeToParcel is PARCELABLE_WRITE_RETURN_VALUE.
     */
    fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?) {
        if (parcelable != null) {
            parcel.writeInt(1)
            parcelable.writeToParcel(parcel, 1)
            return
        }
        parcel.writeInt(0)
    }

    /**
     * Fills prefs lazily with the result of zzd.zza, which is given a lambda that opens the
     * private "google_sdk_flags" preferences. The lock on the SharedPreferences class object lets
     * only one thread at a time run this initialization. Once prefs is set, later calls return it
     * whatever context they pass.
     */
    fun getSharedPrefs(context: Context): SharedPreferences? {
        return synchronized(SharedPreferences::class.java) {
            if (prefs == null) {
                prefs = zzd.zza { context.getSharedPreferences("google_sdk_flags", Context.MODE_PRIVATE) }
            }
            prefs
        }
    }

    /**
     * Counterpart of writeNullableParcelable. Any nonzero marker means an object follows and is
     * read with creator. A 0 gives null and reads nothing further.
     */
    fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel)
        }
        return null
    }

    // Binary search for the interval whose start index is the closest one not above the given index.
    fun findIntervalIndex(index: Int, intervals: MutableVector<*>): Int {
        var high = intervals.size - 1
        var low = 0
        // The loop keeps low at or below high. An empty vector has high -1, skips the loop and
        // returns 0.
        while (low < high) {
            val mid = (high - low) / 2 + low
            val content = intervals.asMutableList()
            val start = (content[mid] as IntervalList.Interval<*>).startIndex
            if (start == index) {
                return mid
            }
            // The mid interval starts after index, so the answer lies to its left.
            if (start >= index) {
                high = mid - 1
                continue
            }
            low = mid + 1
            // low = mid + 1 stays in range because low < high held. Example with starts [0, 5, 9]:
            // index 7 returns mid 1 here, because 9 > 7. Index 9 fails this test, the loop ends
            // with low at 2, and 2 is returned.
            if (index < (content[low] as IntervalList.Interval<*>).startIndex) {
                return mid
            }
        }
        return low
    }

    /**
     * Lowercase hex, two digits per byte, so a 64-character string. This is the same form
     * parseSha256Hex accepts, so the output round-trips through it.
     */
    fun ByteArray.sha256Hex(): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(this)
        return digest.joinToString("") { b -> "%02x".format(b) }
    }

    /**
     * Adding an exception to itself is skipped, since Throwable.addSuppressed throws
     * IllegalArgumentException on self-suppression. Below API 19 the method is looked up by
     * reflection, and the call does nothing if it is absent.
     */
    fun Throwable.addSuppressedCompat(exception: Throwable) {
        if (this !== exception) {
            val sdkInt: Int? = Build.VERSION.SDK_INT
            if (sdkInt != null && sdkInt < 19) {
                val method = Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }
                if (method != null) {
                    method.invoke(this, exception)
                    return
                }
            } else {
                this.addSuppressed(exception)
            }
        }
    }

    // Package manager flags: 64 = GET_SIGNATURES, 134217728 = GET_SIGNING_CERTIFICATES.
    fun getPendingIntentFlags(sdkInt: Int): List<Int> {
        val signaturesFlag = 64
        // From API 28 the list holds both flags combined (134217728 + 64 = 134217792), then the
        // signatures flag alone, then the signing-certificates flag alone. Earlier levels get only
        // the signatures flag.
        if (sdkInt >= 28) {
            return listOf(134217792, signaturesFlag, 134217728)
        }
        return listOf(signaturesFlag)
    }

    /**
     * color is an ARGB long, wrapped in a Color and passed on as a solid brush.
     */
    fun Modifier.borderWithColor(width: Float, color: Long, shape: Shape): Modifier =
        this.borderWithBrush(width, SolidColor(Color(color)), shape)

    /**
     * width is read as dp, so 2f draws a 2.dp border.
     */
    fun Modifier.borderWithBrush(width: Float, brush: Brush, shape: Shape): Modifier =
        this.border(width.dp, brush, shape)

    /**
     * Clips drawing in a graphics layer to the outline of shape.
     */
    fun Modifier.clipToShape(shape: Shape): Modifier =
        this.graphicsLayer(shape = shape, clip = true)

    fun Modifier.unclipped(): Modifier =
        this.graphicsLayer(clip = true)

    /**
     * Formats the message only when DEBUG is loggable for the prefixed tag, so no formatting work
     * happens otherwise. args is passed as a single vararg element, so message should hold at most
     * one placeholder, and an array passed here still counts as one argument.
     */
    fun logDebug(tag: String, message: String, args: Any?) {
        if (Log.isLoggable(truncatedLogTag(tag), Log.DEBUG)) {
            Log.d(truncatedLogTag(tag), String.format(message, args))
        }
    }

    /**
     * Assembles the fixed theme: twelve colors, eight spacing steps, three radii, seven text
     * styles, and one easing curve shared by the motion and focus tokens. Each call builds new
     * objects, and nothing is cached.
     */
    fun buildSkinTokens(): SkinTokens {
        // A curve that starts fast and decelerates to rest.
        val easing = CubicBezierEasing(0.0f, 0.0f, 0.2f, 1.0f)
        val pureBlack = Color(4278190080L)
        val nearBlack = Color(4279045389L)
        val darkGray = Color(4279900698L)
        val softWhite = Color(4293783021L)
        val translucentSoftWhite = Color(3018714605L)
        val softWhiteText = Color(4293783021L)
        val white = Color(4294967295L)
        val whiteSecondary = Color(4294967295L)
        val whiteTertiary = Color(4294967295L)
        val teal = Color(4278245813L)
        val green = Color(4283215696L)
        val gray = Color(4285887861L)
        // ColorTokens receives each color's packed value as a Long, in this fixed positional
        // order.
        val colors = ColorTokens(
            pureBlack.value.toLong(), nearBlack.value.toLong(), darkGray.value.toLong(), softWhite.value.toLong(), translucentSoftWhite.value.toLong(), softWhiteText.value.toLong(),
            white.value.toLong(), whiteSecondary.value.toLong(), whiteTertiary.value.toLong(), teal.value.toLong(), green.value.toLong(), gray.value.toLong()
        )
        // small, medium and large are reused: as spacing steps two to four, as the three radii,
        // and small again as the last FocusTokens argument.
        val small = 8f
        val medium = 12f
        val large = 16f
        val spacing = SpacingTokens(4f, small, medium, large, 24f, 32f, 48f, 64f)
        val radii = RadiusTokens(small, medium, large)
        val fontFamily = FontFamily.Default
        val extraBold = FontWeight.ExtraBold
        val displaySize = 50.sp
        // Letter spacing in em scales with font size, so -0.5em at 50sp comes to -25sp.
        val displaySpacing = (-0.5).em
        val displayLineHeight = 56.sp
        val displayStyle = TextStyle(fontSize = displaySize, fontWeight = extraBold, fontFamily = fontFamily, letterSpacing = displaySpacing, lineHeight = displayLineHeight)
        val semiBold = FontWeight.SemiBold
        val titleSize = 20.sp
        val titleSpacing = 0.4.em
        val titleLineHeight = 26.sp
        val titleStyle = TextStyle(fontSize = titleSize, fontWeight = semiBold, fontFamily = fontFamily, letterSpacing = titleSpacing, lineHeight = titleLineHeight)
        val mediumWeight = FontWeight.Medium
        val bodySize = 15.sp
        val bodySpacing = 0.sp
        val bodyLineHeight = 20.sp
        val bodyStyle = TextStyle(fontSize = bodySize, fontWeight = mediumWeight, fontFamily = fontFamily, letterSpacing = bodySpacing, lineHeight = bodyLineHeight)
        val normalWeight = FontWeight.Normal
        val bodySmallSize = 14.sp
        val bodySmallSpacing = 0.sp
        val bodySmallLineHeight = 20.sp
        val bodySmallStyle = TextStyle(fontSize = bodySmallSize, fontWeight = normalWeight, fontFamily = fontFamily, letterSpacing = bodySmallSpacing, lineHeight = bodySmallLineHeight)
        val boldWeight = FontWeight.Bold
        val labelSize = 11.sp
        val labelSpacing = 0.3.em
        val labelLineHeight = 14.sp
        val labelStyle = TextStyle(fontSize = labelSize, fontWeight = boldWeight, fontFamily = fontFamily, letterSpacing = labelSpacing, lineHeight = labelLineHeight)
        val captionSize = 9.sp
        val captionSpacing = 0.4.em
        val captionLineHeight = 12.sp
        val captionStyle = TextStyle(fontSize = captionSize, fontWeight = semiBold, fontFamily = fontFamily, letterSpacing = captionSpacing, lineHeight = captionLineHeight)
        val subtitleSize = 14.sp
        val subtitleSpacing = 0.4.em
        val subtitleLineHeight = 20.sp
        val subtitleStyle = TextStyle(fontSize = subtitleSize, fontWeight = semiBold, fontFamily = fontFamily, letterSpacing = subtitleSpacing, lineHeight = subtitleLineHeight)
        val typography = TypographyTokens(displayStyle, titleStyle, bodyStyle, bodySmallStyle, labelStyle, captionStyle, subtitleStyle)
        val motion = MotionTokens(easing)
        val focus = FocusTokens(easing, 3f, 0f, small)
        return SkinTokens(colors, spacing, radii, typography, motion, focus)
    }

    /**
     * Unwraps ContextWrapper layers through baseContext until an Application turns up. A chain
     * that ends in a non-wrapper context throws IllegalStateException, naming the starting
     * context.
     */
    fun findApplication(context: Context): Application {
        if (context is Application) {
            return context
        }
        var current: Context? = context
        while (current is ContextWrapper) {
            current = current.baseContext
            if (current is Application) {
                return current
            }
        }
        throw IllegalStateException("Could not find an Application in the given context: $context")
    }

    fun getResourceNameOrId(context: Context, id: Int): String {
        // Ids above 0x00ffffff have a nonzero package byte and are looked up by full name in
        // package:type/entry form. Ids at or below it, including 0 and negatives, and ids that are
        // not found come back as decimal text.
        if (id > 0x00ffffff) {
            return try {
                context.resources.getResourceName(id)
            } catch (exception: Resources.NotFoundException) {
                id.toString()
            }
        }
        return id.toString()
    }

    fun asCursorFlow(node: NavDestination): Sequence<NavDestination> {
        // Lazy sequence of node, its parent, that parent's parent and so on, ending after the
        // root, whose parent is null.
        return generateSequence(node) { it.parent }
    }

    fun wrapSafely(serializer: KSerializer<*>): KSerializer<*> {
        // A serializer whose descriptor is already nullable is returned unchanged, so nullable is
        // never applied twice.
        return if (serializer.descriptor.isNullable) {
            serializer
        } else {
            (serializer as KSerializer<Any>).nullable
        }
    }

    /**
     * Leaves a configured path untouched. Otherwise it creates sentry_profiling_traces under
     * java.io.tmpdir and stores its absolute path in options.
     */
    fun ensureProfilingTracesDir(options: SentryOptions) {
        if (options.profilingTracesDirPath != null) {
            return
        }
        val file = File(System.getProperty("java.io.tmpdir"), "sentry_profiling_traces")
        // mkdirs returns false when the directory already exists, so failure is reported only if
        // it still does not exist.
        if (!file.mkdirs() && !file.exists()) {
            throw IllegalArgumentException("Creating a fallback directory for profiling failed in " + file.absolutePath)
        }
        options.profilingTracesDirPath = file.absolutePath
    }

    /**
     * Returns the cached paletteIcon, or builds a vector with 24 by 24 size and viewport and
     * caches it. The path is one outer shape followed by four more closed subpaths, all filled
     * black.
     */
    fun getPaletteIcon(): ImageVector {
        val current = paletteIcon
        if (current != null) {
            return current
        }
        val builder = ImageVector.Builder("Filled.Palette", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
        val fillColor = SolidColor(Color.Black)
        val path = androidx.compose.ui.graphics.vector.PathBuilder().moveTo(12.0f, 2.0f)
        path.curveTo(6.49f, 2.0f, 2.0f, 6.49f, 2.0f, 12.0f)
        path.reflectiveCurveToRelative(4.49f, 10.0f, 10.0f, 10.0f)
        path.curveToRelative(1.38f, 0.0f, 2.5f, -1.12f, 2.5f, -2.5f)
        path.curveToRelative(0.0f, -0.61f, -0.23f, -1.2f, -0.64f, -1.67f)
        path.curveToRelative(-0.08f, -0.1f, -0.13f, -0.21f, -0.13f, -0.33f)
        path.curveToRelative(0.0f, -0.28f, 0.22f, -0.5f, 0.5f, -0.5f)
        path.horizontalLineTo(16.0f)
        path.curveToRelative(3.31f, 0.0f, 6.0f, -2.69f, 6.0f, -6.0f)
        path.curveTo(22.0f, 6.04f, 17.51f, 2.0f, 12.0f, 2.0f)
        path.close()
        path.moveTo(17.5f, 13.0f)
        path.curveToRelative(-0.83f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f)
        path.curveToRelative(0.0f, -0.83f, 0.67f, -1.5f, 1.5f, -1.5f)
        path.reflectiveCurveToRelative(1.5f, 0.67f, 1.5f, 1.5f)
        path.curveTo(19.0f, 12.33f, 18.33f, 13.0f, 17.5f, 13.0f)
        path.close()
        path.moveTo(14.5f, 9.0f)
        path.curveTo(13.67f, 9.0f, 13.0f, 8.33f, 13.0f, 7.5f)
        path.curveTo(13.0f, 6.67f, 13.67f, 6.0f, 14.5f, 6.0f)
        path.reflectiveCurveTo(16.0f, 6.67f, 16.0f, 7.5f)
        path.curveTo(16.0f, 8.33f, 15.33f, 9.0f, 14.5f, 9.0f)
        path.close()
        path.moveTo(5.0f, 11.5f)
        path.curveTo(5.0f, 10.67f, 5.67f, 10.0f, 6.5f, 10.0f)
        path.reflectiveCurveTo(8.0f, 10.67f, 8.0f, 11.5f)
        path.curveTo(8.0f, 12.33f, 7.33f, 13.0f, 6.5f, 13.0f)
        path.reflectiveCurveTo(5.0f, 12.33f, 5.0f, 11.5f)
        path.close()
        path.moveTo(11.0f, 7.5f)
        path.curveTo(11.0f, 8.33f, 10.33f, 9.0f, 9.5f, 9.0f)
        path.reflectiveCurveTo(8.0f, 8.33f, 8.0f, 7.5f)
        path.curveTo(8.0f, 6.67f, 8.67f, 6.0f, 9.5f, 6.0f)
        path.reflectiveCurveTo(11.0f, 6.67f, 11.0f, 7.5f)
        path.close()
        builder.addPath(path.nodes, fill = fillColor)
        val icon = builder.build()
        paletteIcon = icon
        return icon
    }

    /**
     * Returns the cached sortByAlphaIcon, or builds it once on a 24 by 24 viewport from several
     * closed subpaths and caches it.
     */
    fun getSortByAlphaIcon(): ImageVector {
        val current = sortByAlphaIcon
        if (current != null) {
            return current
        }
        val builder = ImageVector.Builder("Filled.SortByAlpha", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
        val fillColor = SolidColor(Color.Black)
        val path = PathBuilder()
        path.moveTo(14.94f, 4.66f)
        path.horizontalLineToRelative(-4.72f)
        path.lineToRelative(2.36f, -2.36f)
        path.close()
        path.moveTo(10.25f, 19.37f)
        path.horizontalLineToRelative(4.66f)
        path.lineToRelative(-2.33f, 2.33f)
        path.close()
        path.moveTo(6.1f, 6.27f)
        path.lineTo(1.6f, 17.73f)
        path.horizontalLineToRelative(1.84f)
        path.lineToRelative(0.92f, -2.45f)
        path.horizontalLineToRelative(5.11f)
        path.lineToRelative(0.92f, 2.45f)
        path.horizontalLineToRelative(1.84f)
        path.lineTo(7.74f, 6.27f)
        path.lineTo(6.1f, 6.27f)
        path.close()
        path.moveTo(4.97f, 13.64f)
        path.lineToRelative(1.94f, -5.18f)
        path.lineToRelative(1.94f, 5.18f)
        path.lineTo(4.97f, 13.64f)
        path.close()
        path.moveTo(15.73f, 16.14f).horizontalLineToRelative(6.12f).verticalLineToRelative(1.59f)
        path.horizontalLineToRelative(-8.53f)
        path.verticalLineToRelative(-1.29f)
        path.lineToRelative(5.92f, -8.56f)
        path.horizontalLineToRelative(-5.88f)
        path.verticalLineToRelative(-1.6f)
        path.horizontalLineToRelative(8.3f)
        path.verticalLineToRelative(1.26f)
        path.lineToRelative(-5.93f, 8.6f)
        path.close()
        builder.addPath(path.nodes, fill = fillColor)
        val icon = builder.build()
        sortByAlphaIcon = icon
        return icon
    }

    /**
     * Below API 26 the prefixed tag is cut to 23 characters, since Log.isLoggable throws on longer
     * tags there. Example: "NetworkMonitorTask" gives a 27-character tag that is trimmed to
     * "TRuntime.NetworkMonitor". From API 26 on, the full prefixed tag is returned.
     */
    fun truncatedLogTag(tag: String): String {
        if (Build.VERSION.SDK_INT < 26) {
            val result = LOG_PREFIX + tag
            return if (result.length > MAX_LOG_TAG_LENGTH) { result.substring(0, MAX_LOG_TAG_LENGTH) } else
                { result }
        }
        return LOG_PREFIX + tag
    }

    /**
     * Returns the cached todayIcon, or builds it once on a 24 by 24 viewport and caches it.
     */
    fun getTodayIcon(): ImageVector {
        val current = todayIcon
        if (current != null) {
            return current
        }
        val builder = ImageVector.Builder("Outlined.Today", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
        val fillColor = SolidColor(Color.Black)
        val path = PathBuilder()
        path.moveTo(19.0f, 3.0f)
        path.horizontalLineToRelative(-1.0f)
        path.lineTo(18.0f, 1.0f)
        path.horizontalLineToRelative(-2.0f)
        path.verticalLineToRelative(2.0f)
        path.lineTo(8.0f, 3.0f)
        path.lineTo(8.0f, 1.0f)
        path.lineTo(6.0f, 1.0f)
        path.verticalLineToRelative(2.0f)
        path.lineTo(5.0f, 3.0f)
        path.curveToRelative(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
        path.verticalLineToRelative(14.0f)
        path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
        path.horizontalLineToRelative(14.0f)
        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
        path.lineTo(21.0f, 5.0f)
        path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
        path.close().moveTo(19.0f, 19.0f).lineTo(5.0f, 19.0f)
        path.lineTo(5.0f, 9.0f).horizontalLineToRelative(14.0f).verticalLineToRelative(10.0f).close()
        path.moveTo(19.0f, 7.0f)
        path.lineTo(5.0f, 7.0f)
        path.lineTo(5.0f, 5.0f).horizontalLineToRelative(14.0f).verticalLineToRelative(2.0f).close()
        path.moveTo(7.0f, 11.0f).horizontalLineToRelative(5.0f).verticalLineToRelative(5.0f)
        path.lineTo(7.0f, 16.0f)
        path.close()
        builder.addPath(path.nodes, fill = fillColor)
        val icon = builder.build()
        todayIcon = icon
        return icon
    }

    @JvmStatic
    fun isHeapCapped(): Boolean {
        val cap = getMaxMemory()
        return memoryClassBytes > 0L && cap != Long.MAX_VALUE && cap > getMemoryLimit()
    }

    /**
     * Accepts exactly 64 hex digits in either case, after trimming surrounding whitespace.
     * Anything else, such as a prefix or colons between bytes, returns null. Each pair of digits
     * becomes one byte, for example "ff" becomes -1, so the result has 32 bytes.
     */
    fun parseSha256Hex(value: String): ByteArray? {
        val normalized = value.trim().lowercase(Locale.ROOT)
        val pattern = Pattern.compile("^[a-f0-9]{64}$")
        if (!pattern.matcher(normalized).matches()) {
            return null
        }
        val pairs = normalized.chunked(2)
        val bytes = ArrayList<Byte>(pairs.size)
        for (pair in pairs) {
            bytes.add(pair.toInt(16).toByte())
        }
        return bytes.toByteArray()
    }

    /**
     * Set while a diagnostics session log is being written (DiagnosticsLogPortal marks it when
     * session logging starts and clears it when it stops); ZenvariaApplication reads it through
     * isDiagnosticsActive before stopping session logging under memory pressure.
     */
    @Volatile
    @JvmField
    var diagnosticsActive: Boolean = false

    fun isDiagnosticsActive(): Boolean = diagnosticsActive

    /**
     * Once memoryClassBytes is positive, later calls return at once. ActivityManager.memoryClass
     * is in megabytes, so 256 becomes 268435456 bytes. A missing service or a non-positive class
     * leaves the field at 0, and getMemoryLimit then uses only the max heap.
     */
    fun initMemoryClass(ctx: Context) {
        if (memoryClassBytes > 0L) return
        val am = runCatching { ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager }
            .getOrNull()
        val cls = runCatching { am?.memoryClass }.getOrNull()
        if (cls != null && cls > 0) {
            memoryClassBytes = cls.toLong() * 1024L * 1024L
        }
    }

    /** [awaitCall] under the name SeriesRatingsFetcher calls it by: the same client and request, the successful body's text or null. */
    suspend fun awaitNetworkCall(client: OkHttpClient, request: Request): Any? = awaitCall(client, request)
}
