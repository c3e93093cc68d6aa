package app.settings

/**
 * Which pane of the settings screen holds the focus: the section list or a section's content.
 * Its users (InitialSelectionJob sets CONTENT after applying a preferred choice, ProfileSelectionFixer
 * sets SECTION after resetting the selection, SeekToSectionCoroutine scrolls the section list only
 * while SECTION, ScrollToPageLambda acts only while CONTENT) show these two constants. Not the live TV
 * screen's app.livetv.ContentSection. Guess: the order.
 */
enum class ContentSection {
    SECTION,
    CONTENT,
}
