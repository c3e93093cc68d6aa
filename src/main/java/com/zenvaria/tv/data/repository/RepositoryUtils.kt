package com.zenvaria.tv.data.repository

import java.security.MessageDigest
import java.util.Locale

/**
 * Base type of a request-throttle decision: app/dns ThrottleRegistry.resolve(key) returns one of its three
 * subclasses - EmptyBuffer (no wait pending), Wait(millis) (wait up to 2 s, then proceed) and
 * RefuseRequest(remainingMillis) (refuse for longer waits). The subclasses carry all the data; the base has
 * no instance members (Java subclasses `extends RepositoryUtils` with an implicit no-arg constructor).
 *
 * The same name is also used by callers as an R8 outline holder of
 * static helpers; those that are the companion members of StringResources were pointed there.
 * The rest (continueWatchingNeedsEnrichment, hasAnyChannel, attachProgramTitles, localizedString,
 * executePost, copyOf, blockedIcon, ModalSheetWithDefaults) are not determined by their calls and are left
 * out. isNonHlsHttpUrl and buildIntroKey, which app/home CacheMaintenance and RecordIntroAccessJob call here,
 * are in the companion below (their bodies are StringResources' companion members of the same names).
 */
abstract class RepositoryUtils {
    companion object {
        /** Called by app/home CacheMaintenance.recordIntroAccess and recordIntroAccessJob: true for an http or https URL (scheme case-insensitive) that carries no HLS marker; when blankToFalse is true, false without looking at url. */
        @JvmStatic
        fun isNonHlsHttpUrl(url: String, blankToFalse: Boolean): Boolean {
            if (blankToFalse) return false
            val trimmed = url.trim()
            if (!trimmed.startsWith("https://", true) && !trimmed.startsWith("http://", true)) return false
            // Markers are matched on the lowercased URL, so ".M3U8" is caught as well.
            val str = trimmed.lowercase(Locale.US)
            return !str.contains(".m3u8", false) && !str.contains("/hls/", false) &&
                !str.contains("format=hls", false) && !str.contains("type=hls", false)
        }

        /** Called by app/home CacheMaintenance.recordIntroAccess and recordIntroAccessJob: a fixed prefix plus the lowercase hex SHA-256 of the trimmed UTF-8 URL, so the same URL always yields the same key. */
        @JvmStatic
        fun buildIntroKey(url: String): String {
            val digest = MessageDigest.getInstance("SHA-256")
            return "home_collection_intro_v1_" + digest.digest(url.trim().toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        }
    }
}
