package app.livetv

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Live playback helpers the live TV screen calls by this name (ProcessTag, NetworkStateCallback).
 */
object LivePlaybackHelper {
    /**
     * The active network's class in the words the health stores keep (ChannelHealthStore,
     * StreamHealthStore: wifi, ethernet, cellular, vpn, offline, other): "offline" with no active
     * network (LiveTvStateSupplier reads that word as no network), else the first transport in the
     * order app.diagnostics.CrashReporter checks them.
     */
    @JvmStatic
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "offline"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "offline"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
            else -> "other"
        }
    }

    /** Runs [block], its value or failure as a [Result]: ResolvedValueCoroutine and PlaybackFailureJob read a failure as null (getOrNull); SuspendContinuation is its frame. */
    @JvmStatic
    @JvmName("awaitResult")
    suspend fun <T> awaitResult(block: suspend () -> T): Result<T> = runCatching { block() }
}
