/*
 * Builds the body of a Compose DisposableEffect that keeps a CollectionsLifecycleObserver attached
 * to the given lifecycle owner while the effect is in composition. Each invoke makes a fresh
 * observer that receives all the focus, list-scroll and timing state passed in, registers it, and
 * returns a disposal handle that unregisters it. When Compose restarts the effect, the old handle
 * runs first, so observers are swapped rather than stacked.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.InputModeManager
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

class CollectionDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: CollectionsViewModel,
    private val railFocusRequester: FocusRequester,
    private val contentFocusRequester: FocusRequester,
    private val collectionId: String,
    private val inputModeManager: InputModeManager,
    private val restoringFocus: MutableState<Boolean>,
    private val focusedRailIndex: MutableState<Int>,
    private val focusedItemIndex: MutableState<Int>,
    private val pointerActionStartedAtMs: MutableState<Long>,
    private val pointerFocusBypassUntilMs: MutableState<Long>,
    private val lastPausedAtMs: MutableState<Long>,
    private val pendingRestore: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val railListState: LazyListState,
    private val mainListState: LazyListState,
    private val isTvDevice: Boolean
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The MutableState holders are passed as the same objects the caller holds, so any value
        // the observer writes to them is what the caller reads.
        val observer = CollectionsLifecycleObserver(
            lifecycleOwner, viewModel, railFocusRequester, contentFocusRequester, collectionId, inputModeManager,
            restoringFocus, focusedRailIndex, focusedItemIndex, pointerActionStartedAtMs, pointerFocusBypassUntilMs,
            lastPausedAtMs, pendingRestore, coroutineScope, railListState, mainListState, isTvDevice
        )
        lifecycleOwner.lifecycle.addObserver(observer)
        // The onDispose lambda captures this exact observer instance, so only the observer added
        // by this call is removed.
        return scope.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
