/*
 * One-argument callback that unboxes a Boolean and forwards it, after all 31 captured values, to
 * CollectionUtils.applyScreenState, then returns vf.b0_2.a. Each field is written once in the
 * constructor and read only in b. The field order therefore has to match applyScreenState's
 * parameter order, with the Boolean always last.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ScreenStateUpdater implements lg.d_2 {
    /**
     * F$0 through F$30 line up with the first 31 parameters of applyScreenState. F$1, typed
     * io.sentry.y6_2, is only passed along here.
     */
    public final PlaybackController2 F$0;
    public final io.sentry.y6_2 F$1;
    /**
     * F$2 and F$3 are arrays held by reference, so any change to their elements, from either side,
     * is seen by both this object and its creator.
     */
    public final wg.d1_2[] F$2;
    public final vf.l_2[] F$3;
    public final lg.d_2 F$4;
    /**
     * F$5 is declared as LinkedHashMap, so its iteration follows insertion order, unlike the plain
     * Map fields F$6 and F$9.
     */
    public final LinkedHashMap F$5;
    public final Map F$6;
    public final List F$7;
    public final List F$8;
    public final Map F$9;
    public final q0.b1_2 F$10;
    public final q0.b1_2 F$11;
    public final q0.b1_2 F$12;
    public final q0.b1_2 F$13;
    public final q0.b1_2 F$14;
    public final q0.b1_2 F$15;
    public final q0.b1_2 F$16;
    public final q0.b1_2 F$17;
    public final q0.b1_2 F$18;
    public final q0.b1_2 F$19;
    public final q0.b1_2 F$20;
    public final q0.u0_2 F$21;
    public final q0.b1_2 F$22;
    public final q0.b1_2 F$23;
    public final q0.b1_2 F$24;
    public final q0.b1_2 F$25;
    public final q0.b1_2 F$26;
    public final q0.u0_2 F$27;
    public final q0.b1_2 F$28;
    /**
     * F$29 is the only q0.z0_2 field, and F$21 and F$27 are the only q0.u0_2 fields; every other
     * state field from F$10 to F$30 is q0.b1_2. Swapping two q0.b1_2 arguments still compiles and
     * silently misroutes state.
     */
    public final q0.z0_2 F$29;
    public final q0.b1_2 F$30;

    /**
     * No argument is checked or copied; each is stored in the field of the same position.
     */
    public ScreenStateUpdater(PlaybackController2 playbackController2, io.sentry.y6_2 sentryHandle, wg.d1_2[] jobs,
            vf.l_2[] pairs, lg.d_2 function1, LinkedHashMap linkedHashMap, Map map, List list, List list2, Map map2,
            q0.b1_2 mutableState, q0.b1_2 mutableState2, q0.b1_2 mutableState3, q0.b1_2 mutableState4,
            q0.b1_2 mutableState5, q0.b1_2 mutableState6, q0.b1_2 mutableState7, q0.b1_2 mutableState8,
            q0.b1_2 mutableState9, q0.b1_2 mutableState10, q0.b1_2 mutableState11, q0.u0_2 stateHolder,
            q0.b1_2 mutableState12, q0.b1_2 mutableState13, q0.b1_2 mutableState14, q0.b1_2 mutableState15,
            q0.b1_2 mutableState16, q0.u0_2 stateHolder2, q0.b1_2 mutableState17, q0.z0_2 mutableLongState,
            q0.b1_2 mutableState18) {
        this.F$0 = playbackController2;
        this.F$1 = sentryHandle;
        this.F$2 = jobs;
        this.F$3 = pairs;
        this.F$4 = function1;
        this.F$5 = linkedHashMap;
        this.F$6 = map;
        this.F$7 = list;
        this.F$8 = list2;
        this.F$9 = map2;
        this.F$10 = mutableState;
        this.F$11 = mutableState2;
        this.F$12 = mutableState3;
        this.F$13 = mutableState4;
        this.F$14 = mutableState5;
        this.F$15 = mutableState6;
        this.F$16 = mutableState7;
        this.F$17 = mutableState8;
        this.F$18 = mutableState9;
        this.F$19 = mutableState10;
        this.F$20 = mutableState11;
        this.F$21 = stateHolder;
        this.F$22 = mutableState12;
        this.F$23 = mutableState13;
        this.F$24 = mutableState14;
        this.F$25 = mutableState15;
        this.F$26 = mutableState16;
        this.F$27 = stateHolder2;
        this.F$28 = mutableState17;
        this.F$29 = mutableLongState;
        this.F$30 = mutableState18;
    }

    @Override
    public final Object b(Object obj) {
        // obj must be a non-null Boolean. A null fails on unboxing with NullPointerException, and
        // another type fails with ClassCastException, in both cases before applyScreenState runs.
        boolean booleanValue = (Boolean) obj;
        CollectionUtils.applyScreenState(this.F$0, this.F$1, this.F$2, this.F$3, this.F$4, this.F$5, this.F$6, this.F$7, this.F$8, this.F$9, this.F$10, this.F$11, this.F$12, this.F$13, this.F$14, this.F$15, this.F$16, this.F$17, this.F$18, this.F$19, this.F$20, this.F$21, this.F$22, this.F$23, this.F$24, this.F$25, this.F$26, this.F$27, this.F$28, this.F$29, this.F$30, booleanValue);
        return vf.b0_2.a;
    }
}
