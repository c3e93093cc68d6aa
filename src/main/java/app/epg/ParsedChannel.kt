package app.epg

/**
 * Pairs a LiveChannel with its parsed Group, both stored as given.
 */
class ParsedChannel(
    channel: LiveChannel,
    parsed: Group,
) {
    val channel = channel
    val parsed = parsed

    /** The channel (StreamNameParser.rankGroups' name for it). */
    val source: LiveChannel
        get() = channel
}
