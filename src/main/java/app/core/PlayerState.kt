package app.core

import android.content.Context
import android.content.SharedPreferences

/**
 * The remote rescue key tracker MainActivity keeps (remoteKeyState, built lazily per activity):
 * MainActivity.dispatchKeyEvent counts navigation presses in [pressCount] (a run ends when presses
 * are more than 20 s apart, measured from [lastPressAt]), remembers in [pendingKeyCode] the key
 * whose press opened the prompt (its release is swallowed) and in [backHeld] a long Back that
 * opened it. The prompt never opens while [disabled] is set, nor before the time stored under
 * "remote_rescue_snoozed_until" in [store] (MainActivityAction 13 snoozes it for 30 days).
 *
 * [store] holds the "arvio_device_mode_cache" preferences, the file MainActivityAction 1 opens for
 * this tracker. [clock] is wall-clock time, since the snooze deadline is persisted.
 */
class PlayerState(val store: Store) {
    constructor(context: Context) : this(
        Store(context.applicationContext.getSharedPreferences("arvio_device_mode_cache", Context.MODE_PRIVATE))
    )

    /**
     * The preferences the tracker reads its snooze deadline from. MainActivityAction 1 builds it
     * empty (as app.discover.BubbleSystem) and sets [preferences] before handing it to the tracker.
     */
    class Store() {
        lateinit var preferences: SharedPreferences

        constructor(preferences: SharedPreferences) : this() {
            this.preferences = preferences
        }
    }

    val clock: () -> Long = { System.currentTimeMillis() }

    var pressCount: Int = 0

    var lastPressAt: Long = 0L

    var pendingKeyCode: Int? = null

    var backHeld: Boolean = false

    var disabled: Boolean = false

    /*
     * The same state under the names MainActivityAction 5 and 13 (the rescue prompt's dismiss and
     * snooze) write it by.
     */

    /** [disabled]: the prompt was dismissed and does not open again. */
    var dismissed: Boolean
        get() = disabled
        set(value) {
            disabled = value
        }

    /** [pendingKeyCode]: the key whose press opened the prompt. */
    var pendingPrompt: Int?
        get() = pendingKeyCode
        set(value) {
            pendingKeyCode = value
        }

    /** [pressCount]: the navigation presses counted towards opening the prompt. */
    var promptCount: Int
        get() = pressCount
        set(value) {
            pressCount = value
        }

    /** [pendingKeyCode], under the name MainActivityCollector 1 clears it by. */
    var pendingAction: Int?
        get() = pendingKeyCode
        set(value) {
            pendingKeyCode = value
        }

    /** [pressCount], under the name MainActivityCollector 1 resets it by. */
    var count: Int
        get() = pressCount
        set(value) {
            pressCount = value
        }

    /** [store]. */
    val preferenceStore: Store
        get() = store
}
