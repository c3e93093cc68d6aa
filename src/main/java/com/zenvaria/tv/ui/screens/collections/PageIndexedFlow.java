/*
 * Flow that collects an upstream flow through a ProfileSettingFlow, which wraps the downstream
 * collector together with the profile and an index chosen by variant. Each collect makes one
 * upstream collect. It returns the suspension marker when upstream suspends and Unit otherwise.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.Profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PageIndexedFlow implements Flow {
    public final int variant;
    public final Flow upstream;
    public final Profile profile;

    public PageIndexedFlow(Flow upstream, Profile profile, int variant) {
        this.variant = variant;
        this.upstream = upstream;
        this.profile = profile;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Variants 0, 1 and 2 pass their own value as the index. Every other variant, including a
        // negative one, passes 3, so a variant of 7 behaves like 3.
        switch (variant) {
            case 0: {
                Object collect = this.upstream.collect(new ProfileSettingFlow(flowCollector, this.profile, 0), continuation);
                // COROUTINE_SUSPENDED is returned as is so the caller suspends; any other upstream
                // result is replaced by Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            case 1: {
                Object collect2 = this.upstream.collect(new ProfileSettingFlow(flowCollector, this.profile, 1), continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
            }
            case 2: {
                Object collect3 = this.upstream.collect(new ProfileSettingFlow(flowCollector, this.profile, 2), continuation);
                return collect3 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect3 : Unit.INSTANCE;
            }
            default: {
                Object collect4 = this.upstream.collect(new ProfileSettingFlow(flowCollector, this.profile, 3), continuation);
                return collect4 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect4 : Unit.INSTANCE;
            }
        }
    }
}
