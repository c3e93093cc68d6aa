package app.core

/**
 * Parses episode tokens. [kitsuPattern] matches a whole "kitsu:<id>:<episode>" token
 * (AnimeIdResolver.resolveIdentity: group 1 the Kitsu id, group 2 the episode; tokens are tested
 * with startsWith("kitsu:", ignoreCase = true) beside it, so the prefix is matched without case).
 * Written from that caller; the exact pattern is a guess (digits only).
 * extractEpisodeNumbers (EpisodeConflictChecker: season/episode pairs parsed from a stream title)
 * is not written: which title forms it accepts is shown nowhere.
 */
object EpisodeParser {
    @JvmField
    val kitsuPattern = Regex("kitsu:(\\d+):(\\d+)", RegexOption.IGNORE_CASE)
}
