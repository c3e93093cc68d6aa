package app.livetv

/**
 * Genre of a live channel as the channel classifier gives it (ChannelTraits.genre,
 * EnrichedChannel.genre). The live TV genre filters compare against it: ChannelPredicate kinds 0-4
 * (Series, News, Kids, Docs, Music) and app/sync ChannelPredicates kinds 28 and the default
 * (Sports, Movies); ProgramMatcher matches a search query against the lower-cased constant name.
 *
 * Joined: ChannelTraits named the same type `Genre` (ChannelPredicate compares
 * `traitsOf(channel).genre` with ChannelGenre constants, ChannelPredicates with Genre ones), so it
 * now names this fuller name. Only the constants the callers name are written; their order is a
 * guess (nothing reads an ordinal).
 */
enum class ChannelGenre {
    Series,
    News,
    Kids,
    Docs,
    Music,
    Sports,
    Movies,
}
