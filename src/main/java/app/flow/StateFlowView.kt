package app.flow

import kotlinx.coroutines.flow.StateFlow

/**
 * A read-only view of a state flow: the app's static flag holders (app.core.ForegroundState,
 * app.core.PlaybackFlags) keep a MutableStateFlow and hand out `new StateFlowView(flow)`, which
 * readers collect (CollectFlowContinuation), wait on (SyncFlushLoop's `first`) or read through
 * [flow] (DelayedFlagReset: `secondaryFlowProvider.flow.value`). It is what
 * `MutableStateFlow.asStateFlow()` gives; written from those callers.
 */
class StateFlowView<T>(@JvmField val flow: StateFlow<T>) : StateFlow<T> by flow
