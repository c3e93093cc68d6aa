package app.details

/**
 * The section of the details screen that holds the focus (the TV remote moves between them): the
 * action buttons, the episode row, the season row, cast, reviews, similar titles, the collection
 * row and the production companies. PlayerKeyHandler moves the focus between them,
 * FocusScrollAnimator scrolls the list to the focused section's row, CastReviewItem and the row
 * builders mark the selected card of their section.
 *
 * No class of this name stood in app.details (the
 * com.zenvaria.tv.data.repository.ContentType of the tree is a timeout holder, not this).
 * Constant order: the order every `when` over it lists the cases in (PlayerKeyHandler), which
 * FocusScrollAnimator's ordinal switch confirms for the first three (0-2 scroll to the top).
 */
enum class ContentType {
    BUTTONS,
    EPISODES,
    SEASONS,
    CAST,
    REVIEWS,
    SIMILAR,
    COLLECTION,
    PRODUCTION,
}
