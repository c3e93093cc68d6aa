/*
 * Wraps an upstream value and a payload and chooses how to collect them from kind. Kinds 0–3 and 6
 * wrap the collector in SettingsSyncCollector, each with its own code. Kind 4 routes upstream
 * errors to the payload handler, kind 7 combines two flows with the payload function, and any
 * unknown kind runs combineTransform over an array of flows. upstream and payload are cast
 * according to kind, so a mismatched pair fails with ClassCastException when collected.
 */
package app.playback2

import app.startup.ProfileLoadContinuation
import com.zenvaria.tv.data.repository.SettingsSyncMerger
import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform

/** A flow whose collection strategy is selected by [kind]. */
class FlowWrapper(val upstream: Any?, val kind: Int, val payload: Any?) : Flow<Any?> {

    /**
     * Builds a kind 7 wrapper, and only the first two flows of the array are ever combined.
     */
    constructor(flows: Array<Flow<Any?>>, transform: suspend (Any?, Any?) -> Any?) : this(flows, 7, transform)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (upstream as Flow<Any?>).collect(SettingsSyncCollector(collector, 4, payload))
            1 -> (upstream as Flow<Any?>).collect(SettingsSyncCollector(collector, 9, payload))
            2 -> (upstream as Flow<Any?>).collect(SettingsSyncCollector(collector, 10, payload))
            3 -> (upstream as FlowWrapper).collect(SettingsSyncCollector(collector, 11, payload))
            // The handler runs with the downstream collector as its receiver, so it can emit
            // fallback values after an error.
            4 -> (upstream as Flow<Any?>)
                .catch { error -> (payload as suspend FlowCollector<Any?>.(Throwable) -> Unit).invoke(collector, error) }
                .collect(collector)
            5 -> {
                val flag = Ref.BooleanRef()
                (upstream as Flow<Any?>).collect(ah.j0_2(flag, collector, payload as zg.d1_2))
            }
            6 -> (upstream as Flow<Any?>).collect(SettingsSyncCollector(collector, 16, payload))
            7 -> {
                val flows = upstream as Array<Flow<Any?>>
                combine(flows[0], flows[1], payload as suspend (Any?, Any?) -> Any?).collect(collector)
            }
            else -> combineTransform(
                *(upstream as Array<Flow<Any?>>),
                transform = ProfileLoadContinuation(payload as SettingsSyncMerger),
            ).collect(collector)
        }
    }
}
