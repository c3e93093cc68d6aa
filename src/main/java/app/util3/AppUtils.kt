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
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.ui.graphics.graphicsLayer
import androidx.work.impl.WorkDatabase
import androidx.compose.animation.core.CubicBezierEasing as CubicEasing
import app.skin.ColorTokens
import app.skin.FocusTokens
import app.skin.MotionTokens
import app.skin.RadiusTokens
import app.skin.SkinTokens
import app.skin.SpacingTokens
import app.skin.TypographyTokens
import app.sync2.PendingCheckpoint
import app.update.ApkPackageIdentity
import app.update.UpdateManifest
import arch.ArchExecutors
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.CallCancelHandler
import com.zenvaria.tv.data.repository.CancelOnCancellation
import com.zenvaria.tv.data.repository.LimitedBodyCallback
import com.zenvaria.tv.data.repository.ResponseContinuationCallback
import com.primehub.tv.R
import androidx.compose.runtime.*
import dispatch.OptionsLambda
import factories.ContextBoundLambda
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import graphics.ColorConstants
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import okhttp3.OkHttpClient as HttpClientFactory
import okhttp3.Request as HttpRequest
import okhttp3.internal.connection.RealCall as HttpCall
import io.sentry.NoopVersionDetector as d3
import io.sentry.SentryLevel as h5_2
import io.sentry.SentryOptions as i6_2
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
import lazylayout.IntervalEntry
import metadata.MetaDetails
import migration.SchemaMigration
import androidx.navigation.NavDestination
import navigation.ParentSelector
import nullableserial.NullableValueSerializer
import org.json.JSONObject
import pathdata.PathCommands
import platformreflect.AddSuppressedMethod
import platformsdk.SdkVersion
import roomdb.AutoClosingOpenHelper
import app.database.DatabaseBuilder
import androidx.room.DatabaseConfiguration
import roomdb.PrepackagedOpenHelper
import androidx.compose.runtime.Composer
import semantics.SemanticsModifiers
import serialization.ValueSerializer
import sqliteframework.FrameworkOpenHelperFactory
import app.lifecycle.OpenHelperFactory
import strictmode.StrictModeCompat
import supply.ContextSupplier
import textstyle.TextStyleSpec
import app.network.constraints.ConstraintTrackers
import tvbutton.ButtonBorder
import tvbutton.ButtonBorders
import tvbutton.ButtonColorScheme
import tvbutton.ButtonColors
import tvbutton.ButtonContentLambda
import tvbutton.ButtonGlow
import tvbutton.ButtonGlows
import tvbutton.ButtonLocals
import tvbutton.ButtonRestartLambda
import tvbutton.ButtonScale
import tvbutton.ButtonSemantics
import tvbutton.ButtonShapes
import tvbutton.ButtonStyle
import tvbutton.SurfaceBorders
import tvbutton.SurfaceColors
import tvbutton.SurfaceGlows
import tvbutton.SurfaceRenderer
import tvbutton.SurfaceScale
import tvbutton.SurfaceShapes
import tvmetrics.ButtonMetrics
import typefaces.AppFonts
import androidx.compose.ui.Modifier
import units.Units
import androidx.compose.ui.graphics.vector.ImageVector
import vector.ImageVectorBuilder
import androidx.compose.runtime.collection.MutableVector
import workconfig.WorkConfiguration
import workexec.WorkTaskExecutor

object AppUtils {
    const val FLAG_NONE: Int = 0

    const val MODE_DEFAULT: Int = 0

    private const val LOG_PREFIX = "TRuntime."
    private const val MAX_LOG_TAG_LENGTH = 23

    @JvmField
    var firstSharedIcon: ImageVector? = null

    @JvmField
    var secondSharedIcon: ImageVector? = null

    @JvmField
    var cachedIconF: ImageVector? = null

    @JvmField
    var sortByAlphaIcon: ImageVector? = null

    @JvmField
    var thirdSharedIcon: ImageVector? = null

    @JvmField
    var todayIcon: ImageVector? = null

    @JvmField
    var prefs: SharedPreferences? = null

    /**
     * Volatile so that a value written by initMemoryClass is seen by readers on other threads. 0
     * means not yet known.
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
     * Only site-local IPv4 addresses are returned, taken from interfaces that are up, not loopback
     * and not virtual. Any failure during enumeration gives an empty list.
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
     * Malformed JSON gives a checkpoint with start time 0 and sequence 0. A missing or blank
     * session_started_at, or one that is not an ISO-8601 instant, leaves the start time at 0.
     */
    fun parseCheckpoint(id: Long, json: String): PendingCheckpoint {
        val payload = runCatching { JSONObject(json) }.getOrNull()
        var sessionStartedAt = 0L
        if (payload != null) {
            val rawStartedAt: String? = payload.optString("session_started_at")
            if (rawStartedAt != null && !rawStartedAt.isBlank()) {
                val parsed = runCatching { Instant.parse(rawStartedAt).toEpochMilli() }.getOrNull()
                if (parsed != null) {
                    sessionStartedAt = parsed
                }
            }
        }
        return PendingCheckpoint(id, sessionStartedAt, payload?.optLong("progress_sequence", 0L) ?: 0L)
    }

    /**
     * A value of 0 or less on either side counts as unknown, and then the other side is used. With
     * a 256 MB class and a 512 MB maxMemory the result is 256 MB.
     */
    fun getMemoryLimit(): Long {
        val golden = memoryClassBytes
        val cap = getMaxMemory()
        return when {
            golden <= 0L -> cap
            cap <= 0L -> golden
            else -> minOf(golden, cap)
        }
    }

    /**
     * Long.MAX_VALUE marks a failed read. isHeapCapped checks for it.
     */
    fun getMaxMemory(): Long =
        runCatching { Runtime.getRuntime().maxMemory() }.getOrDefault(Long.MAX_VALUE)

    suspend fun awaitCall(client: HttpClientFactory, request: HttpRequest): Any? =
        suspendCancellableCoroutine { continuation ->
            val call = client.newCall(request) as HttpCall
            // The whole call is limited to 12 seconds. The cancellation handler is registered
            // before enqueue, so it is already in place when the request starts.
            call.timeout.setTimeout(12L, TimeUnit.SECONDS)
            continuation.invokeOnCancellation(CallCancelHandler(call))
            call.enqueue(ResponseContinuationCallback(continuation))
        }

    suspend fun awaitCallWithLimit(client: HttpClientFactory, request: HttpRequest, maxBytes: Long): Any? =
        suspendCancellableCoroutine { continuation ->
            val call = client.newCall(request) as HttpCall
            call.timeout.setTimeout(12L, TimeUnit.SECONDS)
            continuation.invokeOnCancellation(CancelOnCancellation(call))
            call.enqueue(LimitedBodyCallback(maxBytes, continuation))
        }

    fun isSameMajorVersion(v1: String?, v2: String): Boolean {
        // Both values must pass isValidIpv4 first, which makes v1!! non-null. The first parts are
        // compared as text, so "01" and "1" differ.
        return isValidIpv4(v1) && isValidIpv4(v2) &&
            v1!!.substringBefore('.') == v2.substringBefore('.')
    }

    /**
     * On non-Android runtimes the default d3 detector is replaced before it is used. When mixed
     * SDK versions are detected, the error is logged and then thrown, so initialization never
     * proceeds.
     */
    fun canInitSentry(previousOptions: i6_2?, options: i6_2, respectPriority: Boolean): Boolean {
        val isAndroid = io.sentry.util.Platform.isAndroid()
        if (!isAndroid && options.versionDetector is d3) {
            options.versionDetector = OptionsLambda(21, options)
        }
        if (options.versionDetector.checkForMixedVersions()) {
            options.logger.log(h5_2.ERROR, "Not initializing Sentry because mixed SDK versions have been detected.")
            val docsUrl = if (isAndroid) "https://docs.sentry.io/platforms/android/troubleshooting/mixed-versions"
            else "https://docs.sentry.io/platforms/java/troubleshooting/mixed-versions"
            throw IllegalStateException(
                "Sentry SDK has detected a mix of versions. This is not supported and likely leads to crashes. Please always use the same version of all SDK modules (dependencies). See " +
                    docsUrl + " for more details."
            )
        }
        // With respectPriority set, a second init is allowed only if it is forced or its priority
        // ordinal is at least that of the previous options.
        return !respectPriority || previousOptions == null || options.isForceInit ||
            previousOptions.initPriority.ordinal <= options.initPriority.ordinal
    }

    /**
     * Shrinks both packed values by the inset and never goes below zero. (10, 3) with inset 4
     * gives (6, 0).
     */
    fun shrinkPacked(inset: Float, packed: Long): Long {
        return Units.pack(
            Math.max(0.0f, CornerRadius(packed).x - inset),
            Math.max(0.0f, CornerRadius(packed).y - inset)
        )
    }

    fun getUsedMemory(): Long = runCatching {
        val rt = Runtime.getRuntime()
        rt.totalMemory() - rt.freeMemory()
    }.getOrDefault(-1L)

    /**
     * Returns null only when every check passes, otherwise a user-facing message in Portuguese.
     * The checks run in a fixed order (authentication, package name, version, downgrade,
     * certificate format, certificate match), so the first failing rule decides which message is
     * shown.
     */
    fun validateUpdate(
        update: UpdateManifest,
        apk: ApkPackageIdentity,
        installed: ApkPackageIdentity,
        expectedPackageName: String?
    ): String? {
        if (update.authenticationStatus != 1) {
            return "Manifesto de atualiza\u00e7\u00e3o n\u00e3o autenticado."
        }
        val packageName = apk.packageName
        // The APK's package name has to equal both the caller's expected name and the manifest's
        // name. A null expectedPackageName never matches a real package name.
        if (packageName == expectedPackageName && packageName == update.packageName) {
            val manifestVersionCode = update.versionCode
            val apkVersionCode = apk.versionCode
            if (apkVersionCode == manifestVersionCode && apk.versionName == update.versionName) {
                // The new versionCode has to be strictly greater than the installed one. An equal
                // code is refused as well as a lower one, for example installed 42 against APK 42.
                if (apkVersionCode <= installed.versionCode) {
                    return "Atualiza\u00e7\u00e3o recusada: downgrade ou reutiliza\u00e7\u00e3o do versionCode."
                }
                val expected = parseSha256Hex(update.expectedCertificateSha256)
                    ?: return "Certificado esperado inv\u00e1lido."
                val apkDigests = apk.certificateDigests
                val apkCertificates = ArrayList<ByteArray>()
                for (digest in apkDigests) {
                    val bytes = parseSha256Hex(digest)
                    if (bytes != null) {
                        apkCertificates.add(bytes)
                    }
                }
                val installedDigests = installed.certificateDigests
                val installedCertificates = ArrayList<ByteArray>()
                for (digest in installedDigests) {
                    val bytes = parseSha256Hex(digest)
                    if (bytes != null) {
                        installedCertificates.add(bytes)
                    }
                }
                // Every digest has to parse as 64 hex characters. Comparing the counts rejects the
                // whole set if even one entry is malformed, instead of quietly dropping it.
                if (apkCertificates.size != apkDigests.size) {
                    return "O APK n\u00e3o possui certificado verific\u00e1vel."
                }
                if (installedCertificates.size != installedDigests.size) {
                    return "A instala\u00e7\u00e3o atual n\u00e3o possui certificado verific\u00e1vel."
                }
                // Each APK certificate and each installed certificate has to equal the one
                // expected certificate. MessageDigest.isEqual takes the same time no matter where
                // the bytes first differ.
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

    fun MediaItem.withMetaDetails(details: MetaDetails): MediaItem {
        val detailsTitle = details.title
        // Title and genre fall back to the current value when blank. Poster, overview and release
        // date fall back only when empty. Nullable fields keep the current value when null.
        val mergedTitle = if (detailsTitle.isBlank()) this.title else detailsTitle
        val detailsPoster = details.poster
        val mergedPoster = if (detailsPoster.length == 0) this.posterUrl else detailsPoster
        val mergedBackdrop = details.backdrop ?: this.backdropUrl
        val detailsOverview = details.overview
        val mergedOverview = if (detailsOverview.length == 0) this.overview else detailsOverview
        val detailsReleaseDate = details.releaseDate
        val mergedReleaseDate = if (detailsReleaseDate.length == 0) this.releaseDate else detailsReleaseDate
        val mergedLogo = details.logo ?: this.logo
        val mergedRuntime = details.runtime ?: this.runtime
        val detailsGenre = details.genre
        val mergedGenre = if (detailsGenre.isBlank()) this.genre else detailsGenre
        return MediaItem.copyWithDefaults(
            this, mergedTitle, null, mergedGenre, null, mergedBackdrop, null, mergedPoster, mergedOverview,
            mergedReleaseDate, mergedLogo, null, null, 0, false, null, null,
            details.rating ?: this.rating, false, null, null, null, mergedRuntime, null, null, 0L, null, false,
            null, null, null, null, -34604971, 65535
        )
    }

    /**
     * Writes 1 before a present value and 0 for null. readNullableParcelable reads the same
     * marker, so the two must stay paired. Flag 1 is PARCELABLE_WRITE_RETURN_VALUE.
     */
    fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?) {
        if (parcelable != null) {
            parcel.writeInt(1)
            parcelable.writeToParcel(parcel, 1)
            return
        }
        parcel.writeInt(0)
    }

    fun getSharedPrefs(context: Context): SharedPreferences? {
        // Created once under the lock. StrictMode disk-read checks are relaxed only for that first
        // creation.
        return synchronized(SharedPreferences::class.java) {
            if (prefs == null) {
                prefs = StrictModeCompat.allowDiskReads(ContextSupplier(1, context)) as SharedPreferences?
            }
            prefs
        }
    }

    fun ComposeThemeBlock(onClick: () -> Unit, composer: Composer) {
        composer.startReplaceGroup(2019514113)
        val scale = ButtonScale()
        val glow = ButtonGlow.DEFAULT
        val glows = ButtonGlows(glow, glow, glow)
        val shape = ButtonStyle.shape
        val shapes = ButtonShapes(shape, shape, shape, shape, shape)
        val colorSchemeKey = ButtonLocals.colorScheme
        // The idle container and content use 80% alpha and the disabled ones 40%. The focused and
        // pressed states share the same colors.
        val containerColor = ColorConstants.copyWithAlpha(0.8f, (composer.consume(colorSchemeKey) as ButtonColorScheme).surface())
        val contentColor = ColorConstants.copyWithAlpha(0.8f, (composer.consume(colorSchemeKey) as ButtonColorScheme).onSurface())
        val focusedContainerColor = (composer.consume(colorSchemeKey) as ButtonColorScheme).onSurface()
        val focusedContentColor =
            ((composer.consume(colorSchemeKey) as ButtonColorScheme).focusedContentState.value as ColorConstants).packedValue
        val disabledContainerColor = ColorConstants.copyWithAlpha(0.4f, (composer.consume(colorSchemeKey) as ButtonColorScheme).surface())
        val disabledContentColor = ColorConstants.copyWithAlpha(0.4f, (composer.consume(colorSchemeKey) as ButtonColorScheme).onSurface())
        val colors = ButtonColors(
            containerColor, contentColor, focusedContainerColor, focusedContentColor,
            focusedContainerColor, focusedContentColor, disabledContainerColor, disabledContentColor
        )
        val noBorder = ButtonBorder.NONE
        val outlinedBorder = ButtonBorder(
            androidx.compose.foundation.BorderStroke(
                androidx.compose.ui.unit.Dp(1.5f),
                ColorConstants.copyWithAlpha(
                    0.2f,
                    ((composer.consume(colorSchemeKey) as ButtonColorScheme).borderState.value as ColorConstants).packedValue
                )
            ),
            shape,
            2
        )
        ThemedScaffold(
            onClick, scale, glows, shapes, colors,
            ButtonBorders(noBorder, noBorder, noBorder, noBorder, outlinedBorder),
            ButtonStyle.contentPadding, composer, 0
        )
        composer.endReplaceGroup()
    }

    fun ThemedScaffold(
        onClick: () -> Unit,
        scale: ButtonScale,
        glows: ButtonGlows,
        shapes: ButtonShapes,
        colors: ButtonColors,
        borders: ButtonBorders,
        contentPadding: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        val modifier = Modifier
        val tonalElevation = ButtonMetrics.tonalElevation
        composer.startRestartGroup(-732537535)
        // Each parameter gets three bits. For onClick, 4 means changed and 2 means unchanged;
        // later parameters use the same values shifted left by 3 per slot.
        val withOnClick = changed or (if (composer.changedInstance(onClick)) 4 else 2)
        // Change bits for every parameter, as passed on to the surface.
        val dirty = withOnClick or (if (composer.changed(modifier)) 32 else 16) or
            (if (composer.changedInstance(null)) 256 else 128) or
            (if (composer.changed(true)) 2048 else 1024) or
            (if (composer.changed(scale)) 16384 else 8192) or
            (if (composer.changed(glows)) 131072 else 65536) or
            (if (composer.changed(shapes)) 1048576 else 524288) or
            (if (composer.changed(colors)) 8388608 else 4194304) or
            (if (composer.changed(tonalElevation)) 67108864 else 33554432) or
            (if (composer.changed(borders)) 536870912 else 268435456)
        val dirty1 = (if (composer.changed(contentPadding)) 4 else 2) or 0x180 or
            (if (composer.changed(null)) 32 else 16)
        // Skipping is allowed only when bit 0 (forced recomposition) is clear and every three-bit
        // parameter slot has its "same" bit (2) set. 306783378 is 0x12492492, which is that bit in
        // all ten slots of dirty; 146 (0x92) is the same test for the slots of dirty1.
        if ((0x12492493 and dirty) == 306783378 && (dirty1 and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val semanticsModifier = SemanticsModifiers.semantics(modifier, false, ButtonSemantics.INSTANCE)
            val surfaceScale = SurfaceScale()
            val focusedGlow = glows.focusedGlow
            val pressedGlow = glows.pressedGlow
            val glow = glows.glow
            val surfaceGlows = SurfaceGlows(glow, focusedGlow, pressedGlow)
            val focusedShape = shapes.focusedShape
            val pressedShape = shapes.pressedShape
            val shape = shapes.shape
            val disabledShape = shapes.disabledShape
            val focusedDisabledShape = shapes.focusedDisabledShape
            val surfaceShapes = SurfaceShapes(shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape)
            val pressedContainerColor = colors.pressedContainerColor
            val pressedContentColor = colors.pressedContentColor
            val containerColor = colors.containerColor
            val contentColor = colors.contentColor
            val focusedContainerColor = colors.focusedContainerColor
            val focusedContentColor = colors.focusedContentColor
            val disabledContainerColor = colors.disabledContainerColor
            val disabledContentColor = colors.disabledContentColor
            val surfaceColors = SurfaceColors(
                containerColor, contentColor, focusedContainerColor, focusedContentColor,
                pressedContainerColor, pressedContentColor, disabledContainerColor, disabledContentColor
            )
            val focusedDisabledBorder = borders.focusedDisabledBorder
            val focusedBorder = borders.focusedBorder
            val pressedBorder = borders.pressedBorder
            val border = borders.border
            val disabledBorder = borders.disabledBorder
            SurfaceRenderer.render(
                onClick, semanticsModifier, true, tonalElevation, surfaceShapes, surfaceColors, surfaceScale,
                SurfaceBorders(border, focusedBorder, pressedBorder, disabledBorder, focusedDisabledBorder),
                surfaceGlows,
                androidx.compose.runtime.internal.composableLambda(composer, 1994876512, true, ButtonContentLambda(contentPadding)),
                composer,
                (dirty and 0x1f8e) or ((dirty shr 12) and 0xe000),
                ((dirty1 shr 3) and 0xe) or 0x30,
                0
            )
        }
        // The restart block captures the original arguments and the caller's changed flags, so a
        // later recomposition rebuilds the button exactly as it was first called.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(ButtonRestartLambda(onClick, scale, glows, shapes, colors, borders, contentPadding, changed))
        }
    }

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
        while (low < high) {
            val mid = (high - low) / 2 + low
            val content = intervals.content
            val start = (content[mid] as IntervalEntry).startIndex
            if (start == index) {
                return mid
            }
            if (start >= index) {
                high = mid - 1
                continue
            }
            low = mid + 1
            // low is at most high here, so content[low] is in range. If the next interval starts
            // past index, mid is the last start not above it.
            if (index < (content[low] as IntervalEntry).startIndex) {
                return mid
            }
        }
        return low
    }

    /**
     * Each byte prints as two lowercase hex digits, so -1 becomes "ff" and the result is always 64
     * characters. This is the same form that parseSha256Hex accepts.
     */
    fun ByteArray.sha256Hex(): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(this)
        return digest.joinToString("") { b -> "%02x".format(b) }
    }

    fun Throwable.addSuppressedCompat(exception: Throwable) {
        // Adding an exception as suppressed by itself would throw, so it is ignored. Below API 19
        // reflection is used, and if the method can't be found nothing is recorded.
        if (this !== exception) {
            val sdkInt = SdkVersion.sdkInt
            if (sdkInt != null && sdkInt < 19) {
                val method = AddSuppressedMethod.method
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
        if (sdkInt >= 28) {
            // 134217792 is 134217728 | 64, both flags together. It comes first, followed by each
            // flag on its own.
            return listOf(134217792, signaturesFlag, 134217728)
        }
        return listOf(signaturesFlag)
    }

    fun ModifierChain.borderWithColor(width: Float, color: Long, shape: Shape): Modifier =
        this.borderWithBrush(width, SolidColorBrush(color), shape)

    fun ModifierChain.borderWithBrush(width: Float, brush: Brush, shape: Shape): Modifier =
        this.then(BorderModifierNodeElement(width, brush, shape))

    fun ModifierChain.clipToShape(shape: Shape): Modifier =
        this.graphicsLayer(shape = shape, clip = true)

    fun ModifierChain.unclipped(): Modifier =
        this.graphicsLayer(clip = true)

    fun createWorkManager(context: Context, configuration: WorkConfiguration): WorkRuntime {
        val executor = configuration.executor
        val taskExecutor = WorkTaskExecutor(executor)
        val applicationContext = context.applicationContext
        val serialExecutor = taskExecutor.serialTaskExecutor
        val useTestConfiguration = context.resources.getBoolean(R.bool.workmanager_test_configuration)
        val clock = configuration.clock
        val builder: DatabaseBuilder
        // The test configuration builds an unnamed, in-memory database and allows main-thread
        // queries. Otherwise the database file is "androidx.work.workdb".
        if (useTestConfiguration) {
            builder = DatabaseBuilder(applicationContext, null)
            builder.allowMainThreadQueries = true
        } else {
            if ("androidx.work.workdb".isBlank()) {
                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            builder = DatabaseBuilder(applicationContext, "androidx.work.workdb")
            builder.openHelperFactory = ContextBoundLambda(21, applicationContext)
        }
        builder.queryExecutor = serialExecutor
        val cleanupCallback = CleanupCallback(clock)
        val callbacks = builder.callbacks
        callbacks.add(cleanupCallback)
        // Migrations are registered in ascending version order. requireMigration false with
        // destructive downgrade means that a downgrade wipes the database instead of failing.
        builder.addMigrations(WorkMigrations.first)
        builder.addMigrations(ContextMigration(applicationContext, 2, 3))
        builder.addMigrations(WorkMigrations.second)
        builder.addMigrations(WorkMigrations.third)
        builder.addMigrations(ContextMigration(applicationContext, 5, 6))
        builder.addMigrations(WorkMigrations.fourth)
        builder.addMigrations(WorkMigrations.fifth)
        builder.addMigrations(WorkMigrations.sixth)
        builder.addMigrations(ContextMigration(applicationContext))
        builder.addMigrations(ContextMigration(applicationContext, 10, 11))
        builder.addMigrations(WorkMigrations.seventh)
        builder.addMigrations(WorkMigrations.eighth)
        builder.addMigrations(WorkMigrations.ninth)
        builder.addMigrations(WorkMigrations.tenth)
        builder.requireMigration = false
        builder.allowDestructiveMigrationOnDowngrade = true
        val initialQueryExecutor = builder.queryExecutor
        // A missing executor borrows the other one. If both are missing, both share the IO thread
        // executor, so queries and transactions are never left without one.
        if (initialQueryExecutor == null && builder.transactionExecutor == null) {
            val ioExecutor = ArchExecutors.ioThreadExecutor
            builder.transactionExecutor = ioExecutor
            builder.queryExecutor = ioExecutor
        } else if (initialQueryExecutor != null && builder.transactionExecutor == null) {
            builder.transactionExecutor = initialQueryExecutor
        } else if (initialQueryExecutor == null) {
            builder.queryExecutor = builder.transactionExecutor
        }
        val startAndEndVersions = builder.migrationStartAndEndVersions
        val notRequiredFrom = builder.migrationsNotRequiredFrom
        // A migration may not start at a version that is also listed for destructive fallback.
        // That conflict is rejected before the database is built.
        if (startAndEndVersions != null) {
            for (version in startAndEndVersions) {
                val startVersion = version.toInt()
                if (notRequiredFrom.contains(startVersion)) {
                    val message = ("Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: " + startVersion).toString()
                    throw IllegalArgumentException(message)
                }
            }
        }
        val configuredFactory = builder.openHelperFactory
        val openHelperFactory: OpenHelperFactory = configuredFactory ?: FrameworkOpenHelperFactory()
        // Auto-closing is not supported on this path: any positive timeout throws. The message
        // depends on whether the database has a name.
        if (builder.autoCloseTimeout > 0L) {
            if (builder.name != null) {
                throw IllegalArgumentException("Required value was null.")
            }
            throw IllegalArgumentException("Cannot create auto-closing database for an in-memory database.")
        }
        val allowMainThreadQueries = builder.allowMainThreadQueries
        var journalMode = builder.journalMode
        // Journal mode 0 is rejected. Mode 1 is resolved from device RAM: 3 on normal devices and
        // 2 on low-RAM devices. Only 3 turns on write-ahead logging below.
        if (journalMode == 0) {
            throw NullPointerException()
        }
        val builderContext = builder.context
        if (journalMode == 1) {
            val systemService = builderContext.getSystemService("activity")
            journalMode = if (!(systemService as ActivityManager).isLowRamDevice) 3 else 2
        }
        val queryExecutor = builder.queryExecutor ?: throw IllegalArgumentException("Required value was null.")
        val transactionExecutor = builder.transactionExecutor ?: throw IllegalArgumentException("Required value was null.")
        val requireMigration = builder.requireMigration
        val allowDestructiveMigrationOnDowngrade = builder.allowDestructiveMigrationOnDowngrade
        val typeConverters = builder.typeConverters
        val autoMigrationSpecs = builder.autoMigrationSpecs
        val databaseName = builder.name
        val migrationContainer = builder.migrationContainer
        val configurationForDatabase = DatabaseConfiguration(
            builderContext, databaseName, openHelperFactory, migrationContainer, callbacks, allowMainThreadQueries,
            journalMode, queryExecutor, transactionExecutor, requireMigration, allowDestructiveMigrationOnDowngrade,
            notRequiredFrom, typeConverters, autoMigrationSpecs
        )
        val databasePackage = WorkDatabase::class.java.`package`!!
        val packageName = databasePackage.name
        var canonicalName = WorkDatabase::class.java.canonicalName!!
        if (packageName.length != 0) {
            canonicalName = canonicalName.substring(packageName.length + 1)
        }
        // Room generates the implementation as <ClassName>_Impl next to the database class.
        val implName = canonicalName.replace('.', '_') + "_Impl"
        val instance: Any = try {
            val implClass = Class.forName(
                if (packageName.length == 0) implName else "$packageName.$implName",
                true,
                WorkDatabase::class.java.classLoader
            )
            implClass.newInstance()
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(
                "Cannot find implementation for " + WorkDatabase::class.java.canonicalName + ". " + implName + " does not exist"
            )
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot access the constructor " + WorkDatabase::class.java.toString() + ".canonicalName")
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to create an instance of " + WorkDatabase::class.java.toString() + ".canonicalName")
        }
        val database = instance as WorkDatabase
        database.c = database.e(configurationForDatabase)
        val requiredSpecs = database.i()
        val usedSpecs = BitSet()
        val specMap = database.g
        val providedSpecs = configurationForDatabase.autoMigrationSpecs
        for (specClass in requiredSpecs) {
            specClass as Class<*>
            // The search runs from the last provided spec, so when several specs are assignable,
            // the one added last wins.
            var index = providedSpecs.size - 1
            while (index >= 0) {
                if (specClass.isAssignableFrom(providedSpecs[index].javaClass)) {
                    usedSpecs.set(index)
                    break
                }
                index--
            }
            if (index < 0) {
                throw IllegalArgumentException(
                    "A required auto migration spec (" + specClass.canonicalName + ") is missing in the database configuration."
                )
            }
            specMap.put(specClass, providedSpecs[index])
        }
        // Every provided spec must have satisfied some required class. A leftover spec is an
        // error, not something to ignore.
        for (index in providedSpecs.size - 1 downTo 0) {
            if (!usedSpecs.get(index)) {
                throw IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.")
            }
        }
        @Suppress("UNCHECKED_CAST")
        for (migration in database.g(specMap) as List<SchemaMigration>) {
            val startVersion = migration.startVersion
            val container = configurationForDatabase.migrationContainer
            val migrations = container.migrations
            val containsKey: Boolean
            // Migrations from the database are added only for start/end pairs the builder doesn't
            // already have, so the migrations registered above take priority.
            if (migrations.containsKey(startVersion)) {
                val byEndVersion = (migrations[startVersion] as Map<*, *>?) ?: emptyMap<Any?, Any?>()
                containsKey = byEndVersion.containsKey(migration.endVersion)
            } else {
                containsKey = false
            }
            if (!containsKey) {
                container.addMigration(migration)
            }
        }
        val prepackagedHelper = WorkDatabase.q(PrepackagedOpenHelper::class.java, database.h()) as PrepackagedOpenHelper?
        val autoClosingHelper = WorkDatabase.q(AutoClosingOpenHelper::class.java, database.h()) as AutoClosingOpenHelper?
        val writeAheadLogging = configurationForDatabase.journalMode == 3
        // Write-ahead logging is set on the open helper before anything else uses it. It is
        // enabled only when the resolved journal mode is 3.
        database.h().setWriteAheadLoggingEnabled(writeAheadLogging)
        database.f = configurationForDatabase.callbacks
        database.b = configurationForDatabase.queryExecutor
        java.util.ArrayDeque<Any>()
        database.e = configurationForDatabase.allowMainThreadQueries
        val requiredConverters = database.j()
        val usedConverters = BitSet()
        val providedConverters = configurationForDatabase.typeConverters
        for (entry in requiredConverters.entries) {
            val ownerClass = entry.key as Class<*>
            @Suppress("UNCHECKED_CAST")
            for (converterClass in entry.value as List<Class<*>>) {
                // Converters are matched the same way as auto migration specs: the last assignable
                // one provided wins, a missing one throws, and an unused one throws below.
                var index = providedConverters.size - 1
                while (index >= 0) {
                    if (converterClass.isAssignableFrom(providedConverters[index].javaClass)) {
                        usedConverters.set(index)
                        break
                    }
                    index--
                }
                if (index < 0) {
                    throw IllegalArgumentException(
                        "A required type converter (" + converterClass + ") for " + ownerClass.canonicalName +
                            " is missing in the database configuration."
                    )
                }
                database.j.put(converterClass, providedConverters[index])
            }
        }
        for (index in providedConverters.size - 1 downTo 0) {
            if (!usedConverters.get(index)) {
                throw IllegalArgumentException(
                    "Unexpected type converter " + providedConverters[index] +
                        ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
                )
            }
        }
        val trackersContext = context.applicationContext
        val trackers = ConstraintTrackers(trackersContext, taskExecutor)
        val processor = WorkProcessor(context.applicationContext, configuration, taskExecutor, database)
        val schedulers = SchedulerFactory.INSTANCE.invoke(context, configuration, taskExecutor, database, trackers, processor) as List<*>
        return WorkRuntime(context.applicationContext, configuration, taskExecutor, database, schedulers, processor, trackers)
    }

    fun logDebug(tag: String, message: String, args: Any?) {
        // Formatting happens only when debug logging is enabled for the truncated tag.
        if (Log.isLoggable(truncatedLogTag(tag), Log.DEBUG)) {
            String.format(message, args)
        }
    }

    fun buildSkinTokens(): SkinTokens {
        val easing = CubicEasing(0.0f, 0.0f, 0.2f, 1.0f)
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
        val colors = ColorTokens(
            pureBlack, nearBlack, darkGray, softWhite, translucentSoftWhite, softWhiteText,
            white, whiteSecondary, whiteTertiary, teal, green, gray
        )
        val small = 8f
        val medium = 12f
        val large = 16f
        val spacing = SpacingTokens(4f, small, medium, large, 24f, 32f, 48f, 64f)
        // The radii reuse the small, medium and large spacing values, so a change to those moves
        // both sets together.
        val radii = RadiusTokens(small, medium, large)
        val fontFamily = AppFonts.family
        val extraBold = FontWeight.ExtraBold
        val displaySize = Units.sp(50)
        val displaySpacing = Units.em(-0.5)
        val displayLineHeight = Units.sp(56)
        val displayStyle = TextStyleSpec(0L, displaySize, extraBold, fontFamily, displaySpacing, null, displayLineHeight, null, null, 16645977)
        val semiBold = FontWeight.SemiBold
        val titleSize = Units.sp(20)
        val titleSpacing = Units.em(0.4)
        val titleLineHeight = Units.sp(26)
        val titleStyle = TextStyleSpec(0L, titleSize, semiBold, fontFamily, titleSpacing, null, titleLineHeight, null, null, 16645977)
        val mediumWeight = FontWeight.Medium
        val bodySize = Units.sp(15)
        val bodySpacing = Units.sp(0)
        val bodyLineHeight = Units.sp(20)
        val bodyStyle = TextStyleSpec(0L, bodySize, mediumWeight, fontFamily, bodySpacing, null, bodyLineHeight, null, null, 16645977)
        val normalWeight = FontWeight.Normal
        val bodySmallSize = Units.sp(14)
        val bodySmallSpacing = Units.sp(0)
        val bodySmallLineHeight = Units.sp(20)
        val bodySmallStyle = TextStyleSpec(0L, bodySmallSize, normalWeight, fontFamily, bodySmallSpacing, null, bodySmallLineHeight, null, null, 16645977)
        val boldWeight = FontWeight.Bold
        val labelSize = Units.sp(11)
        val labelSpacing = Units.em(0.3)
        val labelLineHeight = Units.sp(14)
        val labelStyle = TextStyleSpec(0L, labelSize, boldWeight, fontFamily, labelSpacing, null, labelLineHeight, null, null, 16645977)
        val captionSize = Units.sp(9)
        val captionSpacing = Units.em(0.4)
        val captionLineHeight = Units.sp(12)
        val captionStyle = TextStyleSpec(0L, captionSize, semiBold, fontFamily, captionSpacing, null, captionLineHeight, null, null, 16645977)
        val subtitleSize = Units.sp(14)
        val subtitleSpacing = Units.em(0.4)
        val subtitleLineHeight = Units.sp(20)
        val subtitleStyle = TextStyleSpec(0L, subtitleSize, semiBold, fontFamily, subtitleSpacing, null, subtitleLineHeight, null, null, 16645977)
        val typography = TypographyTokens(displayStyle, titleStyle, bodyStyle, bodySmallStyle, labelStyle, captionStyle, subtitleStyle)
        val motion = MotionTokens(easing)
        val focus = FocusTokens(easing, 3, 0, small)
        return SkinTokens(colors, spacing, radii, typography, motion, focus)
    }

    /**
     * Unwraps ContextWrapper layers until an Application is found. It throws if the chain ends
     * without one.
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
        // Ids at or below 0x00ffffff have no package byte, so no lookup is tried. Negative ids
        // also fall through and print as numbers.
        if (id > 0x00ffffff) {
            return try {
                context.resources.getResourceName(id)
            } catch (exception: Resources.NotFoundException) {
                // An unknown id still gives a readable value instead of throwing.
                id.toString()
            }
        }
        return id.toString()
    }

    fun asCursorFlow(node: NavDestination): Sequence<NavDestination> {
        // Walks from node through ParentSelector and stops at the first null, so node itself is
        // always the first element.
        return generateSequence(node, ParentSelector.INSTANCE)
    }

    fun wrapSafely(serializer: ValueSerializer): ValueSerializer {
        // A serializer that is already nullable is returned unchanged, so it is never wrapped
        // twice.
        return if (serializer.descriptor().isNullable()) {
            serializer
        } else {
            NullableValueSerializer(serializer)
        }
    }

    fun ensureProfilingTracesDir(options: i6_2) {
        if (options.profilingTracesDirPath != null) {
            return
        }
        val file = File(System.getProperty("java.io.tmpdir"), "sentry_profiling_traces")
        // mkdirs returns false when the directory already exists, so only a directory that is
        // missing after the call counts as a failure.
        if (!file.mkdirs() && !file.exists()) {
            throw IllegalArgumentException("Creating a fallback directory for profiling failed in " + file.absolutePath)
        }
        options.profilingTracesDirPath = file.absolutePath
    }

    fun getPaletteIcon(): ImageVector {
        // Built on first use and cached. Two concurrent first calls may each build the icon from
        // the same commands, and the last one stored wins.
        val current = cachedIconF
        if (current != null) {
            return current
        }
        val builder = ImageVectorBuilder("Filled.Palette", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fillColor = SolidColorBrush(ColorConstants.ICON_FILL)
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
        ImageVectorBuilder.addPath(builder, path.nodes, 0, fillColor, null, 1.0f, 0, 14336)
        val icon = builder.build()
        cachedIconF = icon
        return icon
    }

    fun getSortByAlphaIcon(): ImageVector {
        val current = sortByAlphaIcon
        if (current != null) {
            return current
        }
        val builder = ImageVectorBuilder("Filled.SortByAlpha", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fillColor = SolidColorBrush(ColorConstants.ICON_FILL)
        val path = PathCommands(2)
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
        ImageVectorBuilder.addPath(builder, path.nodes, 0, fillColor, null, 1.0f, 0, 14336)
        val icon = builder.build()
        sortByAlphaIcon = icon
        return icon
    }

    fun truncatedLogTag(tag: String): String {
        // Before API 26, Log.isLoggable throws on tags longer than 23 characters. "TRuntime." uses
        // 9, so a 19-character tag (28 in total) is cut to 23.
        if (Build.VERSION.SDK_INT < 26) {
            val result = LOG_PREFIX + tag
            return if (result.length > MAX_LOG_TAG_LENGTH) { result.substring(0, MAX_LOG_TAG_LENGTH) } else
                { result }
        }
        return LOG_PREFIX + tag
    }

    fun getTodayIcon(): ImageVector {
        val current = todayIcon
        if (current != null) {
            return current
        }
        val builder = ImageVectorBuilder("Outlined.Today", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fillColor = SolidColorBrush(ColorConstants.ICON_FILL)
        val path = PathCommands(2)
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
        ImageVectorBuilder.addPath(builder, path.nodes, 0, fillColor, null, 1.0f, 0, 14336)
        val icon = builder.build()
        todayIcon = icon
        return icon
    }

    fun isHeapCapped(): Boolean {
        val cap = getMaxMemory()
        // True only when the memory class is known, maxMemory gave a real value rather than the
        // Long.MAX_VALUE fallback, and the heap maximum is larger than the memory class. For
        // example, a 192 MB class with a 512 MB maximum gives true.
        return memoryClassBytes > 0L && cap != Long.MAX_VALUE && cap > getMemoryLimit()
    }

    /**
     * Accepts exactly 32 bytes written as 64 hex digits. Surrounding whitespace and uppercase are
     * tolerated. Anything else, including a "0x" prefix or separators, returns null.
     */
    fun parseSha256Hex(value: String): ByteArray? {
        val normalized = value.trim().toString().lowercase(Locale.ROOT)
        val pattern = Pattern.compile("^[a-f0-9]{64}$")
        if (!pattern.matcher(normalized).matches()) {
            return null
        }
        val pairs = normalized.chunked(2)
        val bytes = ArrayList<Byte>(pairs.size)
        for (pair in pairs) {
            // Each two-character pair becomes one signed byte, so "ff" gives 255 and then -1. That
            // matches the bytes MessageDigest produces.
            bytes.add(pair.toInt(16).toByte())
        }
        return bytes.toByteArray()
    }

    fun initMemoryClass(ctx: Context) {
        // Runs once. Later calls keep the first positive value. If the class can't be read, the
        // value stays 0, meaning unknown.
        if (memoryClassBytes > 0L) return
        val am = runCatching { ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager }
            .getOrNull()
        val cls = runCatching { am?.memoryClass }.getOrNull()
        if (cls != null && cls > 0) {
            // memoryClass is in megabytes, so 256 becomes 256 * 1024 * 1024 = 268435456 bytes.
            memoryClassBytes = cls.toLong() * 1024L * 1024L
        }
    }
}
