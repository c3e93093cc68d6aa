package app.startup;

import app.playback2.FlowOperators;

public final class AppComponent implements CachedProfile, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.internal.GeneratedComponent {
    public AppComponent(AppComponent2 moduleA, ComponentHolder moduleB) {
        this.moduleA = moduleA;
        this.moduleB = moduleB;
    }

    // Keys are ViewModel class names, each mapped to TRUE.
    public final dagger.internal.LazyClassKeyMap a() {
        // Twelve keys are added below, matching the size of 12 given here and to the builder.
        // Adding a key means raising both numbers.
        com.google.common.collect.ImmutableMap.Builder mapBuilder = com.google.common.collect.ImmutableMap.builderWithExpectedSize(12);
        Boolean bl = Boolean.TRUE;
        mapBuilder.put("da.q0", bl);
        mapBuilder.put("com.zenvaria.tv.ui.screens.collections.j3", bl);
        mapBuilder.put("ea.qa", bl);
        mapBuilder.put("ga.n8", bl);
        mapBuilder.put("u9.m0", bl);
        mapBuilder.put("ha.h0", bl);
        int initFlag = FlowOperators.INIT_FLAG;
        mapBuilder.put("ia.ue", bl);
        mapBuilder.put("ka.b3", bl);
        mapBuilder.put("la.x4", bl);
        mapBuilder.put("ma.qb", bl);
        mapBuilder.put("ra.e", bl);
        mapBuilder.put("na.i2", bl);
        // The builder is finished only after all twelve entries are added, and its result becomes
        // the keys handed to dagger.internal.LazyClassKeyMap.
        com.google.common.collect.ImmutableMap keys = mapBuilder.buildOrThrow();
        return new dagger.internal.LazyClassKeyMap(0, keys);
    }

    public final AppComponent2 moduleA;
    public final ComponentHolder moduleB;

}
