package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the arguments for CollectionUtils.playerControls and forwards the same objects on every
 * invoke. Arrays, maps and lists are passed as references, not copies. Changes made through them
 * by playerControls are therefore visible to whoever built this provider and to later calls.
 */
public final class PlayerStateProvider implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.Job[] renderers;
    public final long[] offsets;
    public final androidx.compose.runtime.MutableState playbackState;
    public final androidx.compose.runtime.MutableLongState positionState;
    public final kotlinx.coroutines.Job[] audioRenderers;
    public final kotlin.Pair[] trackGroups;
    public final kotlin.jvm.functions.Function1 onChange;
    public final LinkedHashMap pending;
    public final Map options;
    public final List items;
    public final List history;
    public final Map labels;
    public final androidx.compose.runtime.MutableState selectedTrackState;
    public final androidx.compose.runtime.MutableState subtitleState;
    public final androidx.compose.runtime.MutableState qualityState;
    public final androidx.compose.runtime.MutableState volumeState;
    public final androidx.compose.runtime.MutableState muteState;
    public final androidx.compose.runtime.MutableState speedState;
    public final androidx.compose.runtime.MutableState aspectState;
    public final androidx.compose.runtime.MutableState zoomState;
    public final androidx.compose.runtime.MutableState fullscreenState;
    public final androidx.compose.runtime.MutableState resumeState;
    public final androidx.compose.runtime.MutableState controlsVisibleState;
    public final androidx.compose.runtime.MutableState autoPlayState;
    public final androidx.compose.runtime.MutableState chapterState;
    public final androidx.compose.runtime.MutableState progressState;
    public final androidx.compose.runtime.MutableState bufferState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState trackState;
    public final androidx.compose.runtime.MutableState focusState;

    /**
     * Fields are stored in the order playerControls takes them. autoPlayState and trackState are
     * androidx.compose.runtime.MutableState while the other states are androidx.compose.runtime.MutableState, so swapping two neighbours of the same type
     * still compiles but hands over the wrong state.
     */
    public PlayerStateProvider(kotlinx.coroutines.Job[] jobArr, long[] jArr, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableLongState mutableLongState, kotlinx.coroutines.Job[] jobArr2, kotlin.Pair[] pair3Arr, kotlin.jvm.functions.Function1 function1, LinkedHashMap linkedHashMap, Map map, List list, List list2, Map map2, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4, androidx.compose.runtime.MutableState mutableState5, androidx.compose.runtime.MutableState mutableState6, androidx.compose.runtime.MutableState mutableState7, androidx.compose.runtime.MutableState mutableState8, androidx.compose.runtime.MutableState mutableState9, androidx.compose.runtime.MutableState mutableState10, androidx.compose.runtime.MutableState mutableState11, androidx.compose.runtime.MutableState mutableState12, androidx.compose.runtime.MutableState derivedState, androidx.compose.runtime.MutableState mutableState13, androidx.compose.runtime.MutableState mutableState14, androidx.compose.runtime.MutableState mutableState15, androidx.compose.runtime.MutableState mutableState16, androidx.compose.runtime.MutableState derivedState2, androidx.compose.runtime.MutableState mutableState17) {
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

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlinx.coroutines.Job[] jobArr = this.renderers;
        long[] jArr = this.offsets;
        androidx.compose.runtime.MutableState mutableState = this.playbackState;
        androidx.compose.runtime.MutableLongState mutableLongState = this.positionState;
        kotlinx.coroutines.Job[] jobArr2 = this.audioRenderers;
        kotlin.Pair[] pair3Arr = this.trackGroups;
        kotlin.jvm.functions.Function1 function1 = this.onChange;
        LinkedHashMap linkedHashMap = this.pending;
        Map map = this.options;
        List list = this.items;
        List list2 = this.history;
        Map map2 = this.labels;
        androidx.compose.runtime.MutableState mutableState2 = this.selectedTrackState;
        androidx.compose.runtime.MutableState mutableState3 = this.subtitleState;
        androidx.compose.runtime.MutableState mutableState4 = this.qualityState;
        androidx.compose.runtime.MutableState mutableState5 = this.volumeState;
        androidx.compose.runtime.MutableState mutableState6 = this.muteState;
        androidx.compose.runtime.MutableState mutableState7 = this.speedState;
        androidx.compose.runtime.MutableState mutableState8 = this.aspectState;
        androidx.compose.runtime.MutableState mutableState9 = this.zoomState;
        androidx.compose.runtime.MutableState mutableState10 = this.fullscreenState;
        androidx.compose.runtime.MutableState mutableState11 = this.resumeState;
        androidx.compose.runtime.MutableState mutableState12 = this.controlsVisibleState;
        androidx.compose.runtime.MutableState derivedState = this.autoPlayState;
        androidx.compose.runtime.MutableState mutableState13 = this.chapterState;
        androidx.compose.runtime.MutableState mutableState14 = this.progressState;
        androidx.compose.runtime.MutableState mutableState15 = this.bufferState;
        androidx.compose.runtime.MutableState mutableState16 = this.errorState;
        androidx.compose.runtime.MutableState derivedState2 = this.trackState;
        androidx.compose.runtime.MutableState mutableState17 = this.focusState;
        // The argument order must match the constructor order one for one. invoke returns Unit
        // whatever playerControls does.
        CollectionUtils.playerControls(jobArr, jArr, mutableState, mutableLongState, jobArr2, pair3Arr, function1, linkedHashMap, map, list, list2, map2, mutableState2, mutableState3, mutableState4, mutableState5, mutableState6, mutableState7, mutableState8, mutableState9, mutableState10, mutableState11, mutableState12, derivedState, mutableState13, mutableState14, mutableState15, mutableState16, derivedState2, mutableState17);
        return kotlin.Unit.INSTANCE;
    }
}
