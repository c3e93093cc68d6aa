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
    }
}
