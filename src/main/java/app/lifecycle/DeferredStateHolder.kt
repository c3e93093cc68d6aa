/*
 * Routes enabled and active state changes to a worker handler, and arms a one-second main-looper
 * task for any change where the two are not both true. The first constructor picks the delegate by
 * kind, r_2 for kind 2 and l_2 otherwise. It builds one handler on the given looper and one on the
 * main looper through clock.a. The second constructor sets kind 0 and stores a context, a name and
 * a callback in the same three fields.
 */
package app.lifecycle

import android.content.Context
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean
import app.holder.l_2
import app.holder.r_2
import app.dns.t_2
import app.replay.d0_2
import app.replay.f0_2
import app.replay.j0_2
import app.replay.k0

/**
 * For kinds 1 and 2, holds a lock with its worker and main-thread handlers and posts state
 * updates to the worker handler. For kind 0, holds a context, a name and a callback.
 */
class DeferredStateHolder {
    @JvmField
    val kind: Int

    @JvmField
    val delegate: Any?

    @JvmField
    val workHandler: Any?

    @JvmField
    val mainHandler: Any?

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var active: Boolean = false

    constructor(context: Context, looper: Looper?, clock: d0_2, kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                delegate = r_2(context.applicationContext, 22)
                workHandler = clock.a(looper, null)
                mainHandler = clock.a(Looper.getMainLooper(), null)
            }
            else -> {
                delegate = l_2(22, context.applicationContext)
                workHandler = clock.a(looper, null)
                mainHandler = clock.a(Looper.getMainLooper(), null)
            }
        }
    }

    fun postUpdate(enabled: Boolean, active: Boolean) {
        // Requires a holder built by the first constructor; on a kind 0 holder workHandler is a
        // String, and this cast throws.
        val handler = workHandler as f0_2
        // When both are true, only j0_2 is posted. Any other pair arms the 1000 ms main-looper
        // task before queuing k0.
        if (enabled && active) {
            handler.e(j0_2(this, enabled, active, 0))
            return
        }
        // The flag is shared between the delayed main-thread task and the worker task.
        val pending = AtomicBoolean(true)
        val timeout = t_2(this, 4, pending)
        (mainHandler as f0_2).a.postDelayed(timeout, 1000L)
        handler.e(k0(this, pending, enabled, active, 0))
    }

    /**
     * Follows the same flow as postUpdate, but tags its tasks with 1 instead of 0 and builds the
     * timeout with 6 instead of 4.
     */
    fun postAlternateUpdate(enabled: Boolean, active: Boolean) {
        val handler = workHandler as f0_2
        if (enabled && active) {
            handler.e(j0_2(this, enabled, active, 1))
            return
        }
        // The flag is shared between the delayed main-thread task and the worker task.
        val pending = AtomicBoolean(true)
        val timeout = t_2(this, 6, pending)
        (mainHandler as f0_2).a.postDelayed(timeout, 1000L)
        handler.e(k0(this, pending, enabled, active, 1))
    }

    fun setActive(active: Boolean) {
        // Only kind 1 uses postUpdate. Trace: with enabled set and active false, setActive(true)
        // posts j0_2 at once, and a second setActive(true) posts nothing because the value did not
        // change.
        when (kind) {
            1 -> {
                if (this.active != active) {
                    this.active = active
                    if (enabled) {
                        postUpdate(true, active)
                    }
                }
            }
            else -> {
                if (this.active != active) {
                    this.active = active
                    if (enabled) {
                        postAlternateUpdate(true, active)
                    }
                }
            }
        }
    }

    constructor(context: Context?, name: String?, callback: a1.f0_2, enabled: Boolean, active: Boolean) {
        kind = 0
        delegate = context
        workHandler = name
        mainHandler = callback
        this.enabled = enabled
        this.active = active
    }
}
