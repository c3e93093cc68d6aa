package app.playback3

/**
 * The kind of placeholder row the loading skeleton draws (SkeletonLayouts.skeletonRow): CAST rows draw
 * skeletonScreen cards, EPISODE rows wide cards, POSTER rows poster cards; the details skeleton lays out an
 * EPISODE row (series), a CAST row and a POSTER row. UiActionHandler passes one to TabItemContent.
 *
 * Written from those uses; no twin in the tree. Declaration order follows skeletonRow's
 * `when` (nothing reads an ordinal). skeletonRow's `when` also has an `else` branch: further entries may have
 * existed; none is named anywhere, so none is written.
 */
enum class SkeletonSection {
    CAST,
    EPISODE,
    POSTER,
}
