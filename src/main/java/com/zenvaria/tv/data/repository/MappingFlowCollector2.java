/*
 * Wraps a downstream FlowCollector and turns each VodSourceLookupProgress into a
 * ProgressiveVodSourceResult carrying the same sources, completed and total provider counts, final
 * flag and per-source progress.
 */
package com.zenvaria.tv.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MappingFlowCollector2 implements FlowCollector {
  final FlowCollector $$this$flow;

  public MappingFlowCollector2(FlowCollector downstream) {
    this.$$this$flow = downstream;
  }

  @Override
  public final Object emit(Object value, Continuation continuation) {
    VodSourceLookupProgress progress = (VodSourceLookupProgress) value;
    Object emitted = this.$$this$flow.emit(new ProgressiveVodSourceResult(progress.getSources(), progress.getCompletedProviders(), progress.getTotalProviders(), progress.isFinal(), progress.getSourceProgress()), continuation);
    // Passes the downstream suspension marker up so this emit suspends too; otherwise it reports
    // completion with Unit.
    if(emitted == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return emitted;
    } else {
      return Unit.INSTANCE;
    }
  }
}
