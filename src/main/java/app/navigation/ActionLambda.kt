/*
 * Maps a fixed index to one small lambda body, so a single class can stand in for many navigation
 * and text-masking callbacks. Indices 0 to 23 configure navigation: the PopUpToBuilder cases set
 * inclusive or saveState, and the NavOptionsBuilder cases pop up to a named route, removing that
 * route too. Index 25 turns an anime id into a number, and 26 onward rewrite regex matches to hide
 * sensitive text. The caller must pass the input type that its index expects, or the cast throws
 * ClassCastException.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.zenvaria.tv.data.api.KitsuAnimeDetail

/**
 * The index is fixed at construction and picks the branch on every call.
 */
class ActionLambda(val index: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (index) {
            0 -> {
                val block = input as PopUpToBuilder
                block.saveState = true
            }
            1 -> {
                val block = input as NavOptionsBuilder
                // With inclusive set, the login entry itself is removed as well, so going back
                // cannot return to it.
                block.popUpTo("login") { inclusive = true }
            }
            2 -> {
                val block = input as PopUpToBuilder
                block.inclusive = true
            }
            3 -> {
                val block = input as NavOptionsBuilder
                block.popUpTo("home") { inclusive = true }
            }
            4 -> {
                val block = input as PopUpToBuilder
                block.inclusive = true
            }
            5 -> {
                val block = input as NavOptionsBuilder
                block.popUpTo("home") { inclusive = true }
            }
            6 -> {
                val block = input as PopUpToBuilder
                block.inclusive = true
            }
            7 -> {
                val block = input as NavOptionsBuilder
                block.popUpTo("profile_selection") { inclusive = true }
            }
            8 -> {
                val block = input as PopUpToBuilder
                block.inclusive = true
            }
            9 -> {
                val block = input as PopUpToBuilder
                block.inclusive = true
            }
            10 -> {
                val block = input as NavOptionsBuilder
                block.popUpTo("home") { inclusive = true }
            }
            11 -> {
                val block = input as NavOptionsBuilder
                block.popUpTo("home") { inclusive = true }
            }
            12 -> {
                val block = input as PopUpToBuilder
                block.inclusive = true
            }
            13 -> {
                val block = input as NavOptionsBuilder
                block.popUpTo("home") { inclusive = true }
            }
            14 -> {
                val block = input as PopUpToBuilder
                block.inclusive = true
            }
            15 -> {
                val block = input as NavOptionsBuilder
                block.popUpTo("home") { inclusive = true }
            }
            16 -> {
                val block = input as PopUpToBuilder
                block.inclusive = true
            }
            17 -> {
                val block = input as NavOptionsBuilder
                block.popUpTo("home") { inclusive = true }
            }
            18 -> {
                val block = input as PopUpToBuilder
                block.inclusive = true
            }
            19 -> {
                val block = input as NavOptionsBuilder
                // The route is the full placeholder template of the player destination, and
                // inclusive removes that entry as well.
                block.popUpTo("player/{mediaType}/{mediaId}?seasonNumber={seasonNumber}&episodeNumber={episodeNumber}&episodeRef={episodeRef}&imdbId={imdbId}&streamUrl={streamUrl}&sourceRef={sourceRef}&preferredAddonId={preferredAddonId}&preferredSourceName={preferredSourceName}&preferredBingeGroup={preferredBingeGroup}&startPositionMs={startPositionMs}&localizedTitle={localizedTitle}&originalTitle={originalTitle}&releaseYear={releaseYear}&contentRating={contentRating}&logoUrl={logoUrl}&backdropUrl={backdropUrl}&airDate={airDate}") { inclusive = true }
            }
            20 -> {
                val block = input as PopUpToBuilder
                block.inclusive = true
            }
            21 -> {
                val block = input as NavOptionsBuilder
                block.popUpTo("home") { inclusive = true }
            }
            22 -> {
                val block = input as PopUpToBuilder
                block.inclusive = true
            }
            23 -> {
                val block = input as PopUpToBuilder
                // This is the only branch that turns saveState off for the popped entries.
                block.saveState = false
            }
            24 -> {
                // The cast only checks the input type; nothing is used, so the call ends with
                // Unit.
                input as String
            }
            25 -> {
                val anime = input as KitsuAnimeDetail
                // Non-numeric ids give null rather than throwing, for example "12" gives 12 and
                // "abc" gives null.
                return anime.id.toIntOrNull()
            }
            26 -> {
                // Masks an e-mail address, keeping only its first letter and the top-level domain
                val match = input as MatchResult
                val e = match.value
                val atIdx = e.indexOf('@')
                val dotIdx = e.lastIndexOf('.')
                return if (atIdx > 0 && dotIdx > atIdx) "${e[0]}***@***.${e.substring(dotIdx + 1)}" else "[EMAIL]"
            }
            27 -> {
                // Keeps the first group and at most four leading characters of the second one
                val match = input as MatchResult
                val (scheme, host) = match.destructured
                // A second group of four characters or fewer keeps nothing, for example ("https",
                // "example.com") gives "https:exam***" and ("https", "abc") gives "https:***".
                return scheme + ":" + (if (host.length > 4) "${host.take(4)}***" else "***")
            }
            28 -> {
                val match = input as MatchResult
                // The match must have a first group; only that group's text is kept and the
                // matched value is dropped.
                val key = match.groupValues[1]
                return "$key=[REDACTED]"
            }
            else -> {
                val match = input as MatchResult
                val token = match.value
                // For example "abcdefghij" becomes "abcdefgh...", and tokens of eight characters
                // or fewer come back unchanged.
                return if (token.length > 8) "${token.take(8)}..." else token
            }
        }
        // The navigation branches and index 24 return nothing of their own and end here.
        return Unit
    }
}
