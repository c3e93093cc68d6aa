/*
 * A Flow that wraps an upstream flow: collecting it collects the upstream through a
 * DefaultStringFlowCollector built around the downstream collector and the ProfileManager.
 */
package com.zenvaria.tv.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnsafeTransformCollector2 implements Flow {
    final Flow $this_unsafeTransform;
    final ProfileManager this$0;

    public UnsafeTransformCollector2(Flow $receiver, ProfileManager profileManager) {
        this.$this_unsafeTransform = $receiver;
        this.this$0 = profileManager;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object invoke = this.$this_unsafeTransform.collect(new DefaultStringFlowCollector(collector, this.this$0), continuation);
        // If the upstream collect suspends, COROUTINE_SUSPENDED must be passed up unchanged so the
        // caller suspends too; any other completion is reported as Unit.
        return invoke == CoroutineSingletons.COROUTINE_SUSPENDED ? invoke : Unit.INSTANCE;
    }
}
