package ui

/**
 * Where a key press came from, as MainActivity.dispatchKeyEvent tells them apart: a [REMOTE] (any
 * input device without an alphabetic keyboard) or a [KEYBOARD] (an alphabetic keyboard, or no
 * device). A keyboard needs three navigation presses before the remote rescue prompt opens, a
 * remote one; Enter counts as navigation only from a remote.
 */
enum class RemoteKeySource {
    REMOTE,
    KEYBOARD,
}
