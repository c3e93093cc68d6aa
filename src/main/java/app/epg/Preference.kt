package app.epg

/**
 * The stream quality preference a playlist request is built for (PlaylistRequest.preference, which
 * is always AUTO; StreamNameParser.rankGroups takes one). AUTO is the only constant any caller
 * names; others are not shown and are not invented.
 */
enum class Preference {
    AUTO,
    // StreamNameParser.score ranks variants for these four.
    QUALITY,
    BALANCED,
    DATA_SAVER,
    ALWAYS_LOWEST,
}
