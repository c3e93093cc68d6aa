package app.settings

/**
 * How a settings source dialog takes its input: by searching, or by typing a URL by hand. Its one
 * caller, app.playback2.ResetStateAction (modes 8/10 write [Search], 9/11 [ManualUrl] into the
 * dialog's mode state), shows these two constants; nothing else reads them. Not the discover
 * screen's app.discover.SearchMode (SEARCH_INPUT, RECENTS, RESULTS ...). Guess: the order.
 */
enum class SearchMode {
    Search,
    ManualUrl,
}
