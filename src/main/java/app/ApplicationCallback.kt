package app

import android.app.ActivityManager
import android.app.Application
import android.content.Context

/**
 * R8-merged Function0 lambdas of ZenvariaApplication (passed as [app]), picked by [tag]; built
 * by ZenvariaApplication (`lazy(ApplicationCallback(this, n))` and hook fields).
 *
 * Written tags (bodies shown by the fields they initialize):
 * - 1: highMemoryDevice. Guess: not a low-RAM device and ActivityManager.memoryClass above 384 MB,
 *   the NORMAL tier of app.core.ArtCacheManager's memory tiers.
 * - 2: lowRamDevice: ActivityManager.isLowRamDevice.
 *
 * Not written (body not shown at the call site, type or neighbours): 0 (StreamResolverHooks
 * callback), 4 (UriFetcher asset loader), 5 (ErrorReportHooks.enabledCheck), 6 (source content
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
        else -> throw IllegalStateException("ApplicationCallback tag $tag is not written")
    }
}
