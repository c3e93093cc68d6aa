/*
 * Holds the two component objects given at construction. Its method a builds a fixed collection of
 * twelve class-name keys and wraps it in sf.c_2 with 0 as the first argument.
 */
package app.startup;

import app.playback2.FlowOperators;

public final class AppComponent implements CachedProfile, of.a_2, of.f_2, rf.a_2 {
    public AppComponent(AppComponent2 moduleA, ComponentHolder moduleB) {
        this.moduleA = moduleA;
        this.moduleB = moduleB;
    }

    // Keys are ViewModel class names, each mapped to TRUE.
    public final sf.c_2 a() {
        // The 12 here matches the number of mapBuilder.L calls below, so adding or removing a key
        // leaves them out of step unless both 12s change with it.
        ad.s_2.d(12, "expectedSize");
        a1.f0_2 mapBuilder = new a1.f0_2(12);
        Boolean bl = Boolean.TRUE;
        mapBuilder.L("da.q0", bl);
        mapBuilder.L("com.zenvaria.tv.ui.screens.collections.j3", bl);
        mapBuilder.L("ea.qa", bl);
        mapBuilder.L("ga.n8", bl);
        mapBuilder.L("u9.m0", bl);
        mapBuilder.L("ha.h0", bl);
        int initFlag = FlowOperators.INIT_FLAG;
        mapBuilder.L("ia.ue", bl);
        mapBuilder.L("ka.b3", bl);
        mapBuilder.L("la.x4", bl);
        mapBuilder.L("ma.qb", bl);
        mapBuilder.L("ra.e", bl);
        mapBuilder.L("na.i2", bl);
        ad.x1_2 keys = mapBuilder.f(true);
        return new sf.c_2(0, keys);
    }

    public final AppComponent2 moduleA;
    public final ComponentHolder moduleB;

}
