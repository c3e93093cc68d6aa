/*
 * Defers one call to CollectionUtils.playerControls. The constructor stores thirty values, and
 * invoke passes them back out in exactly the constructor's order, then returns vf.Unit.INSTANCE.
 * Nothing is copied or checked, so the arrays, maps, lists and state holders are the caller's own
 * objects. The call sees whatever they hold at the moment invoke runs.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each invoke repeats the same call with the same references, so running it twice calls
 * playerControls twice with identical arguments.
 */
public final class PlayerStateProvider implements lg.Function0 {
    public final wg.d1_2[] renderers;
    /**
     * The long array is kept by reference, so writes to its elements by the caller or by
     * playerControls remain visible to later invocations.
     */
    public final long[] offsets;
    public final q0.b1_2 playbackState;
    public final q0.z0_2 positionState;
    public final wg.d1_2[] audioRenderers;
    public final vf.l_2[] trackGroups;
    /**
     * onChange is forwarded untouched; this class never calls it itself.
     */
    public final lg.Function1 onChange;
    public final LinkedHashMap pending;
    public final Map options;
    public final List items;
    public final List history;
    public final Map labels;
    public final q0.b1_2 selectedTrackState;
    public final q0.b1_2 subtitleState;
    public final q0.b1_2 qualityState;
    public final q0.b1_2 volumeState;
    public final q0.b1_2 muteState;
    public final q0.b1_2 speedState;
    public final q0.b1_2 aspectState;
    public final q0.b1_2 zoomState;
    public final q0.b1_2 fullscreenState;
    public final q0.b1_2 resumeState;
    public final q0.b1_2 controlsVisibleState;
    /**
     * autoPlayState and trackState are typed q0.u0_2, unlike the q0.b1_2 state fields, and receive
     * the constructor arguments named derivedState and derivedState2.
     */
    public final q0.u0_2 autoPlayState;
    public final q0.b1_2 chapterState;
    public final q0.b1_2 progressState;
    public final q0.b1_2 bufferState;
    public final q0.b1_2 errorState;
    public final q0.u0_2 trackState;
    public final q0.b1_2 focusState;

    /**
     * Position matters because several parameters share a type: the two wg.d1_2 arrays, the two
     * Lists, the two Maps and the seventeen q0.b1_2 holders. Swapping two of them still compiles
     * but changes which value playerControls receives in each slot.
     */
    public PlayerStateProvider(wg.d1_2[] jobArr, long[] jArr, q0.b1_2 mutableState, q0.z0_2 mutableLongState, wg.d1_2[] jobArr2, vf.l_2[] pair3Arr, lg.Function1 function1, LinkedHashMap linkedHashMap, Map map, List list, List list2, Map map2, q0.b1_2 mutableState2, q0.b1_2 mutableState3, q0.b1_2 mutableState4, q0.b1_2 mutableState5, q0.b1_2 mutableState6, q0.b1_2 mutableState7, q0.b1_2 mutableState8, q0.b1_2 mutableState9, q0.b1_2 mutableState10, q0.b1_2 mutableState11, q0.b1_2 mutableState12, q0.u0_2 derivedState, q0.b1_2 mutableState13, q0.b1_2 mutableState14, q0.b1_2 mutableState15, q0.b1_2 mutableState16, q0.u0_2 derivedState2, q0.b1_2 mutableState17) {
        this.renderers = jobArr;
        this.offsets = jArr;
        this.playbackState = mutableState;
        this.positionState = mutableLongState;
        this.audioRenderers = jobArr2;
        this.trackGroups = pair3Arr;
        this.onChange = function1;
        this.pending = linkedHashMap;
        this.options = map;
        this.items = list;
        this.history = list2;
        this.labels = map2;
        this.selectedTrackState = mutableState2;
        this.subtitleState = mutableState3;
        this.qualityState = mutableState4;
        this.volumeState = mutableState5;
        this.muteState = mutableState6;
        this.speedState = mutableState7;
        this.aspectState = mutableState8;
        this.zoomState = mutableState9;
        this.fullscreenState = mutableState10;
        this.resumeState = mutableState11;
        this.controlsVisibleState = mutableState12;
        this.autoPlayState = derivedState;
        this.chapterState = mutableState13;
        this.progressState = mutableState14;
        this.bufferState = mutableState15;
        this.errorState = mutableState16;
        this.trackState = derivedState2;
        this.focusState = mutableState17;
    }

    /**
     * Every field is copied into a local first, and the locals are passed in declaration order.
     * The thirty arguments line up one to one with the constructor's parameters, so adding a value
     * means changing the field, the constructor and this call together.
     */
    @Override // lg.Function0
    public final Object invoke() {
        wg.d1_2[] jobArr = this.renderers;
        long[] jArr = this.offsets;
        q0.b1_2 mutableState = this.playbackState;
        q0.z0_2 mutableLongState = this.positionState;
        wg.d1_2[] jobArr2 = this.audioRenderers;
        vf.l_2[] pair3Arr = this.trackGroups;
        lg.Function1 function1 = this.onChange;
        LinkedHashMap linkedHashMap = this.pending;
        Map map = this.options;
        List list = this.items;
        List list2 = this.history;
        Map map2 = this.labels;
        q0.b1_2 mutableState2 = this.selectedTrackState;
        q0.b1_2 mutableState3 = this.subtitleState;
        q0.b1_2 mutableState4 = this.qualityState;
        q0.b1_2 mutableState5 = this.volumeState;
        q0.b1_2 mutableState6 = this.muteState;
        q0.b1_2 mutableState7 = this.speedState;
        q0.b1_2 mutableState8 = this.aspectState;
        q0.b1_2 mutableState9 = this.zoomState;
        q0.b1_2 mutableState10 = this.fullscreenState;
        q0.b1_2 mutableState11 = this.resumeState;
        q0.b1_2 mutableState12 = this.controlsVisibleState;
        q0.u0_2 derivedState = this.autoPlayState;
        q0.b1_2 mutableState13 = this.chapterState;
        q0.b1_2 mutableState14 = this.progressState;
        q0.b1_2 mutableState15 = this.bufferState;
        q0.b1_2 mutableState16 = this.errorState;
        q0.u0_2 derivedState2 = this.trackState;
        q0.b1_2 mutableState17 = this.focusState;
        CollectionUtils.playerControls(jobArr, jArr, mutableState, mutableLongState, jobArr2, pair3Arr, function1, linkedHashMap, map, list, list2, map2, mutableState2, mutableState3, mutableState4, mutableState5, mutableState6, mutableState7, mutableState8, mutableState9, mutableState10, mutableState11, mutableState12, derivedState, mutableState13, mutableState14, mutableState15, mutableState16, derivedState2, mutableState17);
        return vf.Unit.INSTANCE;
    }
}
