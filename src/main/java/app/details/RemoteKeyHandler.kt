/*
 * Acts as a key-event handler whose behaviour is chosen by an integer mode. Each mode matches
 * certain keys, runs the callback on a match, and returns whether the event was consumed. Most
 * modes react only to KeyDown. Mode 9 reacts to KeyUp, and mode 10 consumes both phases. Outside
 * modes 6 and 7, the callback is force-unwrapped, so a null callback throws as soon as that mode
 * matches.
 */
package app.details

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class RemoteKeyHandler(private val mode: Int, private val callback: (() -> Unit)?) : (KeyEvent) -> Boolean {
    override operator fun invoke(event: KeyEvent): Boolean {
        // Modes 0, 1, 2, 13 and every unlisted value behave identically: Back or Escape on press.
        when (mode) {
            0 -> {
                // Because && short-circuits, a non-KeyDown event never reaches the key test or the
                // callback. also runs the callback only when the key matched and returns the
                // boolean unchanged.
                return event.type == KeyEventType.KeyDown &&
                    (event.key == Key.Back || event.key == Key.Escape).also {
                        if (it) {
                            callback!!()
                        }
                    }
            }
            1 -> {
                return event.type == KeyEventType.KeyDown &&
                    (event.key == Key.Back || event.key == Key.Escape).also {
                        if (it) {
                            callback!!()
                        }
                    }
            }
            2 -> {
                return event.type == KeyEventType.KeyDown &&
                    (event.key == Key.Back || event.key == Key.Escape).also {
                        if (it) {
                            callback!!()
                        }
                    }
            }
            // Modes 3, 8 and 12 are identical and handle Enter or DirectionCenter on press.
            3 -> {
                return event.type == KeyEventType.KeyDown &&
                    (event.key == Key.Enter || event.key == Key.DirectionCenter).also {
                        if (it) {
                            callback!!()
                        }
                    }
            }
            // Back, Escape, Enter and DirectionCenter are all consumed and all run the same
            // callback.
            4 -> {
                return if (event.type == KeyEventType.KeyDown) {
                    when {
                        event.key == Key.Back -> {
                            callback!!()
                            true
                        }
                        event.key == Key.Escape -> {
                            callback!!()
                            true
                        }
                        event.key == Key.Enter ||
                            event.key == Key.DirectionCenter -> {
                            callback!!()
                            true
                        }
                        else -> false
                    }
                } else {
                    false
                }
            }
            // repeatCount == 0 drops auto-repeat events from a held key, so the callback fires
            // once per physical press.
            5 -> {
                return event.type == KeyEventType.KeyDown &&
                    event.nativeKeyEvent.repeatCount == 0 &&
                    (event.key == Key.DirectionCenter || event.key == Key.Enter).also {
                        if (it) {
                            callback!!()
                        }
                    }
            }
            // Left is consumed only when a callback exists. With a null callback the event is left
            // unconsumed, and let { true } turns the Unit result into true.
            6 -> {
                return event.type == KeyEventType.KeyDown &&
                    event.key == Key.DirectionLeft &&
                    callback != null &&
                    callback.invoke().let { true }
            }
            // Left is always consumed on press, even with a null callback, in which case nothing
            // is invoked.
            7 -> {
                return event.type == KeyEventType.KeyDown &&
                    event.key == Key.DirectionLeft &&
                    true.also {
                        callback?.invoke()
                    }
            }
            8 -> {
                return event.type == KeyEventType.KeyDown &&
                    (event.key == Key.DirectionCenter || event.key == Key.Enter).also {
                        if (it) {
                            callback!!()
                        }
                    }
            }
            9 -> {
                // Fires on key release rather than key press
                return event.type == KeyEventType.KeyUp &&
                    (event.key == Key.DirectionCenter || event.key == Key.Enter).also {
                        if (it) {
                            callback!!()
                        }
                    }
            }
            10 -> {
                // Back or Escape is consumed for every event type, so the release is not passed
                // on, but the callback runs only on press.
                return if (event.key == Key.Back || event.key == Key.Escape) {
                    if (event.type == KeyEventType.KeyDown) {
                        callback!!()
                    }
                    true
                } else {
                    false
                }
            }
            11 -> {
                // Only Back is matched here, not Escape.
                return event.type == KeyEventType.KeyDown &&
                    event.key == Key.Back &&
                    true.also {
                        callback!!()
                    }
            }
            12 -> {
                return event.type == KeyEventType.KeyDown &&
                    (event.key == Key.DirectionCenter || event.key == Key.Enter).also {
                        if (it) {
                            callback!!()
                        }
                    }
            }
            13 -> {
                return event.type == KeyEventType.KeyDown &&
                    (event.key == Key.Back || event.key == Key.Escape).also {
                        if (it) {
                            callback!!()
                        }
                    }
            }
            else -> {
                return event.type == KeyEventType.KeyDown &&
                    (event.key == Key.Back || event.key == Key.Escape).also {
                        if (it) {
                            callback!!()
                        }
                    }
            }
        }
    }
}
