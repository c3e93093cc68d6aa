package app.livetv

/**
 * The part of the live TV screen that holds the D-pad focus: the top bar, the category list, the
 * channel list or the programme guide (EPG). The screen keeps it in a MutableState
 * (PlayerScreen, ValueSetter, ChannelSwitchHandler); focus arriving while the category list is
 * active moves it to the channel list (playback2.CallbackLambda), a channel switch moves it to the
 * guide, TopbarModeSetter to the top bar, and a new PlayerSettings starts on the category list.
 *
 * Guess: the declaration order (screen order, top to guide). KeyEventHandler3.kt names the
 * sections Overlay, Categories, Browser, Channels and ChannelRail, names that appear nowhere else:
 * that file stays out until it is pointed at these.
 */
enum class ScreenSection {
    TOPBAR,
    CATEGORY_LIST,
    CHANNEL_LIST,
    EPG
}
