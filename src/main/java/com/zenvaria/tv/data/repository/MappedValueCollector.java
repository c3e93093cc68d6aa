/*
 * A FlowCollector that turns each VodSourceLookupProgress into a ProgressiveVodSourceResult and
 * emits it to the downstream collector. The result carries the same sources, provider counts,
 * final flag and per-source progress.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedValueCollector implements FlowCollector {
    final FlowCollector downstream;

    public MappedValueCollector(FlowCollector collector) {
        downstream = collector;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        VodSourceLookupProgress progress = (VodSourceLookupProgress) value;
        Object outcome = downstream.emit(new ProgressiveVodSourceResult(progress.getSources(), progress.getCompletedProviders(),
                progress.getTotalProviders(), progress.isFinal(), progress.getSourceProgress()), continuation);
        // Returning the suspension marker lets the caller suspend; any other outcome means the
        // emit has finished, so Unit is returned.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.INSTANCE;
    }
}
