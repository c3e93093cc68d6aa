/*
 * Holds one cleanup action for a disposable effect. dispose runs the branch chosen by kind against
 * target, releasing players, audio effects, dialogs, popups, listeners or counters. The scope
 * given to the secondary constructor is not stored.
 */
package app.compose

import android.media.audiofx.AudioEffect
import android.media.audiofx.LoudnessEnhancer
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import app.cancellation.Cancellable
import app.channels.CloseableHandle
import app.components.ComponentState
import app.di.AppComponent
import app.livetv.PlaybackRecovery2
import app.livetv.QuickZapOverlayActions
import app.media.PlayerImpl
import app.observers.SnapshotObserverHolder
import app.playback2.PlaybackCacheHolder
import app.playback2.PlaybackProgressUpdater
import app.playback3.PlaybackScope
import app.playback3.StateHolder
import app.runtime.DisposableEffectResult
import app.runtime.DisposableEffectScope
import app.ui.auth.ScreenDefaults
import app.ui.auth.ScreenState
import app.ui2.LazyActionTask
import app.window.ComposeDialog
import app.window.ComposePopup
import java.util.concurrent.CopyOnWriteArrayList

class TaskRunnable(val kind: Int, val target: Any?) : DisposableEffectResult {

    constructor(scope: DisposableEffectScope, target: Any?, kind: Int) : this(kind, target)

    override fun dispose() {
        when (kind) {
            0 -> (target as ContentTypes).content = null
            // The pin count is read once before the loop, so release runs that many times even if
            // each call changes the count.
            1 -> (target as ActivityState)
                .pinsCount.getIntValue().let { n ->
                    repeat(n) { target.release() }
                }
            // Iterating a CopyOnWriteArrayList walks a snapshot, so cancellations that change the
            // list do not disturb the loop.
            2 -> for (job in (target as LazyActionTask).cancellables as CopyOnWriteArrayList<Cancellable>) {
                job.cancel()
            }
            3 -> ScreenDefaults.defaults.remove(target as ScreenState)
            4 -> (target as ComponentState).release()
            5 -> {
                val host = target as PlaybackProgressUpdater
                // The shared downloader is cleared only when it is still this host, so a later
                // registration is left in place.
                if (PlaybackCacheHolder.downloader === host) {
                    PlaybackCacheHolder.downloader = null
                }
            }
            6 -> {
                // Errors from disabling or releasing are caught and passed to c_2.l, so dispose
                // does not throw; kind 10 handles player release the same way.
                val effect: AudioEffect? = target as LoudnessEnhancer?
                try {
                    effect?.setEnabled(false)
                    effect?.release()
                } catch (t: Throwable) {
                    androidx.leanback.transition.c_2.l(t)
                }
            }
            7 -> (target as AppComponent).release()
            8 -> (target as PlaybackRecovery2).close()
            9 -> (target as CloseableHandle).close()
            10 -> {
                try {
                    ((target as ExoPlayer) as PlayerImpl).release()
                } catch (t: Throwable) {
                    androidx.leanback.transition.c_2.l(t)
                }
            }
            11 -> (target as (Any?) -> Any?)(false)
            12 -> (target as View).setOnKeyListener(null)
            13 -> (target as QuickZapOverlayActions).onFolderBackRegistered.invoke(null)
            14 -> {
                val dlg = target as ComposeDialog
                dlg.dismiss()
                dlg.dialogLayout.disposeComposition()
            }
            15 -> {
                val popup = target as ComposePopup
                // The composition is disposed before the view is removed synchronously from the
                // window manager.
                popup.disposeComposition()
                androidx.lifecycle.w0_2.m(popup, null)
                popup.windowManager.removeViewImmediate(popup)
            }
            16 -> (target as SnapshotObserverHolder).observer.stop()
            17 -> {
                val holder = target as StateHolder
                // The expanded flag guards the decrement, so a second dispose does not lower the
                // count again. An open count of 3 becomes 2, while 0 would give -1 and is clamped
                // to 0.
                if (holder.expanded) {
                    holder.expanded = false
                    // Decrements the open count without going below zero
                    val state2 = holder.host.openCount
                    val index = state2.getIntValue() - 1
                    state2.setIntValue(if (index < 0) 0 else index)
                }
            }
            18 -> (target as PlaybackScope).finish(true)
            else -> (target as ViewGroup?)?.setAccessibilityDelegate(null)
        }
    }
}
