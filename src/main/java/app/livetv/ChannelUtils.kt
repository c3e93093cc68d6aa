/*
 * Draws a rounded channel badge and supplies the image loaders used for channel logos. The badge
 * always starts by showing text initials and, when logos are enabled and a URL exists, loads the
 * logo over them; a successful load hides the initials and an error brings them back. Non-low
 * tiers share one loader held in ChannelLogoLoaderCache, which is only read or replaced under a
 * lock on that object. The clear function empties that shared loader's memory cache. A low-tier
 * composition instead owns a private loader and shuts it down when the composition leaves.
 */
package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.imageLoader
import coil.memory.MemoryCache
import app.ui.image.ImageRequest
import coil.size.Precision

// Whether channel logos are loaded at all
val LogoSlot = staticCompositionLocalOf { true }

// Low-memory mode: smaller logo bitmaps, no hardware bitmaps
val NameSlot = staticCompositionLocalOf { false }

// Optional image loader override for channel logos
val ImageSlot = staticCompositionLocalOf<ImageLoader?> { null }

@Composable
fun ChannelBadge(
    channel: EnrichedChannel,
    size: Dp,
    modifier: Modifier = Modifier,
    logoPadding: Dp? = null,
) {
    // Examples: "BBC One" gives "BO", "CNN" gives "CN", and a blank name or one made only of
    // symbols such as "- -" gives "??", because words without a letter or digit are dropped.
    val text = channel.channel.name.trim()
    val initials = if (text.isEmpty()) "??" else {
        val words = text.split(Regex("\\s+")).filter { w -> w.any { it.isLetterOrDigit() } }
        when (words.size) {
            0 -> "??"
            1 -> words[0].take(2).uppercase()
            else -> "${words[0].first()}${words[1].first()}".uppercase()
        }
    }
    // One of three initials styles, picked from the first character of the name
    val variant = (channel.channel.name.firstOrNull()?.code ?: 0) % 3
    val context = LocalContext.current
    val density = LocalDensity.current
    val imageUrl = channel.channel.logoUrl
    val lowMemory = NameSlot.current
    val showLogo = LogoSlot.current && !imageUrl.isNullOrBlank()
    // Keyed on the URL and showLogo, so a new logo starts with the initials visible until its load
    // succeeds.
    var showInitials by remember(imageUrl, showLogo) { mutableStateOf(true) }
    // The logo background is used whenever a logo will be tried, even while the initials are still
    // showing.
    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(size / 5.5f))
            .background(if (showLogo) LiveTvColors.LogoBackground else channel.backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        if (showInitials) {
            // The variant is taken from the untrimmed name: "A" has code 65, and 65 % 3 is 2,
            // which selects the else style; an empty name gives variant 0.
            when (variant) {
                0 -> Text(
                    text = initials,
                    style = LiveTvTypography.Badge.copy(
                        color = channel.textColor,
                        fontSize = (0.34f * size.value).sp,
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = 0.sp,
                    ),
                )
                1 -> Text(
                    text = initials,
                    style = LiveTvTypography.Badge.copy(
                        color = channel.textColor,
                        fontSize = (0.32f * size.value).sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.sp,
                    ),
                )
                else -> Text(
                    text = initials,
                    style = LiveTvTypography.Badge.copy(
                        color = channel.textColor,
                        fontSize = (0.33f * size.value).sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.sp,
                    ),
                )
            }
            // Example: a 44dp badge gives a 2dp bar, and a 66dp badge gives a 3dp bar.
            if (variant == 0) {
                Box(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .height((size / 22f).coerceAtLeast(2.dp))
                        .fillMaxWidth(0.6f)
                        .background(LiveTvColors.Accent)
                )
            }
        }
        if (showLogo) {
            val request = remember(imageUrl, size, density, lowMemory) {
                // Example: 48dp at density 3 gives 144px, which low-memory mode cuts to 96; a zero
                // size is raised to 1px.
                var px = with(density) { size.roundToPx() }
                if (px < 1) {
                    px = 1
                }
                // Low-memory devices decode logos at 96px at most
                if (lowMemory && px > 96) {
                    px = 96
                }
                // The size is part of both cache keys, so each logo URL is cached once per decoded
                // pixel size.
                ImageRequest.Builder(context)
                    .data(imageUrl)
                    .size(px, px)
                    .precision(Precision.INEXACT)
                    .allowHardware(!lowMemory)
                    .crossfade(0)
                    .memoryCacheKey("$imageUrl|${px}x$px")
                    .diskCacheKey("$imageUrl|${px}x$px")
                    .build()
            }
            // Example of the default padding: 42dp gives 6dp, 21dp is raised to 4dp and 70dp is
            // cut to 8dp.
            AsyncImage(
                model = request,
                contentDescription = null,
                imageLoader = ImageSlot.current ?: context.imageLoader,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(logoPadding ?: (size.value / 7f).coerceIn(4f, 8f).dp),
                onSuccess = { showInitials = false },
                onError = { showInitials = true },
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * Clears only the shared loader and does nothing when it has not been built yet.
 */
fun clearChannelLogoCache() {
    synchronized(ChannelLogoLoaderCache) {
        ChannelLogoLoaderCache.loader?.memoryCache?.clear()
    }
}

@Composable
fun rememberChannelImageLoader(profile: PerformanceProfile): ImageLoader {
    val applicationContext = LocalContext.current.applicationContext
    // Every composition on a non-low tier with the same budget gets the same loader instance.
    if (profile.tier != PerformanceTier.LOW) {
        // Shared loader, rebuilt only when the memory cache budget changes
        return remember(applicationContext, profile.imageCacheBytes) {
            val cacheBytes = profile.imageCacheBytes
            synchronized(ChannelLogoLoaderCache) {
                val current = ChannelLogoLoaderCache.loader
                // When the budget differs, the old shared loader is shut down and replaced by a
                // copy of the app's loader that has a memory cache of the new size.
                if (current != null && ChannelLogoLoaderCache.cacheBytes == cacheBytes) {
                    current
                } else {
                    current?.shutdown()
                    val loader = applicationContext.imageLoader.newBuilder()
                        .memoryCache(MemoryCache.Builder(applicationContext).maxSizeBytes(cacheBytes).build())
                        .build()
                    ChannelLogoLoaderCache.loader = loader
                    ChannelLogoLoaderCache.cacheBytes = cacheBytes
                    loader
                }
            }
        }
    }
    // Low-tier devices get their own loader that lives only as long as this composition
    val loader = remember(applicationContext, profile.imageCacheBytes) {
        applicationContext.imageLoader.newBuilder()
            .memoryCache(MemoryCache.Builder(applicationContext).maxSizeBytes(profile.imageCacheBytes).build())
            .build()
    }
    // Shutting the loader down when the composition leaves ends this private loader and its cache.
    DisposableEffect(loader) {
        onDispose { loader.shutdown() }
    }
    return loader
}
