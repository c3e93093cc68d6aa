/*
 * Loads remote images with Coil in Compose, stepping through a cleaned list of candidate URLs and
 * retrying with growing delays. Alongside it are helpers: request and cache-key builders, a size
 * scaler, a sampled EXIF-aware bitmap decoder and an emoji font config lookup. In RetryingImage,
 * AsyncImage's onError writes the failed request key into completedKey. The keyed LaunchedEffect
 * then calls retryAfterFailure, which moves urlIndex or, after a delay, resets it and raises
 * retryCount; either change yields a new request key and so a new request. A bitmap with no alpha,
 * cached or just loaded, hides the painterHolder content.
 */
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
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.Collections
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.media3.common.ParserException
import androidx.compose.foundation.layout.fillMaxSize

/**
 * Shows the image of the current candidate URL, keyed by the candidate index and the retry count.
 */
@androidx.compose.runtime.Composable
fun RetryingImage(
    candidateUrls: List<String>,
    width: Int,
    height: Int,
    contentDescription: String?,
    modifier: androidx.compose.ui.Modifier,
    contentScale: androidx.compose.ui.layout.ContentScale = androidx.compose.ui.layout.ContentScale.Crop,
    placeholder: () -> Unit = {},
    painterHolder: (@androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.() -> Unit)? = null,
    overlay: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxScope.() -> Unit = {},
) {
    // Widths below 1 are raised to 1 below, as are heights, so the request size and the keys never
    // hold zero or negative values.
    var requestWidth = width
    val defaultScale = androidx.compose.ui.layout.ContentScale.Crop
    val currentScale = contentScale
    val context = LocalContext.current
    val imageLoader = coil.Coil.imageLoader(context)

    // Cleaned-up list of candidate URLs, recomputed when the input list changes
    val urls = androidx.compose.runtime.remember(candidateUrls) {
        // Example: [" a ", "a", ""] becomes ["a"]. A list that is empty after cleaning leaves
        // currentUrl null, so no request and no image are made.
        candidateUrls.asSequence().map { it.trim() }.filter { it.isNotBlank() }.distinct().toList()
    }

    // All three states are keyed on urls, so a different URL list starts again at the first
    // candidate, with no retries and no pending failure.
    val urlIndex = androidx.compose.runtime.remember(urls) { androidx.compose.runtime.mutableIntStateOf(0) }
    val retryCount = androidx.compose.runtime.remember(urls) { androidx.compose.runtime.mutableIntStateOf(0) }
    val completedKey = androidx.compose.runtime.remember(urls) { androidx.compose.runtime.mutableStateOf<String?>(null) }

    // Read through state, so the onSuccess lambda captured by AsyncImage calls the newest
    // placeholder.
    val placeholderState = androidx.compose.runtime.rememberUpdatedState(placeholder)
    if (width < 1) {
        requestWidth = 1
    }
    val requestHeight = if (height < 1) 1 else height
    val currentUrl = urls.getOrNull(urlIndex.intValue)
    // Example: "u|200x100|retry=2". The retry suffix keeps the key distinct on each round even
    // when the URL and size repeat, which the effect and key() below rely on.
    val requestKey =
        if (currentUrl != null) {
            "$currentUrl|${requestWidth}x$requestHeight|retry=${retryCount.intValue}"
        } else {
            null
        }
    val retry = retryCount.intValue

    // retry is a remember key, so each round builds a new ImageRequest object even for the same
    // URL and size.
    val request = androidx.compose.runtime.remember(currentUrl, requestWidth, requestHeight, retry) {
        if (currentUrl != null) {
            buildImageRequest(context, currentUrl, requestWidth, requestHeight)
        } else {
            null
        }
    }

    // Only a scale that fills the whole box can hide the content behind an opaque image
    val checkOpaque =
        if (painterHolder != null) {
            currentScale == defaultScale || currentScale == androidx.compose.ui.layout.ContentScale.Companion.FillBounds
        } else {
            false
        }

    // Seeded from the memory cache under the request's memory key, so a cached bitmap with no
    // alpha hides painterHolder on the first frame. It is seeded again whenever the request
    // changes.
    val isOpaque = androidx.compose.runtime.remember(request, checkOpaque) {
        var cachedOpaque = false
        if (checkOpaque && request != null) {
            val memoryKey = request.memoryCacheKey
            if (memoryKey != null) {
                val cachedBitmap = imageLoader.memoryCache?.get(memoryKey)?.bitmap
                cachedOpaque = cachedBitmap != null && !cachedBitmap.isRecycled && !cachedBitmap.hasAlpha()
            }
        }
        androidx.compose.runtime.mutableStateOf(cachedOpaque)
    }

    val currentKey = completedKey.value
    val urlCount = urls.size
    // Restarts when completedKey changes, so writing the failed key in onError is what starts the
    // next step. A step that changes urlIndex or retryCount changes requestKey and restarts the
    // effect; the stale completedKey then no longer matches, so it returns at once.
    androidx.compose.runtime.LaunchedEffect(currentKey, requestKey, urlCount) {
        retryAfterFailure(requestKey, urls, completedKey, currentUrl, urlIndex, retryCount)
    }

    // Box layout
    androidx.compose.foundation.layout.Box(modifier, contentAlignment = androidx.compose.ui.Alignment.Center) {
        // Placed first, so Box draws it beneath painterHolder and the image.
        overlay()

        if (painterHolder != null && !isOpaque.value) {
            painterHolder()
        }

        if (request != null && requestKey != null) {
            val imageModifier = androidx.compose.ui.Modifier.fillMaxSize(1.0f)
            // Keyed on the request key: a retry's request equals the failed one in Coil's eyes,
            // so only a new painter asks again.
            androidx.compose.runtime.key(requestKey) {
            coil.compose.AsyncImage(
                model = request,
                contentDescription = contentDescription,
                imageLoader = imageLoader,
                modifier = imageModifier,
                onSuccess = { state ->
                    // An image counts as opaque once its bitmap is known to have no alpha.
                    if (checkOpaque) {
                        // Only a BitmapDrawable result yields a bitmap; any other drawable sets
                        // isOpaque to false.
                        val bitmap = (state.result.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap
                        isOpaque.value = bitmap != null && !bitmap.hasAlpha()
                    }
                    completedKey.value = null
                    placeholderState.value()
                },
                onError = {
                    if (checkOpaque) {
                        // Opacity is cleared before the failure is recorded, so painterHolder is
                        // shown again while the next attempt runs.
                        isOpaque.value = false
                    }
                    completedKey.value = requestKey
                },
                contentScale = currentScale,
            )
            }
        }
    }
}

/**
 * Runs after the request [requestKey] has failed (the completed key names it): the next candidate
 * URL is tried at once; once every candidate has failed, the first one is tried again after
 * [retryDelayMillis] of the retry count, with the count raised by one.
 */
private suspend fun retryAfterFailure(
    requestKey: String?,
    urls: List<String>,
    completedKey: MutableState<String?>,
    currentUrl: String?,
    urlIndex: MutableIntState,
    retryCount: MutableIntState,
) {
    // Only the request that just failed may advance. A stale or cleared completedKey, or no
    // current URL, leaves all state alone.
    if (requestKey == null || currentUrl == null || completedKey.value != requestKey) return
    // Example with three URLs: failures at index 0 and 1 move straight on to 1 and 2, while a
    // failure at index 2 waits and then returns to 0.
    if (urlIndex.intValue + 1 < urls.size) {
        urlIndex.intValue += 1
        return
    }
    // Round 0 waits 120 ms, round 1 one second, and round 5 and later 30 seconds. If the effect is
    // cancelled during the delay, for example by a key change, urlIndex and retryCount stay
    // unchanged.
    kotlinx.coroutines.delay(retryDelayMillis(retryCount.intValue))
    urlIndex.intValue = 0
    retryCount.intValue += 1
}

fun buildImageRequest(
    context: Context,
    model: String,
    width: Int,
    height: Int,
): coil.request.ImageRequest {
    // The memory key carries the size, so one URL loaded at two sizes gets two entries, e.g.
    // "u|64x64" and "u|128x128".
    val cacheKey = buildCacheKey(width, height, model)
    val builder = coil.request.ImageRequest.Builder(context)
    builder.data(model)
    builder.size(width, height)
    builder.precision(coil.size.Precision.INEXACT)
    builder.allowConversionToBitmap(true)
    builder.memoryCachePolicy(coil.request.CachePolicy.ENABLED)
    builder.diskCachePolicy(coil.request.CachePolicy.ENABLED)
    builder.diskCacheKey(model)
    builder.memoryCacheKey(cacheKey)
    builder.diskCacheKey(cacheKey)
    builder.crossfade(0)
    return builder.build()
}

fun buildCacheKey(
    width: Int,
    height: Int,
    url: String,
): String = "$url|${width}x$height"

/**
 * Any index of 5 or more, and any negative index, gives 30000 ms.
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
fun createEmojiFontConfig(context: Context): androidx.emoji2.text.FontRequestEmojiCompatConfig? {
    val signatureHelper: androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper = if (Build.VERSION.SDK_INT >= 28) androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28() else androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper()
    val packageManager = context.packageManager
    // Throws NullPointerException with this message if the package manager is null.
    androidx.core.util.Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
    val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    var providerInfo: ProviderInfo? = null
    // The first resolved provider that passes the flag test is used; entries without providerInfo
    // are skipped.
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
                // Every signing signature of the provider's package goes into one certificate set.
                // If the package can't be found, the font request is null, and so is the returned
                // config.
                val signatures = signatureHelper.getSigningSignatures(packageManager, packageName)
                val certificates = ArrayList<ByteArray>()
                for (signature in signatures) {
                    certificates.add(signature.toByteArray())
                }
                val certificateSets = Collections.singletonList<List<ByteArray>>(certificates)
                FontRequest(authority, packageName, "emojicompat-emoji-font", certificateSets)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        } else {
            null
        }
    // Null when no qualifying provider exists or the package lookup fails.
    return if (fontRequest != null) androidx.emoji2.text.FontRequestEmojiCompatConfig(context, fontRequest) else null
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
        // This first pass reads only the bounds into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(data, 0, length, options)
        // Example: 4000x3000 with maxSize 1000 halves 4000 to 2000 and then 1000, giving
        // inSampleSize 4 and a 1000x750 decode.
        var largestSide = Math.max(options.outWidth, options.outHeight)
        options.inJustDecodeBounds = false
        options.inSampleSize = 1
        while (largestSide > maxSize) {
            options.inSampleSize *= 2
            largestSide /= 2
        }
    } else {
        options = null
    }
    // With options null (maxSize -1), the image is decoded at full size.
    val bitmap = BitmapFactory.decodeByteArray(data, 0, length, options)
    if (options != null) {
        options.inSampleSize = 1
    }
    if (bitmap == null) {
        // A null result means BitmapFactory could not decode the bytes.
        throw ParserException.createForMalformedContainer("Could not decode image data", IllegalStateException())
    }
    // EXIF is read from the whole data array. A missing or non-numeric Orientation leaves
    // orientation at 1, which rotates nothing.
    val exif = ByteArrayInputStream(data).use { stream -> androidx.exifinterface.media.ExifInterface(stream) }
    val orientationAttribute = exif.getAttribute("Orientation")
    if (orientationAttribute != null) {
        try {
            orientation = orientationAttribute.toInt()
        } catch (e: NumberFormatException) {
        }
    }
    // Orientation values map to clockwise rotations: 3 and 4 give 180, 6 and 7 give 90, and 5 and
    // 8 give 270 degrees.
    when (orientation) {
        3, 4 -> rotationDegrees = 180
        5, 8 -> rotationDegrees = 270
        6, 7 -> rotationDegrees = 90
    }
    if (rotationDegrees != 0) {
        val matrix = Matrix()
        matrix.postRotate(rotationDegrees.toFloat())
        // A 90 or 270 degree rotation swaps width and height in the new bitmap; filtering is off.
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
    // Example: 2560x1440 becomes 1280x720, while 640x480 stays 640x480 because its width is
    // already in range.
    val clampedWidth = width.coerceIn(1, 1280)
    if (width > 0) {
        // Multiplying as Long keeps height times width from overflowing Int. A result below 1,
        // e.g. from height 0, keeps the default of 1.
        val candidateHeight = (height.toLong() * clampedWidth / width).toInt()
        if (candidateHeight >= 1) {
            scaledHeight = candidateHeight
        }
    } else {
        // A width of 0 or less clamps to 1 and keeps the height, raised to 1 if needed.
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
    // Uses the same size-bearing key format as buildImageRequest, so a logo and an image request
    // with equal URL and size share cache keys.
    val cacheKey = buildCacheKey(width, height, logoUrl)
    val builder = coil.request.ImageRequest.Builder(context)
    builder.data(logoUrl)
    // Asks for a software ARGB_8888 bitmap rather than a hardware one.
    builder.bitmapConfig(Bitmap.Config.ARGB_8888)
    builder.allowHardware(false)
    builder.size(width, height)
    builder.precision(coil.size.Precision.INEXACT)
    builder.allowConversionToBitmap(true)
    builder.memoryCacheKey(cacheKey)
    builder.diskCacheKey(cacheKey)
    builder.crossfade(0)
    return builder.build()
}
