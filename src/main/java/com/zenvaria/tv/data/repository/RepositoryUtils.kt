package com.zenvaria.tv.data.repository

/**
 * Base type of a request-throttle decision: app/dns ThrottleRegistry.resolve(key) returns one of its three
 * subclasses - EmptyBuffer (no wait pending), Wait(millis) (wait up to 2 s, then proceed) and
 * RefuseRequest(remainingMillis) (refuse for longer waits). The subclasses carry all the data; the base has
 * no instance members (Java subclasses `extends RepositoryUtils` with an implicit no-arg constructor).
 *
 * The same name is also used by callers as an R8 outline holder of
 * static helpers; those that are the companion members of StringResources were pointed there.
 * continueWatchingNeedsEnrichment is the top-level one of ContinueWatchingItem.kt (its companion member below).
 * isNonHlsHttpUrl and buildIntroKey are StringResources' companion members (their bodies are that out
 * file's), written here because app/home CacheMaintenance and RecordIntroAccessJob call them under this name;
 * once StringResources is built these should delegate to it.
 * The rest (hasAnyChannel, attachProgramTitles, localizedString,
 * executePost, copyOf, blockedIcon, ModalSheetWithDefaults) are not determined by their calls and are left
 * out.
 */
abstract class RepositoryUtils {
    companion object {
        /**
         * The server clock minus the local one, in ms: app/sync3 BootstrapLoader and FetchWithEtag set it
         * from a response's Date header, and app/seasonal ClockSyncLoop and ExpiryRefreshLoop add it to
         * System.currentTimeMillis() to tell the server's time. 0 (the local clock) until a server date is seen.
         */
        @Volatile
        @JvmField
        var cacheTimestamp: Long = 0

        /** The top-level [continueWatchingNeedsEnrichment] under the outline holder's name (app/home ContinueWatchingNeedsEnrichment). */
        @JvmStatic
        fun continueWatchingNeedsEnrichment(item: ContinueWatchingItem): Boolean =
            com.zenvaria.tv.data.repository.continueWatchingNeedsEnrichment(item)

        /**
         * True for an http or https URL (scheme case-insensitive) with no HLS marker (".m3u8", "/hls/",
         * "format=hls", "type=hls", matched lower-cased); false at once when [blankToFalse]. app/home
         * CacheMaintenance.recordIntroAccess records only such URLs (StringResources' body).
         */
        @JvmStatic
        fun isNonHlsHttpUrl(url: String, blankToFalse: Boolean): Boolean {
            if (blankToFalse) return false
            val trimmed = url.trim()
            if (!trimmed.startsWith("https://", true) && !trimmed.startsWith("http://", true)) return false
            val lower = trimmed.lowercase(java.util.Locale.US)
            return !lower.contains(".m3u8") && !lower.contains("/hls/") && !lower.contains("format=hls") &&
                !lower.contains("type=hls")
        }

        /**
         * The intro cache's key of [url]: "home_collection_intro_v1_" and the SHA-256 of the trimmed UTF-8
         * URL, each byte as two hex digits (StringResources' body; its HexByteLambda stands nowhere: app/home
         * MarkIntroSeenJob builds the same key with "%02x"). app/home CacheMaintenance keys its metadata by it.
         */
        @JvmStatic
        fun buildIntroKey(url: String): String {
            val digest = java.security.MessageDigest.getInstance("SHA-256")
            return "home_collection_intro_v1_" +
                digest.digest(url.trim().toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        }
    }
}
