package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.details.ActionHandler;
import app.holder.MixedHolder;
import com.zenvaria.tv.data.model.EpgProgram;
import com.zenvaria.tv.data.repository.ComposeGroups;
import com.zenvaria.tv.data.repository.IndexedLambda;

/**
 * Both variants share one class. The constructor used fixes stateIndex and the runtime type of
 * every Object field, and the casts in invoke rely on that pairing. A field value of the other
 * variant's type fails with ClassCastException.
 */
public final class PlayerScreenLambda implements kotlin.jvm.functions.Function2 {
    // Selects which of the two composable bodies runs; the Object fields hold different values per variant.
    public final int stateIndex;
    public final ExoPlayer player;
    public final Object positionCounter;
    public final Object lifecycleOwner;
    public final androidx.compose.runtime.MutableState labelState;
    public final Object sourceState;
    public final TimestampHolder actions;
    public final EnrichedChannel scope;
    public final PlaybackRecovery repository;
    public final Object renderers;
    public final PlaybackController2 streamSource;
    public final Object trackGroups;
    public final Object audioRenderers;
    public final Object callbacks;
    public final PlaybackRecovery2 settings;
    public final androidx.compose.runtime.MutableState playingState;
    public final androidx.compose.runtime.MutableState selectedItemState;
    public final androidx.compose.runtime.MutableLongState positionState;
    public final androidx.compose.runtime.MutableState progressState;
    public final Object cache;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableIntState seekState;
    public final androidx.compose.runtime.MutableState bufferingState;
    public final androidx.compose.runtime.MutableLongState durationState;

    /**
     * Variant 0. Here positionCounter holds an AtomicLong and lifecycleOwner an
     * androidx.lifecycle.LifecycleOwner. sourceState holds a PlaybackPolicy, renderers and audioRenderers
     * kotlinx.coroutines.Job arrays, trackGroups a kotlin.Pair array, callbacks a kotlinx.coroutines.CoroutineScope and cache a LinkedHashMap.
     */
    public PlayerScreenLambda(ExoPlayer exoPlayer, AtomicLong atomicLong, androidx.lifecycle.LifecycleOwner owner, androidx.compose.runtime.MutableState mutableState, PlaybackPolicy playbackPolicy, TimestampHolder timestampHolder, EnrichedChannel enrichedChannel, PlaybackRecovery playbackRecovery, kotlinx.coroutines.Job[] jobArr, PlaybackController2 playbackController2, kotlin.Pair[] pair3Arr, kotlinx.coroutines.Job[] jobArr2, kotlinx.coroutines.CoroutineScope coroutineScope, PlaybackRecovery2 playbackRecovery2, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableLongState mutableLongState, androidx.compose.runtime.MutableState mutableState4, LinkedHashMap linkedHashMap, androidx.compose.runtime.MutableState mutableState5, androidx.compose.runtime.MutableIntState mutableIntState, androidx.compose.runtime.MutableState mutableState6, androidx.compose.runtime.MutableLongState mutableLongState2) {
        this.stateIndex = 0;
        this.player = exoPlayer;
        this.positionCounter = atomicLong;
        this.lifecycleOwner = owner;
        this.labelState = mutableState;
        this.sourceState = playbackPolicy;
        this.actions = timestampHolder;
        this.scope = enrichedChannel;
        this.repository = playbackRecovery;
        this.renderers = jobArr;
        this.streamSource = playbackController2;
        this.trackGroups = pair3Arr;
        this.audioRenderers = jobArr2;
        this.callbacks = coroutineScope;
        this.settings = playbackRecovery2;
        this.playingState = mutableState2;
        this.selectedItemState = mutableState3;
        this.positionState = mutableLongState;
        this.progressState = mutableState4;
        this.cache = linkedHashMap;
        this.errorState = mutableState5;
        this.seekState = mutableIntState;
        this.bufferingState = mutableState6;
        this.durationState = mutableLongState2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object a, Object b) {
        switch (this.stateIndex) {
            case 0: {
                androidx.compose.runtime.Composer it = (androidx.compose.runtime.Composer) a;
                // When the low two bits of b equal 2 and it.getSkipping() is true, only it.skipToGroupEnd() runs and
                // nothing is rebuilt. Any other b runs the full body.
                if ((((Number) b).intValue() & 3) == 2 && it.getSkipping()) {
                    it.skipToGroupEnd();
                } else {
                    // These state values are read once, before the cached handlers are looked up,
                    // and reach playerContent as plain values.
                    boolean booleanValue = (Boolean) this.playingState.getValue();
                    androidx.compose.runtime.MutableState labelState = this.labelState;
                    String strValue = (String) labelState.getValue();
                    // z is true only while a program is selected. A null selection gives false.
                    boolean z = (EpgProgram) this.selectedItemState.getValue() != null;
                    long position = this.positionState.getLongValue();
                    // Each it.startReplaceGroup(key) block is closed by it.endReplaceGroup() before the next one opens.
                    // Keep them paired when adding or removing a block.
                    it.startReplaceGroup(832703572);
                    AtomicLong atomicLong = (AtomicLong) this.positionCounter;
                    boolean zChangedInstance = it.changedInstance(atomicLong);
                    Object next = it.rememberedValue();
                    Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                    // The cached object is replaced only when the checked input changed or the
                    // slot equals the androidx.compose.runtime.Composer.Companion.getEmpty() marker. Otherwise the object from the previous call
                    // is reused.
                    if (zChangedInstance || next == empty) {
                        next = new IndexedLambda(24, atomicLong);
                        it.updateRememberedValue(next);
                    }
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) next;
                    it.endReplaceGroup();
                    it.startReplaceGroup(832705380);
                    androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) this.lifecycleOwner;
                    boolean zChangedInstance2 = it.changedInstance(owner);
                    Object next2 = it.rememberedValue();
                    if (zChangedInstance2 || next2 == empty) {
                        next2 = new LifecycleLambda(owner, 1);
                        it.updateRememberedValue(next2);
                    }
                    kotlin.jvm.functions.Function0 action2 = (kotlin.jvm.functions.Function0) next2;
                    Object next3 = ComposeGroups.nextGroup(832708793, it, false);
                    androidx.compose.runtime.MutableState progressState = this.progressState;
                    // No input is checked here. The StateResetAction is built only when the slot
                    // is empty, so it keeps the progressState captured the first time.
                    if (next3 == empty) {
                        next3 = new StateResetAction(progressState, 3);
                        it.updateRememberedValue(next3);
                    }
                    kotlin.jvm.functions.Function0 action3 = (kotlin.jvm.functions.Function0) next3;
                    it.endReplaceGroup();
                    it.startReplaceGroup(832711564);
                    // The | operator, not ||, makes every it.changed and it.changedInstance call run on each pass.
                    // Only these inputs decide a rebuild. cache, selectedItemState, errorState,
                    // seekState, positionState, progressState, bufferingState and durationState
                    // are passed in but not checked, so a new one of those alone keeps the old
                    // handler.
                    boolean zChanged = it.changed(labelState) | it.changed((PlaybackPolicy) this.sourceState) | it.changedInstance(this.actions) | it.changed(this.scope) | it.changedInstance(this.repository) | it.changedInstance((kotlinx.coroutines.Job[]) this.renderers);
                    PlaybackController2 playbackController2 = this.streamSource;
                    boolean zChangedInstance3 = zChanged | it.changedInstance(playbackController2);
                    boolean zChangedInstance4 = it.changedInstance((kotlin.Pair[]) this.trackGroups) | zChangedInstance3 | it.changedInstance((kotlinx.coroutines.Job[]) this.audioRenderers);
                    kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.callbacks;
                    boolean zChangedInstance5 = zChangedInstance4 | it.changedInstance(coroutineScope);
                    boolean zChangedInstance6 = it.changedInstance(this.settings) | zChangedInstance5;
                    Object next4 = it.rememberedValue();
                    if (zChangedInstance6 || next4 == empty) {
                        ChannelSelectHandler2 channelSelectHandler2 = new ChannelSelectHandler2((LinkedHashMap) this.cache, (PlaybackPolicy) this.sourceState, this.actions, labelState, this.selectedItemState, this.errorState, this.seekState, this.positionState, progressState, this.scope, this.repository, this.bufferingState, (kotlinx.coroutines.Job[]) this.renderers, (kotlin.Pair[]) this.trackGroups, this.settings, playbackController2, this.durationState, (kotlinx.coroutines.Job[]) this.audioRenderers, coroutineScope);
                        it.updateRememberedValue(channelSelectHandler2);
                        next4 = channelSelectHandler2;
                    }
                    kotlin.jvm.functions.Function1 onSelect = (kotlin.jvm.functions.Function1) next4;
                    it.endReplaceGroup();
                    CollectionUtils.playerContent(booleanValue, strValue, z, this.player, position, action, action2, action3, onSelect, it, 12582912);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer it2 = (androidx.compose.runtime.Composer) a;
                if ((((Number) b).intValue() & 3) == 2 && it2.getSkipping()) {
                    it2.skipToGroupEnd();
                } else {
                    boolean zIsSelectionPending = ((Boolean) this.errorState.getValue());
                    androidx.compose.runtime.MutableState sourceState = (androidx.compose.runtime.MutableState) this.sourceState;
                    androidx.compose.runtime.MutableState bufferingState = this.bufferingState;
                    boolean z2 = true;
                    boolean showOverlay;
                    // showOverlay equals zIsSelectionPending || z3. Example: nothing pending,
                    // bufferingState has items and sourceState is an empty list, which gives
                    // false. The same case with a non-empty list gives true.
                    if (!zIsSelectionPending && (!CollectionUtils.hasItems(bufferingState) || CollectionUtils.isEmptyList(sourceState))) {
                        showOverlay = false;
                    } else {
                        showOverlay = true;
                    }
                    boolean z3 = CollectionUtils.hasItems(bufferingState) && !CollectionUtils.isEmptyList(sourceState);
                    androidx.compose.runtime.MutableState labelState = this.labelState;
                    String strValue2 = (String) labelState.getValue();
                    androidx.compose.runtime.MutableLongState positionState = this.positionState;
                    long position2 = positionState.getLongValue();
                    // z2 stays true unless the EpgProgram held by renderers is null.
                    if ((EpgProgram) ((androidx.compose.runtime.MutableState) this.renderers).getValue() == null) {
                        z2 = false;
                    }
                    it2.startReplaceGroup(832862623);
                    boolean zChanged = it2.changed(labelState);
                    PlaybackController2 playbackController2 = this.streamSource;
                    boolean zChangedInstance5 = zChanged | it2.changedInstance(playbackController2);
                    Object next5 = it2.rememberedValue();
                    Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                    if (zChangedInstance5 || next5 == empty) {
                        ActionHandler actionHandler = new ActionHandler(playbackController2, labelState, positionState, this.durationState, 5);
                        it2.updateRememberedValue(actionHandler);
                        next5 = actionHandler;
                    }
                    kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) next5;
                    it2.endReplaceGroup();
                    it2.startReplaceGroup(832872911);
                    // Same rule as the first variant: errorState, bufferingState, sourceState,
                    // positionState, durationState, seekState, trackGroups, callbacks, renderers
                    // and cache reach ChannelSwitchHandler2 unchecked. Adding a changing input
                    // means adding it to this chain.
                    boolean zChangedInstance6 = it2.changed(labelState) | it2.changed(this.selectedItemState) | it2.changedInstance(this.repository) | it2.changedInstance((PlaybackHealthReporter) this.positionCounter) | it2.changedInstance(this.actions) | it2.changedInstance(this.settings) | it2.changedInstance(playbackController2) | it2.changed(this.scope);
                    androidx.compose.runtime.MutableState progressState = this.progressState;
                    boolean zChangedInstance7 = zChangedInstance6 | it2.changed(progressState) | it2.changedInstance((StreamHealthStore) this.lifecycleOwner);
                    androidx.compose.runtime.MutableState playingState = this.playingState;
                    boolean zChangedInstance8 = zChangedInstance7 | it2.changed(playingState);
                    Object next6 = it2.rememberedValue();
                    if (zChangedInstance8 || next6 == empty) {
                        ChannelSwitchHandler2 channelSwitchHandler2 = new ChannelSwitchHandler2(this.repository, this.actions, (PlaybackHealthReporter) this.positionCounter, (MixedHolder) this.audioRenderers, this.settings, playbackController2, this.scope, labelState, positionState, this.errorState, bufferingState, sourceState, this.selectedItemState, (androidx.compose.runtime.MutableState) this.trackGroups, this.durationState, this.seekState, (androidx.compose.runtime.MutableState) this.callbacks, progressState, (StreamHealthStore) this.lifecycleOwner, (androidx.compose.runtime.MutableState) this.renderers, playingState, (androidx.compose.runtime.MutableState) this.cache);
                        it2.updateRememberedValue(channelSwitchHandler2);
                        next6 = channelSwitchHandler2;
                    }
                    kotlin.jvm.functions.Function2 onSwitch = (kotlin.jvm.functions.Function2) next6;
                    it2.endReplaceGroup();
                    CollectionUtils.overlayContent(showOverlay, z3, strValue2, position2, z2, this.player, this.repository, function2, onSwitch, it2, 2097152);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * Variant 1. The same Object fields hold a PlaybackHealthReporter, a StreamHealthStore,
     * androidx.compose.runtime.MutableState states, a MixedHolder and a androidx.compose.runtime.MutableState, so only the default branch of invoke may read
     * them.
     */
    public PlayerScreenLambda(ExoPlayer exoPlayer, PlaybackRecovery playbackRecovery, androidx.compose.runtime.MutableState mutableState, PlaybackController2 playbackController2, androidx.compose.runtime.MutableState mutableState2, PlaybackHealthReporter playbackHealthReporter, TimestampHolder timestampHolder, PlaybackRecovery2 playbackRecovery2, EnrichedChannel enrichedChannel, androidx.compose.runtime.MutableState mutableState3, StreamHealthStore streamHealthStore, androidx.compose.runtime.MutableState mutableState4, androidx.compose.runtime.MutableState mutableState5, androidx.compose.runtime.MutableState mutableState6, androidx.compose.runtime.MutableState mutableState7, androidx.compose.runtime.MutableLongState mutableLongState, androidx.compose.runtime.MutableState mutableState8, androidx.compose.runtime.MutableLongState mutableLongState2, MixedHolder mixedHolder, androidx.compose.runtime.MutableState mutableState9, androidx.compose.runtime.MutableIntState mutableIntState, androidx.compose.runtime.MutableState mutableState10, androidx.compose.runtime.MutableState mutableState11) {
        this.stateIndex = 1;
        this.player = exoPlayer;
        this.repository = playbackRecovery;
        this.labelState = mutableState;
        this.streamSource = playbackController2;
        this.selectedItemState = mutableState2;
        this.positionCounter = playbackHealthReporter;
        this.actions = timestampHolder;
        this.settings = playbackRecovery2;
        this.scope = enrichedChannel;
        this.progressState = mutableState3;
        this.lifecycleOwner = streamHealthStore;
        this.playingState = mutableState4;
        this.errorState = mutableState5;
        this.bufferingState = mutableState6;
        this.sourceState = mutableState7;
        this.positionState = mutableLongState;
        this.renderers = mutableState8;
        this.durationState = mutableLongState2;
        this.audioRenderers = mixedHolder;
        this.trackGroups = mutableState9;
        this.seekState = mutableIntState;
        this.callbacks = mutableState10;
        this.cache = mutableState11;
    }
}
