/*
 * Zero-argument callback that captures a large set of playback, channel and focus state. Each call
 * of d passes all of it, unchanged and in field order, to PlayerKeyActions.handle, followed by the
 * constant string "player native key", and then returns vf.b0_2.a. The class holds no logic of its
 * own: each field is assigned once in the constructor and read only in d.
 */
package app.livetv;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import app.sync.TvViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayerInitializer implements lg.a_2 {
    /**
     * F$0 through F$57 map one to one, in order, onto the first 58 parameters of
     * PlayerKeyActions.handle. Adding, removing or reordering a field means changing the
     * constructor and the call in d together.
     */
    public final PlaybackState F$0;
    public final boolean F$1;
    public final q0.b1_2 F$2;
    public final q0.z0_2 F$3;
    public final q0.b1_2 F$4;
    /**
     * F$5, F$6, F$9, F$10, F$38 and F$49 are arrays stored by reference, not copied. Any change to
     * their elements, made by handle or by the code that built this object, is seen on both sides
     * and by later calls of d.
     */
    public final wg.d1_2[] F$5;
    public final long[] F$6;
    public final q0.b1_2 F$7;
    public final q0.z0_2 F$8;
    public final wg.d1_2[] F$9;
    public final vf.l_2[] F$10;
    public final lg.d_2 F$11;
    /**
     * F$12 is declared as LinkedHashMap, so its iteration follows insertion order. F$13, F$16 and
     * F$47 are plain Map and carry no such guarantee from their declared type.
     */
    public final LinkedHashMap F$12;
    public final Map F$13;
    public final List F$14;
    public final List F$15;
    public final Map F$16;
    public final q0.b1_2 F$17;
    public final q0.b1_2 F$18;
    public final q0.b1_2 F$19;
    public final q0.b1_2 F$20;
    public final q0.b1_2 F$21;
    public final q0.b1_2 F$22;
    public final q0.b1_2 F$23;
    public final q0.b1_2 F$24;
    public final q0.b1_2 F$25;
    public final q0.b1_2 F$26;
    public final q0.b1_2 F$27;
    public final q0.u0_2 F$28;
    public final q0.b1_2 F$29;
    public final q0.b1_2 F$30;
    public final q0.b1_2 F$31;
    public final q0.u0_2 F$32;
    public final q0.b1_2 F$33;
    public final q0.b1_2 F$34;
    public final q0.b1_2 F$35;
    public final q0.b1_2 F$36;
    public final ExoPlayer F$37;
    public final lg.g_2[] F$38;
    public final q0.z0_2 F$39;
    public final q0.y0_2 F$40;
    public final wg.a0_2 F$41;
    public final lg.a_2 F$42;
    public final q0.b1_2 F$43;
    public final TvViewModel F$44;
    public final Context F$45;
    public final boolean F$46;
    public final Map F$47;
    public final q0.b1_2 F$48;
    public final long[] F$49;
    public final q0.z0_2 F$50;
    /**
     * F$51, F$52 and F$54, like the booleans F$1 and F$46, are primitive copies taken at
     * construction. They do not follow later changes to the values they were read from.
     */
    public final int F$51;
    public final int F$52;
    public final lg.d_2 F$53;
    public final int F$54;
    public final q0.b1_2 F$55;
    public final q0.y0_2 F$56;
    public final g1.m_2 F$57;

    /**
     * No argument is checked or copied, so nulls and shared arrays pass straight through to
     * handle. Many parameters share the type q0.b1_2, so swapping two of them still compiles and
     * silently routes state to the wrong parameter of handle.
     */
    public PlayerInitializer(PlaybackState playbackState, boolean flag, q0.b1_2 mutableState, q0.z0_2 mutableLongState,
            q0.b1_2 mutableState2, wg.d1_2[] jobs, long[] longArray, q0.b1_2 mutableState3,
            q0.z0_2 mutableLongState2, wg.d1_2[] jobs2, vf.l_2[] pairs, lg.d_2 function1,
            LinkedHashMap linkedHashMap, Map map, List list, List list2, Map map2, q0.b1_2 mutableState4,
            q0.b1_2 mutableState5, q0.b1_2 mutableState6, q0.b1_2 mutableState7, q0.b1_2 mutableState8,
            q0.b1_2 mutableState9, q0.b1_2 mutableState10, q0.b1_2 mutableState11, q0.b1_2 mutableState12,
            q0.b1_2 mutableState13, q0.b1_2 mutableState14, q0.u0_2 stateHolder, q0.b1_2 mutableState15,
            q0.b1_2 mutableState16, q0.b1_2 mutableState17, q0.u0_2 stateHolder2, q0.b1_2 mutableState18,
            q0.b1_2 mutableState19, q0.b1_2 mutableState20, q0.b1_2 mutableState21, ExoPlayer exoPlayer,
            lg.g_2[] callbacks, q0.z0_2 mutableLongState3, q0.y0_2 mutableIntState, wg.a0_2 coroutineScope,
            lg.a_2 function0, q0.b1_2 mutableState22, TvViewModel tvViewModel, Context context, boolean flag2,
            Map map3, q0.b1_2 mutableState23, long[] longArray2, q0.z0_2 mutableLongState4, int value,
            int value2, lg.d_2 function12, int value3, q0.b1_2 mutableState24, q0.y0_2 mutableIntState2,
            g1.m_2 focusRequester) {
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
    public final Object d() {
        // Each call repeats the same handle call on the same captured references. Repeated
        // invocations therefore see the current contents of those objects rather than a snapshot
        // from construction time.
        PlayerKeyActions.handle(this.F$0, this.F$1, this.F$2, this.F$3, this.F$4, this.F$5, this.F$6, this.F$7,
                this.F$8, this.F$9, this.F$10, this.F$11, this.F$12, this.F$13, this.F$14, this.F$15, this.F$16,
                this.F$17, this.F$18, this.F$19, this.F$20, this.F$21, this.F$22, this.F$23, this.F$24, this.F$25,
                this.F$26, this.F$27, this.F$28, this.F$29, this.F$30, this.F$31, this.F$32, this.F$33, this.F$34,
                this.F$35, this.F$36, this.F$37, this.F$38, this.F$39, this.F$40, this.F$41, this.F$42, this.F$43,
                this.F$44, this.F$45, this.F$46, this.F$47, this.F$48, this.F$49, this.F$50, this.F$51, this.F$52,
                this.F$53, this.F$54, this.F$55, this.F$56, this.F$57, "player native key");
        return vf.b0_2.a;
    }
}
