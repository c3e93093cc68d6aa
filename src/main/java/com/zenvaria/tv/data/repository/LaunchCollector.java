/*
 * FlowCollector that, for each emitted value, hands a new SyncBlock for the captured
 * SyncRepository, together with the captured scope, to a helper and then returns Unit.
 */
package com.zenvaria.tv.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class LaunchCollector implements FlowCollector {
    final CoroutineScope $$this$launch;
    final SyncRepository this$0;

    public LaunchCollector(CoroutineScope coroutineScope, SyncRepository syncRepository) {
        this.$$this$launch = coroutineScope;
        this.this$0 = syncRepository;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ((Number) obj).intValue();
        wg.b0_2.w(this.$$this$launch, null, 0, new SyncBlock(this.this$0, null), 3);
        return Unit.INSTANCE;
    }
}
