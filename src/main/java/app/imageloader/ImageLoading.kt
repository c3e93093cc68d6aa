package app.imageloader

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import androidx.compose.ui.platform.LocalContext
import androidx.core.provider.FontRequest
import com.zenvaria.tv.data.repository.po0
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.Collections
import app.discover.o0_2
import app.media2.b0_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.MutableIntState
import androidx.media3.common.ParserException as j0_2
import androidx.compose.ui.layout.LayoutKt
import app.playback3.a4_2
import app.playback3.b4_2
import app.playback3.x3_2
import app.playback3.z3_2
import androidx.compose.foundation.layout.fillMaxSize

/**
 * Shows the image of the current candidate URL, keyed by the candidate index and the retry count.
 */
fun RetryingImage(
    candidateUrls: List<String>,
    width: Int,
    height: Int,
    contentDescription: String?,
    modifier: androidx.compose.ui.Modifier,
    contentScale: androidx.compose.ui.layout.ContentScale?,
    placeholder: kotlin.Function0?,
    painterHolder: androidx.compose.runtime.internal.ComposableLambda?,
    overlay: kotlin.Function3?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int,
) {
    var requestWidth = width
    composer.startRestartGroup(1375783551)
    // Each parameter owns two bits of dirty: the higher bit means its value changed, the lower bit
    // means it did not; a default sets both.
    var dirty =
        if ((changed and 6) == 0) {
            (if (composer.changed(candidateUrls)) 4 else 2) or changed
        } else {
            changed
        }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(width)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(height)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(contentDescription)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 16384 else 8192)
    }
    val scaleDefault = defaults and 0x20
    var currentScale: androidx.compose.ui.layout.ContentScale? = contentScale
    if (scaleDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.changed(contentScale)) 131072 else 65536)
    }
    val placeholderDefault = defaults and 0x40
    var currentPlaceholder: kotlin.Function0? = placeholder
    if (placeholderDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.changedInstance(placeholder)) 1048576 else 524288)
    }
    val painterDefault = defaults and 0x80
    var currentPainterHolder: androidx.compose.runtime.internal.ComposableLambda? = painterHolder
    if (painterDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.changedInstance(painterHolder)) 8388608 else 4194304)
    }
    val overlayDefault = defaults and 0x100
    if (overlayDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composer.changedInstance(overlay)) 67108864 else 33554432)
    }
    val currentOverlay: kotlin.Function3?
    if ((dirty and 0x2492493) == 38347922 && composer.skipping) {
        composer.skipToGroupEnd()
        currentOverlay = overlay
    } else {
        val modifierCompanion = androidx.compose.ui.Modifier
        val defaultScale = androidx.compose.ui.layout.ContentScale.Companion.Crop
        if (scaleDefault != 0) {
            currentScale = defaultScale
        }
        val empty = androidx.compose.runtime.Composer.Empty
        if (placeholderDefault != 0) {
            composer.startReplaceGroup(-453049825)
            var remembered = composer.rememberedValue()
            if (remembered === empty) {
                remembered = o0_2(10)
                composer.updateRememberedValue(remembered)
            }
            currentPlaceholder = remembered as kotlin.Function0
            composer.endReplaceGroup()
        }
        currentPainterHolder = if (painterDefault != 0) null else painterHolder
        currentOverlay = if (overlayDefault != 0) z9.o0_2.a else overlay
        val context = composer.consume(LocalContext) as Context
        val imageLoader = coil.Coil.imageLoader(context)

        // Cleaned-up list of candidate URLs, recomputed when the input list changes
        composer.startReplaceGroup(-453042687)
        // True only when candidateUrls was reported changed, so the cleaned list is rebuilt for a
        // new input list.
        val urlsChanged = (dirty and 0xe) == 4
        var urlsValue = composer.rememberedValue()
        if (urlsChanged || urlsValue === empty) {
            urlsValue = candidateUrls.asSequence().map(a4_2.p).filter(b4_2.p).distinct().toList()
            composer.updateRememberedValue(urlsValue)
        }
        val urls = urlsValue as List<*>
        composer.endReplaceGroup()

        composer.startReplaceGroup(-453035708)
        // Index, retry count and completed key are all keyed on urls, so a new list starts again
        // at the first candidate with no retries.
        val indexKeyChanged = composer.changed(urls)
        var indexValue = composer.rememberedValue()
        if (indexKeyChanged || indexValue === empty) {
            indexValue = androidx.compose.runtime.mutableIntStateOf(0)
            composer.updateRememberedValue(indexValue)
        }
        val urlIndex = indexValue as MutableIntState
        composer.endReplaceGroup()

        composer.startReplaceGroup(-453033724)
        val retryKeyChanged = composer.changed(urls)
        var retryValue = composer.rememberedValue()
        if (retryKeyChanged || retryValue === empty) {
            retryValue = androidx.compose.runtime.mutableIntStateOf(0)
            composer.updateRememberedValue(retryValue)
        }
        val retryCount = retryValue as MutableIntState
        composer.endReplaceGroup()

        composer.startReplaceGroup(-453031475)
        val completedKeyChanged = composer.changed(urls)
        var completedValue = composer.rememberedValue()
        val policy = androidx.compose.runtime.structuralEqualityPolicy()
        if (completedKeyChanged || completedValue === empty) {
            completedValue = androidx.compose.runtime.mutableStateOf(null, policy)
            composer.updateRememberedValue(completedValue)
        }
        val completedKey = completedValue as MutableState
        composer.endReplaceGroup()

        val painterShift = dirty shr 18
        val placeholderState = androidx.compose.runtime.rememberUpdatedState(currentPlaceholder, composer)
        // A size below 1 becomes 1, so a request is never sized zero; for example, 0x300 is
        // requested as 1x300.
        if (width < 1) {
            requestWidth = 1
        }
        val requestHeight = if (height < 1) 1 else height
        val currentUrl = urls.getOrNull(urlIndex.intValue) as String?
        val requestKey =
            if (currentUrl != null) {
                "$currentUrl|${requestWidth}x$requestHeight|retry=${retryCount.intValue}"
            } else {
                null
            }
        val retry = retryCount.intValue

        composer.startReplaceGroup(-453019144)
        // The request is rebuilt when the URL, size or retry count changes. Its cache key leaves
        // out the retry count, so retries share one cache entry.
        val sizeChanged = composer.changed(currentUrl) or composer.changed(requestWidth) or composer.changed(requestHeight)
        val requestChanged = composer.changed(retry) or sizeChanged
        var requestValue = composer.rememberedValue()
        if (requestChanged || requestValue === empty) {
            requestValue =
                if (currentUrl != null) {
                    buildImageRequest(context, currentUrl, requestWidth, requestHeight)
                } else {
                    null
                }
            composer.updateRememberedValue(requestValue)
        }
        val request = requestValue as coil.request.ImageRequest?
        composer.endReplaceGroup()

        // Only a scale that fills the whole box can hide the content behind an opaque image
        val checkOpaque =
            if (currentPainterHolder != null) {
                currentScale == defaultScale || currentScale == androidx.compose.ui.layout.ContentScale.Companion.FillBounds
            } else {
                false
            }

        composer.startReplaceGroup(-452992368)
        val opaqueChanged = composer.changed(request) or composer.changed(checkOpaque)
        var opaqueValue = composer.rememberedValue()
        if (opaqueChanged || opaqueValue === empty) {
            var cachedOpaque = false
            if (checkOpaque && request != null) {
                // Only the memory cache is checked, under the request's memory key. An image
                // counts as opaque only if its bitmap is present, not recycled and has no alpha.
                val memoryKey = request.memoryCacheKey
                if (memoryKey != null) {
                    val cachedBitmap = imageLoader.memoryCache?.get(memoryKey)?.bitmap
                    cachedOpaque = cachedBitmap != null && !cachedBitmap.isRecycled && !cachedBitmap.hasAlpha()
                }
            }
            opaqueValue = androidx.compose.runtime.mutableStateOf(cachedOpaque, policy)
            composer.updateRememberedValue(opaqueValue)
        }
        val isOpaque = opaqueValue as MutableState
        composer.endReplaceGroup()

        val currentKey = completedKey.value as String?
        val urlCount = urls.size
        composer.startReplaceGroup(-452983339)
        val effectChanged =
            composer.changed(completedKey) or composer.changed(requestKey) or composer.changed(urls) or composer.changed(currentUrl) or
                composer.changedInstance(imageLoader) or composer.changedInstance(context) or composer.changed(urlIndex) or composer.changed(retryCount)
        var effectValue = composer.rememberedValue()
        if (effectChanged || effectValue === empty) {
            effectValue = z3_2(requestKey, urls, completedKey, currentUrl, imageLoader, context, urlIndex, retryCount, null)
            composer.updateRememberedValue(effectValue)
        }
        val effect = effectValue as kotlin.Function2
        composer.endReplaceGroup()
        // This effect restarts whenever the completed key, the request key or the number of URLs
        // changes.
        androidx.compose.runtime.LaunchedEffect(currentKey, requestKey, urlCount, effect, composer)

        // Box layout
        composer.startReplaceGroup(733328855)
        val measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(androidx.compose.ui.Alignment.Center, false, composer)
        composer.startReplaceGroup(-1323940314)
        val compositeKey = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val nodeConstructor = androidx.compose.ui.node.ComposeUiNode.Constructor
        val skippableModifier = LayoutKt.h(modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != measurePolicy) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }
        if (composer.inserting || composer.rememberedValue() != localMap) { composer.updateRememberedValue(localMap); composer.apply(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }
        val setCompositeKey = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != compositeKey) {
            composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setCompositeKey)
        }
        skippableModifier.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        currentOverlay!!.m(boxScope, composer, ((dirty shr 21) and 0x70) or 6)

        composer.startReplaceGroup(-721767973)
        // The painter holder is drawn only while the cached image is not known to be opaque; an
        // opaque image would cover it anyway.
        if (currentPainterHolder != null && !(isOpaque.value as Boolean)) {
            currentPainterHolder.invoke(boxScope, composer, (painterShift and 0x70) or 6)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(-721763811)
        // Nothing is loaded when there is no URL left at the current index.
        if (request != null && requestKey != null) {
            val imageModifier = modifierCompanion.fillMaxSize(1.0f)

            composer.startReplaceGroup(-721756720)
            val successChanged =
                composer.changed(completedKey) or composer.changed(checkOpaque) or composer.changed(isOpaque) or composer.changed(placeholderState)
            var successValue = composer.rememberedValue()
            if (successChanged || successValue === empty) {
                successValue = ea.b4_2(checkOpaque, completedKey, isOpaque, placeholderState)
                composer.updateRememberedValue(successValue)
            }
            val onSuccess = successValue as kotlin.Function1
            composer.endReplaceGroup()

            composer.startReplaceGroup(-721748882)
            val errorChanged =
                composer.changed(checkOpaque) or composer.changed(isOpaque) or composer.changed(completedKey) or composer.changed(requestKey)
            var errorValue = composer.rememberedValue()
            if (errorChanged || errorValue === empty) {
                errorValue = po0(checkOpaque, requestKey, isOpaque, completedKey, 6)
                composer.updateRememberedValue(errorValue)
            }
            val onError = errorValue as kotlin.Function1
            composer.endReplaceGroup()

            w8.l_2.d(
                request,
                contentDescription,
                imageModifier,
                onSuccess,
                onError,
                null,
                currentScale,
                composer,
                ((dirty shr 6) and 0x70) or 0x180,
                (dirty shr 15) and 0xe,
                14968,
            )
        }
        composer.endReplaceGroup(); composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup()
        composer.endReplaceGroup()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // Stores the values resolved in this pass, with defaults filled in, for later
        // recompositions of this scope.
        scope.updateScope(
            x3_2(
                candidateUrls,
                width,
                height,
                contentDescription,
                modifier,
                currentScale,
                currentPlaceholder,
                currentPainterHolder,
                currentOverlay,
                changed,
                defaults,
            ))
    }
}

fun buildImageRequest(
    context: Context,
    model: String,
    width: Int,
    height: Int,
): coil.request.ImageRequest {
    // The same size-qualified key is given to both key setters, so each width and height of one
    // URL is cached apart.
    val cacheKey = buildCacheKey(width, height, model)
    val builder = coil.request.ImageRequest.Builder(context)
    builder.data(model)
    builder.size(width, height)
    builder.precision(coil.size.Precision.INEXACT)
    builder.n = true
    builder.r = coil.request.CachePolicy.ENABLED
    builder.s = coil.request.CachePolicy.ENABLED
    builder.f = model
    builder.memoryCacheKey(cacheKey)
    builder.diskCacheKey(cacheKey)
    builder.crossfade(0)
    return builder.build()
}

/**
 * For example, ("u", 300, 200) gives "u|300x200".
 */
fun buildCacheKey(
    width: Int,
    height: Int,
    url: String,
): String = "$url|${width}x$height"

/**
 * Index 0 waits 120 ms, then 1 s, 3 s, 8 s and 20 s. Index 5 and above, and any negative index,
 * wait 30 s.
 */
fun retryDelayMillis(index: Int): Long =
    when (index) {
        0 -> 120L
        1 -> 1000L
        2 -> 3000L
        3 -> 8000L
        4 -> 20000L
        else -> 30000L
    }

/**
 * Looks up a system content provider serving the emoji font and builds a font request config for it.
 */
fun createEmojiFontConfig(context: Context): r_2? {
    // On SDK 28 and up a different helper reads the package signatures.
    val signatureHelper: b0_2 = if (Build.VERSION.SDK_INT >= 28) b_2(25) else b0_2(25)
    val packageManager = context.packageManager
    androidx.core.util.Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
    val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    var providerInfo: ProviderInfo? = null
    for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
        val info = resolveInfo.providerInfo ?: continue
        val applicationInfo = info.applicationInfo
        // Only providers from system apps are accepted
        if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
            providerInfo = info
            break
        }
    }
    val fontRequest: FontRequest? =
        if (providerInfo != null) {
            try {
                val authority = providerInfo.authority
                val packageName = providerInfo.packageName
                val signatures = signatureHelper.C(packageManager, packageName)
                val certificates = ArrayList<ByteArray>()
                // All signatures of the package form one certificate set.
                for (signature in signatures) {
                    certificates.add(signature.toByteArray())
                }
                val certificateSets = Collections.singletonList(certificates)
                FontRequest(authority, packageName, "emojicompat-emoji-font", certificateSets)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        } else {
            null
        }
    return if (fontRequest != null) r_2(q_2(context, fontRequest)) else null
}

/**
 * Decodes image data, downsampling by powers of two until it fits maxSize (-1 for no limit),
 * and rotates it according to its EXIF orientation.
 */
@Throws(IOException::class)
fun decodeBitmap(
    data: ByteArray,
    length: Int,
    maxSize: Int,
): Bitmap {
    var rotationDegrees = 0
    var orientation = 1
    val options: BitmapFactory.Options?
    if (maxSize != -1) {
        options = BitmapFactory.Options()
        // The first decode reads only the bounds, to choose the sample size before any pixels are
        // allocated.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(data, 0, length, options)
        var largestSide = Math.max(options.outWidth, options.outHeight)
        options.inJustDecodeBounds = false
        options.inSampleSize = 1
        // For example, a 3000 px side with maxSize 1000 goes to 1500 and then 750, giving
        // inSampleSize 4.
        while (largestSide > maxSize) {
            options.inSampleSize *= 2
            largestSide /= 2
        }
    } else {
        options = null
    }
    // With maxSize -1 the options are null, so the image decodes at full size.
    val bitmap = BitmapFactory.decodeByteArray(data, 0, length, options)
    if (options != null) {
        options.inSampleSize = 1
    }
    // decodeByteArray returns null for data it cannot decode.
    if (bitmap == null) {
        throw j0_2.a(IllegalStateException(), "Could not decode image data")
    }
    val exif = ByteArrayInputStream(data).use { stream -> a4.g_2(stream) }
    val orientationAttribute = exif.c("Orientation")
    if (orientationAttribute != null) {
        try {
            // An unparsable orientation keeps the default of 1, which means no rotation.
            orientation = orientationAttribute.e(exif.f)
        } catch (e: NumberFormatException) {
        }
    }
    // Orientations 4, 5 and 7 get only their rotation here. Orientation 2 and unknown values stay
    // unrotated.
    when (orientation) {
        3, 4 -> rotationDegrees = 180
        5, 8 -> rotationDegrees = 270
        6, 7 -> rotationDegrees = 90
    }
    if (rotationDegrees != 0) {
        val matrix = Matrix()
        matrix.postRotate(rotationDegrees.toFloat())
        // Builds a new rotated bitmap instead of changing the decoded one.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
    }
    return bitmap
}

/**
 * Clamps the width to 1..1280 and scales the height by the same ratio, at least 1.
 */
fun scaledSize(
    width: Int,
    height: Int,
): kotlin.Pair<Int, Int> {
    var scaledHeight = 1
    // For example, 2560x1440 becomes 1280x720.
    val clampedWidth = width.coerceIn(1, 1280)
    if (width > 0) {
        // The product is computed as a Long so that height times clampedWidth cannot overflow Int.
        val candidateHeight = (height.toLong() * clampedWidth / width).toInt()
        if (candidateHeight >= 1) {
            scaledHeight = candidateHeight
        }
    } else {
        // A width of 0 or less gives width 1 and keeps the height, raised to at least 1.
        scaledHeight = if (height < 1) 1 else height
    }
    return kotlin.Pair(clampedWidth, scaledHeight)
}

fun buildLogoRequest(
    context: Context,
    logoUrl: String,
    width: Int,
    height: Int,
): coil.request.ImageRequest {
    val cacheKey = buildCacheKey(width, height, logoUrl)
    val builder = coil.request.ImageRequest.Builder(context)
    builder.data(logoUrl)
    // ARGB_8888 keeps an alpha channel, so a transparent logo stays transparent.
    builder.bitmapConfig(Bitmap.Config.ARGB_8888)
    builder.o = false
    builder.size(width, height)
    builder.precision(coil.size.Precision.INEXACT)
    builder.n = true
    builder.memoryCacheKey(cacheKey)
    builder.diskCacheKey(cacheKey)
    builder.crossfade(0)
    return builder.build()
}
