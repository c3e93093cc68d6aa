package app.details

import app.playback2.LanguageResolver
import com.zenvaria.tv.data.model.Stream2

abstract class ReleaseTags {
    /**
     * releaseTagPattern needs a non-alphanumeric character, or nothing, on both sides. It matches
     * only lowercase, so "web.dl" matches but "WEB-DL" needs lowercasing first.
     */
    companion object {
        /** Tags de release (WEB-DL, WEBRip, BluRay, BDRip, BRRip, REMUX) como termo isolado. */
        @JvmField
        val releaseTagPattern: Regex = Regex("(?<![a-z0-9])(?:web[ ._-]?dl|web[ ._-]?rip|blu[ ._-]?ray|bd[ ._-]?rip|br[ ._-]?rip|bd[ ._-]?remux|remux)(?![a-z0-9])")

        // true se a lista tem ao menos 1 stream e TODAS passam em isLocalAudio.
        @JvmStatic
        fun allStreamsMatch(streams: List<Stream2>): Boolean {
            // Without this guard, all() would return true for an empty list.
            if (streams.isEmpty()) return false
            return streams.all { LanguageResolver.isLocalAudio(it) }
        }
    }
}
