/*
 * Wraps an upstream flow and, on each collect, wraps the downstream collector in a ModeCollector
 * variant chosen by mode, or in a CollectionsFlowCollector for modes outside 0 to 8. Each collect
 * call starts a new collection of the upstream flow.
 */
package app.home

import app.ui.auth.ModeCollector
import com.zenvaria.tv.ui.screens.collections.CollectionsFlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that passes the upstream values through a collector chosen by [mode].
 */
class MappedFlow(val upstream: Flow<Any?>, val mode: Int) : Flow<Any?> {
    /**
     * The single-argument form always uses mode 1.
     */
    constructor(upstream: Flow<Any?>) : this(upstream, 1) {
        val characterType = CacheKeys3.cacheLock
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Modes 0 to 8 map to fixed ModeCollector indices, with mode 1 using its default
        // constructor; any other value reaches the else branch.
        when (mode) {
            0 -> upstream.collect(ModeCollector(collector, 3))
            1 -> {
                val characterType = CacheKeys3.cacheLock
                upstream.collect(ModeCollector(collector))
            }
            2 -> upstream.collect(ModeCollector(collector, 8))
            3 -> upstream.collect(ModeCollector(collector, 9))
            4 -> upstream.collect(ModeCollector(collector, 10))
            5 -> upstream.collect(ModeCollector(collector, 11))
            6 -> upstream.collect(ModeCollector(collector, 12))
            7 -> upstream.collect(ModeCollector(collector, 13))
            8 -> upstream.collect(ModeCollector(collector, 15))
            else -> {
                val ref = kotlin.jvm.internal.v_2()
                upstream.collect(CollectionsFlowCollector(ref, 13, collector))
            }
        }
    }
}
