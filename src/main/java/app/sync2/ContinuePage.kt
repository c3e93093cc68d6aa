/*
 * One page of mirror items, plus an optional cursor for the next page.
 */
package app.sync2

data class UserSyncContinuePage(
    val items: List<UserSyncMirrorItem>,
    val nextCursor: String?
)
