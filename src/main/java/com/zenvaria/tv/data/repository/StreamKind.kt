package com.zenvaria.tv.data.repository

/**
 * How a stream candidate was picked (Pick.kind). No class of this
 * name was in the tree; EpisodeConflictChecker shows the two constants, TITLE (the candidate's
 * parsed pairs contain the target) and TITLE_CONFLICT.
 */
enum class StreamKind {
    TITLE,
    TITLE_CONFLICT,
}
