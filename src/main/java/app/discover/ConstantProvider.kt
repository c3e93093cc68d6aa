package app.discover

import android.os.SystemClock
import app.core.AppLogger
import app.dns.HttpClients
import java.util.concurrent.Callable

/**
 * Merged Function0 lambdas picked by [kind] (also a Callable: OverlayWindowHandler calls it).
 *
 * - 4: ZenvariaApplication's toast window proxy: a BadTokenException while adding a toast window
 *   is reported (logged) instead of crashing.
 * - 5: elapsed realtime, 6: used Java heap bytes, 7: the runtime's max heap: support.HeapGuard's
 *   clock and readings.
 * - 8: the HTTP client the image loader's artwork fetcher uses (app.core.UriFetcher), the app's
 *   default client (newImageLoader's).
 * - 10: the no-op callback (ScreenContent's onRefresh, the live TV jobs' completion check).
 *
 * Not written: 9 (RemoteRescueLoader's snapshotFlow block; which state it reads is not shown).
 */
class ConstantProvider(private val kind: Int) : () -> Any?, Callable<Any?> {
    override fun invoke(): Any? = when (kind) {
        4 -> {
            AppLogger.log("Toast", "janela do toast recusada (BadTokenException)", "warning")
            Unit
        }
        5 -> SystemClock.elapsedRealtime()
        6 -> Runtime.getRuntime().let { it.totalMemory() - it.freeMemory() }
        7 -> Runtime.getRuntime().maxMemory()
        8 -> HttpClients.getDefaultClient()
        10 -> Unit
        else -> throw IllegalStateException("ConstantProvider kind $kind is not written")
    }

    override fun call(): Any? = invoke()
}
