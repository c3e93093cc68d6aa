package app.playback3

/*
 * The focus indication under the names its other users build it by, with the same (colour,
 * show-ring) arguments: [ThemedFocusStyle] (MainScreenRoot's TV focus ring).
 */

/** The interface mode picker's option indication (UiModeDialogs): a ring only when asked for. */
typealias FocusBorderIndication = ThemedFocusStyle

/** The navigation bar's shared item indication (NavigationBar): press/hover dimming, no ring. */
typealias HighlightIndication = ThemedFocusStyle
