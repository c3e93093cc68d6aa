/*
 * Undoes one composition effect when it is disposed. dispose reads kind and casts target and
 * argument to whatever that branch expects, so both must have been built for the same kind. Many
 * branches remove a listener, observer, callback or map entry that was registered with the same
 * pair of objects. Others release shared counters, sessions and caches. Kind 15 comes from the
 * secondary constructor and tears down the screen session. Several branches also clear global
 * flags in PlaybackFlags.
 */
package app.compose

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import app.device.DeviceOrientation
import app.memory.MemoryBudget
import app.playback.IoSaturationLab
import app.playback.PlayerController
import app.playback.PlayerScreenHost
import app.playback.PlayerSession
import app.playback.PlayerTracking
import app.playback.PreviewRetention
import app.playback.ScreenSession
import app.screens.OrientationLock
import app.screens.PlayerConnection
import app.playback2.PlayerSavedOrientation
import app.ui.DeviceType
import app.core.PlaybackFlags
import app.ui.ScreenWakeLock
import app.viewmodel.ScreenViewModel
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind picks the teardown. Kind 15 goes to disposeScreen, the listed kinds go to their own
 * branches in dispatch, and any other value falls to the reference-count branch at the end.
 */
class DisposableAction(
    val target: Any?,
    val kind: Int,
    val argument: Any?,
) : DisposableEffectResult {

    /**
     * Stores the callback array as target and the owner as argument under kind 15, so that
     * disposeScreen can later compare this owner with ScreenSession.owner.
     */
    constructor(owner: Any?, callbacks: Array<(Any?, Any?, Any?) -> Any?>) : this(callbacks, 15, owner)

    override fun dispose() {
        if (kind == 15) {
            disposeScreen()
            return
        }
        dispatch()
    }

    private fun disposeScreen() {
        val owner = argument
        @Suppress("UNCHECKED_CAST")
        ScreenSession.dispatch(target as Array<(Any?, Any?, Any?) -> Any?>, "screen_dispose", true, true)
        // The callbacks run before the lock is taken. The session is cleared only if this exact
        // owner still holds it, so disposing an older screen after a newer one took over leaves
        // the newer session and its active flag in place.
        synchronized(ScreenSession.lock) {
            if (ScreenSession.owner === owner) {
                ScreenSession.owner = null
                ScreenSession.ownerState = null
                PlaybackFlags.setScreenActive(false)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun dispatch() {
        when (kind) {
            // Kind 0 adds a key instead of removing anything; CacheFlushLambda later clears the
            // saved state for these keys.
            0 -> (target as ChannelResult).composedKeys.add(argument)
            1, 2, 3, 6, 17 -> (target as LifecycleOwner).lifecycle.removeObserver(argument as LifecycleObserver)
            4 -> {
                val state = target as MutableState<Any?>
                // This branch acts only when the state holds a value. A y.m_2 is built from that
                // value and passed to argument's b when argument is non-null. The state is then
                // reset to null, so a repeat dispose does nothing.
                val value = state.value as y.n_2?
                if (value != null) {
                    val exit = y.m_2(value)
                    val source = argument as y.l_2?
                    if (source != null) {
                        source.b(exit)
                    }
                    state.value = null
                }
            }
            5 -> {
                val activity = target as Activity?
                if (activity != null) {
                    // Release one orientation lock; the last release hands back the saved orientation.
                    val lock = OrientationLock.state
                    var saved: Any? = null
                    var count = lock.count
                    // A count of zero is left unchanged, so extra releases never drive it
                    // negative. Example: a count of 2 becomes 1 and nothing is restored. A count
                    // of 1 becomes 0, and the saved value is taken and cleared.
                    if (count != 0) {
                        count--
                        lock.count = count
                        if (count <= 0) {
                            saved = lock.value
                            lock.value = null
                        }
                    }
                    val savedOrientation = saved as PlayerSavedOrientation?
                    if (savedOrientation != null) {
                        val deviceType = (argument as State<*>).value as DeviceType
                        // The saved orientation is reused only if the device type has not changed.
                        // Otherwise the default orientation for the current device type is
                        // requested.
                        activity.requestedOrientation = if (deviceType == savedOrientation.deviceType) {
                            savedOrientation.orientation
                        } else {
                            DeviceOrientation.defaultFor(deviceType).orientation
                        }
                    }
                }
            }
            7 -> {
                val connections = target as Array<PlayerConnection?>
                // Emptying the slot after closing it means a second dispose finds null and skips
                // the close.
                connections[0]?.close()
                connections[0] = null
                val activity = argument as Activity?
                if (activity != null) {
                    ScreenWakeLock.release(activity)
                }
            }
            8 -> {
                val listener = argument as Player.Listener
                (target as ExoPlayer).removeListener(listener)
            }
            9 -> (target as k7.l_2).w.l(argument as l7.k_2)
            10 -> {
                // The list is read at dispose time, so the entries passed on are the current ones.
                for (entry in (target as State<List<k7.l_2>>).value) {
                    (argument as l7.i_2).b().b(entry)
                }
            }
            11 -> {
                val slot = (target as PlayerController).trackerSlot
                // The slot is cleared only if it still points at this tracker, so a tracker
                // installed later stays in place.
                if (slot.tracker === argument) {
                    slot.tracker = null
                }
            }
            12 -> {
                PlaybackFlags.setPlayerActive(false)
                (target as PlayerController).player.removeListener(argument as Player.Listener)
            }
            13 -> (target as PlayerController).player.removeAnalyticsListener(argument as AnalyticsListener)
            14 -> {
                val registry = (target as PlayerScreenHost).registry
                val player = argument as ExoPlayer
                var session: PlayerSession? = null
                // The player is marked released even if it has no session. A session that exists
                // is removed, flagged as released and loses its listener, all under the lock. Its
                // source is closed only after the lock is released.
                synchronized(registry.lock) {
                    registry.releasedPlayers[player] = true
                    val removed = registry.sessions.remove(player)
                    if (removed != null) {
                        removed.released = true
                        removed.listener = null
                        session = removed
                    }
                }
                session?.source?.close()
                PlayerTracking.forget(argument)
            }
            16 -> {
                PlaybackFlags.setBrowseActive(false)
                val viewModel = target as ScreenViewModel
                viewModel.setActive(false)
                viewModel.setVisible(false)
                val context = argument as Context
                // Release-candidate builds may start an IO load burst sized by a global setting.
                val burst: Int? = if ("1.0.709".contains("-rc")) {
                    val raw = runCatching {
                        Settings.Global.getString(context.contentResolver, "primehub_tv_io_saturation_lab")
                    }.getOrNull()
                    // A burst size comes only from a setting that parses as an integer from 1 to
                    // 200 after trimming. A missing, unreadable, non-numeric or out-of-range value
                    // gives null.
                    raw?.trim()?.toIntOrNull()?.takeIf { it in 1..200 }
                } else {
                    null
                }
                if (burst != null) {
                    val startedAt = SystemClock.elapsedRealtime()
                    for (i in 0 until burst) {
                        IoSaturationLab.scope.launch(Dispatchers.IO) { IoSaturationLab.runLoad() }
                    }
                    IoSaturationLab.scope.launch(Dispatchers.IO) { IoSaturationLab.report(startedAt) }
                }
            }
            18 -> {
                val retention = argument as PreviewRetention
                // If retention is off or a trim has been requested, the memory check is skipped
                // and both caches are dropped.
                if (retention.enabled && !retention.isTrimRequested()) {
                    var budget = MemoryBudget.limitBytes
                    var maxMemory = Long.MAX_VALUE
                    try {
                        maxMemory = Runtime.getRuntime().maxMemory()
                    } catch (e: Throwable) {
                    }
                    // A non-positive limit falls back to maxMemory; otherwise the smaller of the
                    // two is used. If maxMemory cannot be read, it stays Long.MAX_VALUE. Example:
                    // a limit of 0 with maxMemory 536870912 gives a budget of 536870912. With
                    // 300000000 bytes in use, the headroom is 236870912, which is at least
                    // 100663296, so the branch returns and the caches stay.
                    if (budget <= 0L) {
                        budget = maxMemory
                    } else if (maxMemory > 0L) {
                        budget = min(budget, maxMemory)
                    }
                    // If the memory in use cannot be read, it stays -1 and counts as 0 below, so
                    // the budget alone decides.
                    var used = -1L
                    try {
                        val runtime = Runtime.getRuntime()
                        used = runtime.totalMemory() - runtime.freeMemory()
                    } catch (e: Throwable) {
                    }
                    // Keep the caches while the heap still has ample headroom.
                    if (budget > 402653184L && budget - (if (used >= 0L) used else 0L) >= 100663296L) {
                        return
                    }
                }
                (target as ScreenViewModel).primaryCache = null
                (target as ScreenViewModel).secondaryCache = null
            }
            19 -> (target as u.i0_2).a.n(argument as u.f0_2)
            20 -> (target as u.f1_2).i.remove(argument as u.f1_2)
            21 -> {
                val parent = target as u.f1_2
                val value = (argument as u.z0_2).b.value as u.y0_2?
                if (value != null) {
                    val key = value.p
                    parent.h_2.remove(key)
                }
            }
            22 -> (target as u.f1_2).h_2.remove(argument as u.c1_2)
            23 -> {
                (target as Context).applicationContext.unregisterComponentCallbacks(argument as ComponentCallbacks)
            }
            else -> {
                val holder = target as z.a1_2
                // Only the call that drops t to zero passes the view with null to k3.w_2.u and
                // k3.f0_2.f and removes holder.u as its attach-state listener; earlier calls only
                // decrement.
                if (--holder.t == 0) {
                    val view = argument as View
                    k3.w_2.u(view, null)
                    k3.f0_2.f(view, null)
                    view.removeOnAttachStateChangeListener(holder.u)
                }
            }
        }
    }
}
