package app.flow

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Flow helpers called from Java as statics (app.core.ForegroundState, app.core.PlaybackFlags)
 * and from Kotlin (app.dns.NetworkMonitor). Each wraps the kotlinx.coroutines factory of the same
 * job: createStateFlow / createState make a MutableStateFlow holding the given initial value.
 * Written from those callers. NetworkMonitor's `toFlow(callbackFlow(...))`
 * is not written: what it does to the flow (buffering, conflation, sharing ...) is shown nowhere.
 */
object FlowUtils {
    @JvmStatic
    fun <T> createStateFlow(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    @JvmStatic
    fun <T> createState(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
