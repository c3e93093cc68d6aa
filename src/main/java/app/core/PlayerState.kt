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

    /** The preferences the tracker reads its snooze deadline from. */
    class Store(val preferences: SharedPreferences)

    val clock: () -> Long = { System.currentTimeMillis() }

    var pressCount: Int = 0

    var lastPressAt: Long = 0L

    var pendingKeyCode: Int? = null

    var backHeld: Boolean = false

    var disabled: Boolean = false
}
