/*
 * Decides whether a key event is consumed while the player settings menu is up: true consumes the
 * event and false passes it on. Each key code goes through KeyCodeMapper and is tested against
 * named key sets. One pair of sets fires `$onToggle` on a completed press, tracked through the
 * controller's shared pressStarted flag.
 */
package app.livetv

// Key handler while the player settings menu is shown.
private class KeyEventHandler6(
    private val `$showPlayerSettings`: Boolean,
    private val `$SubscribeBackupKeySetD`: Boolean,
    private val `$controller`: LiveTvTuningController,
    private val `$onToggle`: () -> Unit
) : Function1<KeyEventWrapper, Any> {

    override fun invoke(receiver: KeyEventWrapper): Any {
        receiver.nativeKeyEvent.let { keyEvent ->
            val menu = `$controller`.currentMenu()
            // Outside this condition every key passes through; when the backup flag is set, keys
            // are handled only while the menu's dismissal is pending.
            if (`$showPlayerSettings` && menu != null && (!`$SubscribeBackupKeySetD` || menu.menuDismissalPending)) {
                return if (KeyCodes.matches(KeyCodeMapper.fromAndroid(keyEvent.keyCode), KeyCodes.keySetC) ||
                    KeyCodes.matches(KeyCodeMapper.fromAndroid(keyEvent.keyCode), KeyCodes.keySetD)
                ) {
                    false
                } else if (KeyCodes.matches(KeyCodeMapper.fromAndroid(keyEvent.keyCode), KeyCodes.keySetE) ||
                    KeyCodes.matches(KeyCodeMapper.fromAndroid(keyEvent.keyCode), KeyCodes.keySetF)
                ) {
                    true
                } else if (KeyCodes.matches(KeyCodeMapper.fromAndroid(keyEvent.keyCode), KeyCodes.keySetG) ||
                    KeyCodes.matches(KeyCodeMapper.fromAndroid(keyEvent.keyCode), KeyCodes.keySetV)
                ) {
                    val action = keyEvent.action
                    val repeatCount: Int = keyEvent.repeatCount
                    var pending = false
                    // A press only counts when its first key-down was seen before the key-up.
                    when (action) {
                        // Android ACTION_DOWN: only the first down (repeatCount 0) arms the press,
                        // so holding the key does not re-arm it.
                        0 -> {
                            if (repeatCount == 0) {
                                `$controller`.pressStarted = true
                            }
                        }
                        // ACTION_UP reads and clears the flag, so a key-up with no armed down
                        // fires nothing, and each armed press toggles at most once.
                        1 -> {
                            pending = `$controller`.pressStarted
                            `$controller`.pressStarted = false
                        }
                    }
                    if (pending) {
                        `$onToggle`()
                    }
                    true
                } else {
                    false
                }
            }
            return false
        }
    }
}
