package app.home

/**
 * A part of an item's extra details that a [Plan] turns on or off: the details, the logo, the
 * rating and the trailer (Plan.isFeatureEnabled covers every value with one flag each;
 * ElapsedTimeCoroutine and FocusCounter key their timing caches by it).
 * Guess: the declaration order, taken from Plan's fields.
 */
enum class ChannelFilter {
    DETAILS,
    LOGO,
    RATING,
    TRAILER,
}
