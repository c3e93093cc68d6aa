package app.livetv;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import app.sync.TvViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds 58 captured values and hands them all to PlayerKeyActions.handle when invoke() runs. The state
 * holders are kept by reference, so handle receives the same objects, not copies made at
 * construction.
 */
public final class PlayerInitializer implements kotlin.jvm.functions.Function0 {
    public final PlaybackState F$0;
    public final boolean F$1;
    public final androidx.compose.runtime.MutableState F$2;
    public final androidx.compose.runtime.MutableLongState F$3;
    public final androidx.compose.runtime.MutableState F$4;
    public final kotlinx.coroutines.Job[] F$5;
    public final long[] F$6;
    public final androidx.compose.runtime.MutableState F$7;
    public final androidx.compose.runtime.MutableLongState F$8;
    public final kotlinx.coroutines.Job[] F$9;
    public final kotlin.Pair[] F$10;
    public final kotlin.jvm.functions.Function1 F$11;
    public final LinkedHashMap F$12;
    public final Map F$13;
    public final List F$14;
    public final List F$15;
    public final Map F$16;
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
    public final androidx.compose.runtime.MutableState F$29;
    public final androidx.compose.runtime.MutableState F$30;
    public final androidx.compose.runtime.MutableState F$31;
    public final androidx.compose.runtime.MutableState F$32;
    public final androidx.compose.runtime.MutableState F$33;
    public final androidx.compose.runtime.MutableState F$34;
    public final androidx.compose.runtime.MutableState F$35;
    public final androidx.compose.runtime.MutableState F$36;
    public final ExoPlayer F$37;
    public final kotlin.jvm.functions.Function3[] F$38;
    public final androidx.compose.runtime.MutableLongState F$39;
    public final androidx.compose.runtime.MutableIntState F$40;
    public final kotlinx.coroutines.CoroutineScope F$41;
    public final kotlin.jvm.functions.Function0 F$42;
    public final androidx.compose.runtime.MutableState F$43;
    public final TvViewModel F$44;
    public final Context F$45;
    public final boolean F$46;
    public final Map F$47;
    public final androidx.compose.runtime.MutableState F$48;
    public final long[] F$49;
    public final androidx.compose.runtime.MutableLongState F$50;
    public final int F$51;
    public final int F$52;
    public final kotlin.jvm.functions.Function1 F$53;
    public final int F$54;
    public final androidx.compose.runtime.MutableState F$55;
    public final androidx.compose.runtime.MutableIntState F$56;
    public final androidx.compose.ui.focus.FocusRequester F$57;

    /**
     * The parameters are stored into F$0..F$57 in declaration order. invoke() passes the fields back
     * out by that same position, so any change to the parameter order must also be made in the
     * handle call.
     */
    public PlayerInitializer(PlaybackState playbackState, boolean flag, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableLongState mutableLongState,
            androidx.compose.runtime.MutableState mutableState2, kotlinx.coroutines.Job[] jobs, long[] longArray, androidx.compose.runtime.MutableState mutableState3,
            androidx.compose.runtime.MutableLongState mutableLongState2, kotlinx.coroutines.Job[] jobs2, kotlin.Pair[] pairs, kotlin.jvm.functions.Function1 function1,
            LinkedHashMap linkedHashMap, Map map, List list, List list2, Map map2, androidx.compose.runtime.MutableState mutableState4,
            androidx.compose.runtime.MutableState mutableState5, androidx.compose.runtime.MutableState mutableState6, androidx.compose.runtime.MutableState mutableState7, androidx.compose.runtime.MutableState mutableState8,
            androidx.compose.runtime.MutableState mutableState9, androidx.compose.runtime.MutableState mutableState10, androidx.compose.runtime.MutableState mutableState11, androidx.compose.runtime.MutableState mutableState12,
            androidx.compose.runtime.MutableState mutableState13, androidx.compose.runtime.MutableState mutableState14, androidx.compose.runtime.MutableState stateHolder, androidx.compose.runtime.MutableState mutableState15,
            androidx.compose.runtime.MutableState mutableState16, androidx.compose.runtime.MutableState mutableState17, androidx.compose.runtime.MutableState stateHolder2, androidx.compose.runtime.MutableState mutableState18,
            androidx.compose.runtime.MutableState mutableState19, androidx.compose.runtime.MutableState mutableState20, androidx.compose.runtime.MutableState mutableState21, ExoPlayer exoPlayer,
            kotlin.jvm.functions.Function3[] callbacks, androidx.compose.runtime.MutableLongState mutableLongState3, androidx.compose.runtime.MutableIntState mutableIntState, kotlinx.coroutines.CoroutineScope coroutineScope,
            kotlin.jvm.functions.Function0 function0, androidx.compose.runtime.MutableState mutableState22, TvViewModel tvViewModel, Context context, boolean flag2,
            Map map3, androidx.compose.runtime.MutableState mutableState23, long[] longArray2, androidx.compose.runtime.MutableLongState mutableLongState4, int value,
            int value2, kotlin.jvm.functions.Function1 function12, int value3, androidx.compose.runtime.MutableState mutableState24, androidx.compose.runtime.MutableIntState mutableIntState2,
            androidx.compose.ui.focus.FocusRequester focusRequester) {
        this.F$0 = playbackState;
        this.F$1 = flag;
        this.F$2 = mutableState;
        this.F$3 = mutableLongState;
        this.F$4 = mutableState2;
        this.F$5 = jobs;
        this.F$6 = longArray;
        this.F$7 = mutableState3;
        this.F$8 = mutableLongState2;
        this.F$9 = jobs2;
        this.F$10 = pairs;
        this.F$11 = function1;
        this.F$12 = linkedHashMap;
        this.F$13 = map;
        this.F$14 = list;
        this.F$15 = list2;
        this.F$16 = map2;
        this.F$17 = mutableState4;
        this.F$18 = mutableState5;
        this.F$19 = mutableState6;
        this.F$20 = mutableState7;
        this.F$21 = mutableState8;
        this.F$22 = mutableState9;
        this.F$23 = mutableState10;
        this.F$24 = mutableState11;
        this.F$25 = mutableState12;
        this.F$26 = mutableState13;
        this.F$27 = mutableState14;
        this.F$28 = stateHolder;
        this.F$29 = mutableState15;
        this.F$30 = mutableState16;
        this.F$31 = mutableState17;
        this.F$32 = stateHolder2;
        this.F$33 = mutableState18;
        this.F$34 = mutableState19;
        this.F$35 = mutableState20;
        this.F$36 = mutableState21;
        this.F$37 = exoPlayer;
        this.F$38 = callbacks;
        this.F$39 = mutableLongState3;
        this.F$40 = mutableIntState;
        this.F$41 = coroutineScope;
        this.F$42 = function0;
        this.F$43 = mutableState22;
        this.F$44 = tvViewModel;
        this.F$45 = context;
        this.F$46 = flag2;
        this.F$47 = map3;
        this.F$48 = mutableState23;
        this.F$49 = longArray2;
        this.F$50 = mutableLongState4;
        this.F$51 = value;
        this.F$52 = value2;
        this.F$53 = function12;
        this.F$54 = value3;
        this.F$55 = mutableState24;
        this.F$56 = mutableIntState2;
        this.F$57 = focusRequester;
    }

    @Override
    public final Object invoke() {
        // The arguments must stay in exactly this order to match the parameter list of handle. The
        // trailing string is a fixed tag passed on every call, whichever values the fields hold.
        PlayerKeyActions.handle(this.F$0, this.F$1, this.F$2, this.F$3, this.F$4, this.F$5, this.F$6, this.F$7,
                this.F$8, this.F$9, this.F$10, this.F$11, this.F$12, this.F$13, this.F$14, this.F$15, this.F$16,
                this.F$17, this.F$18, this.F$19, this.F$20, this.F$21, this.F$22, this.F$23, this.F$24, this.F$25,
                this.F$26, this.F$27, this.F$28, this.F$29, this.F$30, this.F$31, this.F$32, this.F$33, this.F$34,
                this.F$35, this.F$36, this.F$37, this.F$38, this.F$39, this.F$40, this.F$41, this.F$42, this.F$43,
                this.F$44, this.F$45, this.F$46, this.F$47, this.F$48, this.F$49, this.F$50, this.F$51, this.F$52,
                this.F$53, this.F$54, this.F$55, this.F$56, this.F$57, "player native key");
        // Always returns kotlin.Unit.INSTANCE, whatever handle did, so callers can't read any result from
        // this invocation.
        return kotlin.Unit.INSTANCE;
    }
}
