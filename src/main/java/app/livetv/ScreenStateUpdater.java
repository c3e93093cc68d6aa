package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Captures 31 values and forwards them to CollectionUtils.applyScreenState, with the Boolean
 * argument of invoke appended last. The state holders are kept by reference, so each call receives the
 * same objects rather than copies taken at construction time.
 */
public final class ScreenStateUpdater implements kotlin.jvm.functions.Function1 {
    public final PlaybackController2 F$0;
    public final io.sentry.y6_2 F$1;
    public final kotlinx.coroutines.Job[] F$2;
    public final kotlin.Pair[] F$3;
    public final kotlin.jvm.functions.Function1 F$4;
    public final LinkedHashMap F$5;
    public final Map F$6;
    public final List F$7;
    public final List F$8;
    public final Map F$9;
    public final androidx.compose.runtime.MutableState F$10;
    public final androidx.compose.runtime.MutableState F$11;
    public final androidx.compose.runtime.MutableState F$12;
    public final androidx.compose.runtime.MutableState F$13;
    public final androidx.compose.runtime.MutableState F$14;
    public final androidx.compose.runtime.MutableState F$15;
    public final androidx.compose.runtime.MutableState F$16;
    public final androidx.compose.runtime.MutableState F$17;
    public final androidx.compose.runtime.MutableState F$18;
    public final androidx.compose.runtime.MutableState F$19;
    public final androidx.compose.runtime.MutableState F$20;
    public final androidx.compose.runtime.MutableState F$21;
    public final androidx.compose.runtime.MutableState F$22;
    public final androidx.compose.runtime.MutableState F$23;
    public final androidx.compose.runtime.MutableState F$24;
    public final androidx.compose.runtime.MutableState F$25;
    public final androidx.compose.runtime.MutableState F$26;
    public final androidx.compose.runtime.MutableState F$27;
    public final androidx.compose.runtime.MutableState F$28;
    public final androidx.compose.runtime.MutableLongState F$29;
    public final androidx.compose.runtime.MutableState F$30;

    /**
     * The parameters are stored into F$0..F$30 in declaration order, and invoke passes the fields back
     * out by that same position. Reordering, adding or removing a parameter therefore needs the
     * matching change in the field list, in the assignments and in the applyScreenState call, or
     * values land in the wrong slots. Nothing here checks the holders for null.
     */
    public ScreenStateUpdater(PlaybackController2 playbackController2, io.sentry.y6_2 sentryHandle, kotlinx.coroutines.Job[] jobs,
            kotlin.Pair[] pairs, kotlin.jvm.functions.Function1 function1, LinkedHashMap linkedHashMap, Map map, List list, List list2, Map map2,
            androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4,
            androidx.compose.runtime.MutableState mutableState5, androidx.compose.runtime.MutableState mutableState6, androidx.compose.runtime.MutableState mutableState7, androidx.compose.runtime.MutableState mutableState8,
            androidx.compose.runtime.MutableState mutableState9, androidx.compose.runtime.MutableState mutableState10, androidx.compose.runtime.MutableState mutableState11, androidx.compose.runtime.MutableState stateHolder,
            androidx.compose.runtime.MutableState mutableState12, androidx.compose.runtime.MutableState mutableState13, androidx.compose.runtime.MutableState mutableState14, androidx.compose.runtime.MutableState mutableState15,
            androidx.compose.runtime.MutableState mutableState16, androidx.compose.runtime.MutableState stateHolder2, androidx.compose.runtime.MutableState mutableState17, androidx.compose.runtime.MutableLongState mutableLongState,
            androidx.compose.runtime.MutableState mutableState18) {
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
    public final Object invoke(Object obj) {
        // obj must be a non-null Boolean. Unboxing null throws NullPointerException, and other
        // types throw ClassCastException.
        boolean booleanValue = (Boolean) obj;
        // The flag goes last, after all 31 captured values, to match applyScreenState's parameter
        // order.
        CollectionUtils.applyScreenState(this.F$0, this.F$1, this.F$2, this.F$3, this.F$4, this.F$5, this.F$6, this.F$7, this.F$8, this.F$9, this.F$10, this.F$11, this.F$12, this.F$13, this.F$14, this.F$15, this.F$16, this.F$17, this.F$18, this.F$19, this.F$20, this.F$21, this.F$22, this.F$23, this.F$24, this.F$25, this.F$26, this.F$27, this.F$28, this.F$29, this.F$30, booleanValue);
        return kotlin.Unit.INSTANCE;
    }
}
