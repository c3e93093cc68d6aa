package app.sync3

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The channel to the other PrimeHub app ("com.primehubtv.tv"), which shares its device key
 * through its "com.primehubtv.tv.sessao" provider. Missing class, written from
 * DeviceIdentityStore.resolvePeerIdentity and SessionGuard (out of the build), whose
 * getAppLastUpdate, callSessionProvider and fetchKeyFromPeer do the same: the other app counts
 * only when its provider belongs to it and it is signed like this app; it is asked for "chave"
 * on a daemon thread ("ChaveDoOutroApp") that is not stopped when the wait ends.
 */
object PeerAppChannel {

    private const val PEER_PACKAGE = "com.primehubtv.tv"
    private const val PEER_AUTHORITY = "$PEER_PACKAGE.sessao"

    /**
     * The other app's last update time, the stamp DeviceIdentityStore keeps as
     * "outro_app_respondeu"; null when it is not installed, not the matching official app, or the
     * lookup fails.
     */
    fun lastResponseAt(context: Context): Long? =
        runCatching {
            if (!isOfficialAppInstalled(context)) return null
            context.packageManager.getPackageInfo(PEER_PACKAGE, 0).lastUpdateTime
        }.getOrNull()

    /** Asks the other app for its key, waiting at most [timeoutMs]. */
    suspend fun request(context: Context, timeoutMs: Long): PeerReply {
        if (!isOfficialAppInstalled(context)) return PeerReply.NoReply
        val answer = CompletableDeferred<PeerReply>()
        val thread = Thread({ answer.complete(ask(context)) }, "ChaveDoOutroApp")
        thread.isDaemon = true
        thread.start()
        return withTimeoutOrNull(timeoutMs) { answer.await() } ?: PeerReply.NoReply
    }

    private fun ask(context: Context): PeerReply =
        try {
            val client = context.contentResolver.acquireUnstableContentProviderClient(PEER_AUTHORITY)
            val bundle = client?.use { it.call("chave", null, null) }
            val key = bundle?.getString("chave")?.trim()
            if (bundle == null) {
                PeerReply.NoReply
            } else if (key.isNullOrEmpty()) {
                PeerReply.NoKey
            } else {
                // Only a key the other app read from the shared file counts as a trusted chain.
                Key2(PrimeHubStoredKey(key, bundle.getString("origem") == "arquivo"))
            }
        } catch (_: Exception) {
            PeerReply.Failed
        }

    private fun isOfficialAppInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        val info = runCatching { packageManager.resolveContentProvider(PEER_AUTHORITY, 0) }.getOrNull()
        if (info == null || info.packageName != PEER_PACKAGE) return false
        return packageManager.checkSignatures(context.packageName, info.packageName) ==
            PackageManager.SIGNATURE_MATCH
    }
}
