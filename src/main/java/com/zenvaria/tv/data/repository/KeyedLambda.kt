/*
 * Implements seven unrelated single-argument callbacks in one function class: per-addon stream
 * fetching, async stream item loading, a layered rectangle draw, an episode list, a float progress
 * update, a fullscreen landscape effect and a keep-screen-on effect. The two effect bodies
 * register an onDispose that undoes what they changed. The keep-screen-on body shares per-window
 * counts in KeepScreenOnManager under its lock, so several instances can hold one window's flag
 * together.
 */
package com.zenvaria.tv.data.repository

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.view.View
import android.view.WindowManager
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.Stream2
import display.KeepScreenOnManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// One class serves several lambdas: caseIndex picks the body, first, flag and second hold its captures
class KeyedLambda(
    val flag: Boolean,
    val first: Any?,
    val second: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {
    /**
     * Builds a case 3 instance, with the episode list in first, the selection callback in second
     * and episodeSelected as flag.
     */
    constructor(seasonEpisodes: List<Episode>, episodeSelected: Boolean, onEpisodeSelected: (Episode) -> Unit) : this(
        episodeSelected,
        seasonEpisodes,
        onEpisodeSelected,
        3
    )

    /**
     * Builds a case 1 instance, with the repository in first and the scope in second, matching the
     * casts in that case.
     */
    constructor(scope: CoroutineScope, repo: StreamRepository, flag: Boolean) : this(flag, repo, scope, 1)

    /**
     * Casts p1 and the captures by caseIndex. Any caseIndex outside 0 to 5 falls to the
     * keep-screen-on body, and a capture of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val provider = p1 as Addon
                // Returns whatever the repository's per-addon stream call returns, passing flag,
                // the repository and the second capture along with the addon.
                StreamRepository.streamsFromAddon(
                    flag,
                    first as StreamRepository,
                    second as kotlin.jvm.internal.w_2,
                    provider
                )
            }

            1 -> {
                val plugin = p1 as Stream2
                val repo = first as StreamRepository
                (second as CoroutineScope).async {
                    StreamItemCoroutine(repo, plugin, flag)()
                }
            }

            2 -> {
                val drawScope = p1 as DrawScope
                // When flag is set, the first brush fills the whole area before the second, so the
                // second is painted on top of it.
                if (flag) {
                    drawScope.drawRect(first as Brush)
                }
                drawScope.drawRect(second as Brush)
                Unit
            }

            3 -> {
                val lazyListScope = p1 as LazyListScope
                val seasonEpisodes = first as List<Episode>
                val onEpisodeSelected = second as (Episode) -> Unit
                // Keys each row by episode id so Compose keeps item state with its episode when
                // the list changes. Duplicate ids in one list make the lazy list throw.
                lazyListScope.items(
                    items = seasonEpisodes,
                    key = { episode -> episode.id }
                ) { episode ->
                    EpisodeCard(episode, flag, onEpisodeSelected)
                }
                Unit
            }

            4 -> {
                val it = p1 as Float
                val progress = first as MutableFloatState
                progress.floatValue = it
                // When flag is set, the dragging state in second is also reset to false after the
                // new value is stored.
                if (flag) {
                    val youtubeDragging = second as MutableState<Boolean>
                    youtubeDragging.value = false
                }
                Unit
            }

            5 -> {
                val scope = p1 as DisposableEffectScope
                // Changes the window only when flag is set and the State in second is currently
                // true. Otherwise an empty disposer is registered, so the effect still returns a
                // result.
                if (flag && (second as State<Boolean>).value) {
                    val activity = first as Activity?
                    val originalOrientation =
                        activity?.requestedOrientation
                    activity?.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    val window = activity?.window
                    if (window != null) {
                        val controller = WindowCompat.getInsetsController(window, window.decorView)
                        controller.hide(WindowInsetsCompat.Type.systemBars())
                        // With the bars hidden, a swipe shows them briefly instead of leaving them
                        // shown.
                        controller.systemBarsBehavior =
                            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }
                    // Restores the orientation and shows the system bars again when the effect
                    // leaves composition or its keys change.
                    scope.onDispose {
                        if (originalOrientation != null) {
                            activity?.requestedOrientation = originalOrientation
                        }
                        if (window != null) {
                            WindowCompat.getInsetsController(window, window.decorView)
                                .show(WindowInsetsCompat.Type.systemBars())
                        }
                    }
                } else {
                    scope.onDispose { }
                }
            }

            else -> {
                val context = first as Context
                val view = second as View
                val scope = p1 as DisposableEffectScope
                // When flag is false, registers an empty disposer and leaves the view and window
                // untouched.
                if (!flag) return scope.onDispose { }
                // Walks the ContextWrapper chain from the captured context until an Activity is
                // found. A context with no Activity underneath gives null, and then only the view
                // setting is changed.
                val activity = generateSequence(context) { c -> (c as? ContextWrapper)?.baseContext }
                    .filterIsInstance<Activity>()
                    .firstOrNull()
                // Saved so that dispose restores the view's own earlier setting rather than
                // forcing false.
                val originalKeepScreenOn = view.keepScreenOn
                val window = activity?.window
                view.keepScreenOn = true
                if (window != null) {
                    // Reference count per window so the flag is only added by the first holder
                    synchronized(KeepScreenOnManager.lock) {
                        val counts = KeepScreenOnManager.windowCounts
                        // For example, two effects on one window take the count from 0 to 1, which
                        // adds the flag, and then from 1 to 2, which makes no window call.
                        val count = counts[window] ?: 0
                        if (count == 0) {
                            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        }
                        counts[window] = count + 1
                    }
                }
                scope.onDispose {
                    view.keepScreenOn = originalKeepScreenOn
                    if (window != null) {
                        synchronized(KeepScreenOnManager.lock) {
                            val counts = KeepScreenOnManager.windowCounts
                            // A missing entry is read as 1, so it drops to 0 and clears the flag.
                            // Continuing the example, the first dispose takes 2 to 1 and keeps the
                            // flag, and the second takes 1 to 0, removes the entry and clears the
                            // flag.
                            val count = (counts[window] ?: 1) - 1
                            if (count <= 0) {
                                counts.remove(window)
                                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            } else {
                                counts[window] = count
                            }
                        }
                    }
                }
            }
        }
    }
}
