package app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import app.core.ArtCacheManager

/**
 * R8-merged Function0 lambdas of ZenvariaApplication (passed as [app]), picked by [tag]; built
 * by ZenvariaApplication (`lazy(ApplicationCallback(this, n))` and hook fields).
 *
 * Written tags (bodies shown by the fields they initialize):
 * - 1: highMemoryDevice. Guess: not a low-RAM device and ActivityManager.memoryClass above 384 MB,
 *   the NORMAL tier of app.core.ArtCacheManager's memory tiers.
 * - 2: lowRamDevice: ActivityManager.isLowRamDevice.
 * - 4: UriFetcher's asset loader, which ArtworkFetcher reads as its disk cache: the art disk cache
 *   of app.core.ArtCacheManager (getDiskCache, "panel_art_cache").
 *
 * Not written (body not shown at the call site, type or neighbours): 0 (StreamResolverHooks
 * callback), 5 (ErrorReportHooks.enabledCheck), 6 (source content
 * marks changed), 7 (PlaybackSourceHooks callback). They throw.
 */
class ApplicationCallback(private val app: Application, private val tag: Int) : () -> Any {
    override fun invoke(): Any = when (tag) {
        1 -> {
            val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            manager != null && !manager.isLowRamDevice && manager.memoryClass > 384
        }
        2 -> {
            val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            manager?.isLowRamDevice == true
        }
        4 -> ArtCacheManager.primary.getDiskCache(app)
        else -> throw IllegalStateException("ApplicationCallback tag $tag is not written")
    }
}
