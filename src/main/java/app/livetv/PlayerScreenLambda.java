/*
 * Holds one of two composable bodies for the player screen, chosen by the constructor that built
 * the instance. The first constructor sets stateIndex 0; that body reads the playing, label,
 * selected-program and position state, builds or reuses four callbacks and passes them to
 * CollectionUtils.playerContent. The second sets stateIndex 1; that body derives two overlay
 * flags, builds or reuses an ActionHandler and a ChannelSwitchHandler2, and passes them to
 * CollectionUtils.overlayContent. invoke casts each Object-typed field to the type its constructor
 * stored, so each constructor must stay paired with its branch.
 */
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
 * The Object fields hold different types per variant. positionCounter is an AtomicLong in variant
 * 0 and a PlaybackHealthReporter in variant 1, lifecycleOwner is an androidx.lifecycle.x_2 or a
 * StreamHealthStore, and cache is a LinkedHashMap or a q0.u0_2. sourceState, renderers,
 * trackGroups, audioRenderers and callbacks hold arrays, a policy or a scope in variant 0, and
 * state holders or a MixedHolder in variant 1.
 */
public final class PlayerScreenLambda implements lg.Function2 {
    // Selects which of the two composable bodies runs; the Object fields hold different values per variant.
    public final int stateIndex;
    public final ExoPlayer player;
    public final Object positionCounter;
    public final Object lifecycleOwner;
    public final q0.b1_2 labelState;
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
    public final q0.u0_2 playingState;
    public final q0.b1_2 selectedItemState;
    public final q0.z0_2 positionState;
    public final q0.b1_2 progressState;
    public final Object cache;
    public final q0.b1_2 errorState;
    public final q0.y0_2 seekState;
    public final q0.b1_2 bufferingState;
    public final q0.z0_2 durationState;

    /**
     * Stores the variant 0 arguments. The job arrays, pair array, scope and map are assigned as
     * references, so later changes the caller makes to them are seen when a ChannelSelectHandler2
     * is built.
     */
    public PlayerScreenLambda(ExoPlayer exoPlayer, AtomicLong atomicLong, androidx.lifecycle.x_2 owner, q0.b1_2 mutableState, PlaybackPolicy playbackPolicy, TimestampHolder timestampHolder, EnrichedChannel enrichedChannel, PlaybackRecovery playbackRecovery, wg.d1_2[] jobArr, PlaybackController2 playbackController2, vf.l_2[] pair3Arr, wg.d1_2[] jobArr2, wg.a0_2 coroutineScope, PlaybackRecovery2 playbackRecovery2, q0.u0_2 mutableState2, q0.b1_2 mutableState3, q0.z0_2 mutableLongState, q0.b1_2 mutableState4, LinkedHashMap linkedHashMap, q0.b1_2 mutableState5, q0.y0_2 mutableIntState, q0.b1_2 mutableState6, q0.z0_2 mutableLongState2) {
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

    /**
     * The first argument must be a q0.n_2 and the second a Number. In both branches, when the low
     * two bits of that number equal 2 and it.G() returns true, only it.T() runs. The result is
     * always vf.Unit.INSTANCE.
     */
    @Override // lg.Function2
    public final Object invoke(Object a, Object b) {
        switch (this.stateIndex) {
            case 0: {
                q0.n_2 it = (q0.n_2) a;
                if ((((Number) b).intValue() & 3) == 2 && it.G()) {
                    it.T();
                } else {
                    // Unboxing the playing state's Boolean throws NullPointerException if that
                    // state holds null.
                    boolean booleanValue = (Boolean) this.playingState.getValue();
                    q0.b1_2 labelState = this.labelState;
                    String strValue = (String) labelState.getValue();
                    // z is true exactly when selectedItemState holds a non-null EpgProgram.
                    boolean z = (EpgProgram) this.selectedItemState.getValue() != null;
                    long position = this.positionState.h();
                    it.Z(832703572);
                    AtomicLong atomicLong = (AtomicLong) this.positionCounter;
                    boolean zChangedInstance = it.h(atomicLong);
                    Object next = it.P();
                    q0.p0_2 empty = q0.k_2.a;
                    // The IndexedLambda is rebuilt only when the AtomicLong instance check reports
                    // true or the stored value is q0.k_2.a. The 24 is passed as given.
                    if (zChangedInstance || next == empty) {
                        next = new IndexedLambda(24, atomicLong);
                        it.k0(next);
                    }
                    lg.Function0 action = (lg.Function0) next;
                    it.r(false);
                    it.Z(832705380);
                    androidx.lifecycle.x_2 owner = (androidx.lifecycle.x_2) this.lifecycleOwner;
                    boolean zChangedInstance2 = it.h(owner);
                    Object next2 = it.P();
                    // The LifecycleLambda depends only on the owner instance check, so a new owner
                    // yields a new callback.
                    if (zChangedInstance2 || next2 == empty) {
                        next2 = new LifecycleLambda(owner, 1);
                        it.k0(next2);
                    }
                    lg.Function0 action2 = (lg.Function0) next2;
                    Object next3 = ComposeGroups.nextGroup(832708793, it, false);
                    q0.b1_2 progressState = this.progressState;
                    // This callback is created only when the stored value is q0.k_2.a, with no
                    // change check, so it keeps the progressState captured on the first pass.
                    if (next3 == empty) {
                        next3 = new StateResetAction(progressState, 3);
                        it.k0(next3);
                    }
                    lg.Function0 action3 = (lg.Function0) next3;
                    it.r(false);
                    it.Z(832711564);
                    // These checks decide whether ChannelSelectHandler2 is rebuilt. The map,
                    // selectedItemState, errorState, seekState, positionState, progressState,
                    // bufferingState and durationState it also captures are not checked, so
                    // swapping only those references keeps the old handler.
                    boolean zChanged = it.f(labelState) | it.f((PlaybackPolicy) this.sourceState) | it.h(this.actions) | it.f(this.scope) | it.h(this.repository) | it.h((wg.d1_2[]) this.renderers);
                    PlaybackController2 playbackController2 = this.streamSource;
                    boolean zChangedInstance3 = zChanged | it.h(playbackController2);
                    boolean zChangedInstance4 = it.h((vf.l_2[]) this.trackGroups) | zChangedInstance3 | it.h((wg.d1_2[]) this.audioRenderers);
                    wg.a0_2 coroutineScope = (wg.a0_2) this.callbacks;
                    boolean zChangedInstance5 = zChangedInstance4 | it.h(coroutineScope);
                    boolean zChangedInstance6 = it.h(this.settings) | zChangedInstance5;
                    Object next4 = it.P();
                    if (zChangedInstance6 || next4 == empty) {
                        ChannelSelectHandler2 channelSelectHandler2 = new ChannelSelectHandler2((LinkedHashMap) this.cache, (PlaybackPolicy) this.sourceState, this.actions, labelState, this.selectedItemState, this.errorState, this.seekState, this.positionState, progressState, this.scope, this.repository, this.bufferingState, (wg.d1_2[]) this.renderers, (vf.l_2[]) this.trackGroups, this.settings, playbackController2, this.durationState, (wg.d1_2[]) this.audioRenderers, coroutineScope);
                        it.k0(channelSelectHandler2);
                        next4 = channelSelectHandler2;
                    }
                    lg.Function1 onSelect = (lg.Function1) next4;
                    it.r(false);
                    // The three lg.Function0 callbacks and onSelect are passed in that order after
                    // the player and position. 12582912 is passed as given.
                    CollectionUtils.playerContent(booleanValue, strValue, z, this.player, position, action, action2, action3, onSelect, it, 12582912);
                }
                return vf.Unit.INSTANCE;
            }
            default: {
                q0.n_2 it2 = (q0.n_2) a;
                if ((((Number) b).intValue() & 3) == 2 && it2.G()) {
                    it2.T();
                } else {
                    // showOverlay is true when a selection is pending, or when bufferingState has
                    // items and sourceState is not an empty list. For example, pending false,
                    // hasItems true and isEmptyList false gives true, while hasItems false with
                    // pending false gives false.
                    boolean zIsSelectionPending = CollectionUtils.isSelectionPending(this.errorState);
                    q0.b1_2 sourceState = (q0.b1_2) this.sourceState;
                    q0.b1_2 bufferingState = this.bufferingState;
                    boolean z2 = true;
                    boolean showOverlay;
                    if (!zIsSelectionPending && (!CollectionUtils.hasItems(bufferingState) || CollectionUtils.isEmptyList(sourceState))) {
                        showOverlay = false;
                    } else {
                        showOverlay = true;
                    }
                    // z3 repeats the second half of the overlay test, so showOverlay equals
                    // pending or z3.
                    boolean z3 = CollectionUtils.hasItems(bufferingState) && !CollectionUtils.isEmptyList(sourceState);
                    q0.b1_2 labelState = this.labelState;
                    String strValue2 = (String) labelState.getValue();
                    q0.z0_2 positionState = this.positionState;
                    long position2 = positionState.h();
                    // In this variant renderers holds a state holder, and z2 becomes false when
                    // its EpgProgram value is null.
                    if ((EpgProgram) ((q0.b1_2) this.renderers).getValue() == null) {
                        z2 = false;
                    }
                    it2.Z(832862623);
                    boolean zChanged = it2.f(labelState);
                    PlaybackController2 playbackController2 = this.streamSource;
                    boolean zChangedInstance5 = zChanged | it2.h(playbackController2);
                    Object next5 = it2.P();
                    q0.p0_2 empty = q0.k_2.a;
                    // The ActionHandler is rebuilt when the labelState or PlaybackController2
                    // instance check reports true. positionState and durationState are captured
                    // without being checked, and 5 is passed as given.
                    if (zChangedInstance5 || next5 == empty) {
                        ActionHandler actionHandler = new ActionHandler(playbackController2, labelState, positionState, this.durationState, 5);
                        it2.k0(actionHandler);
                        next5 = actionHandler;
                    }
                    lg.Function2 function2 = (lg.Function2) next5;
                    it2.r(false);
                    it2.Z(832872911);
                    // The ChannelSwitchHandler2 rebuild depends on these eleven checks, each one
                    // evaluated because | does not short-circuit. positionState, errorState,
                    // bufferingState, sourceState, durationState, seekState and the
                    // audioRenderers, trackGroups, callbacks, renderers and cache fields are
                    // captured but not checked.
                    boolean zChangedInstance6 = it2.f(labelState) | it2.f(this.selectedItemState) | it2.h(this.repository) | it2.h((PlaybackHealthReporter) this.positionCounter) | it2.h(this.actions) | it2.h(this.settings) | it2.h(playbackController2) | it2.f(this.scope);
                    q0.b1_2 progressState = this.progressState;
                    boolean zChangedInstance7 = zChangedInstance6 | it2.f(progressState) | it2.h((StreamHealthStore) this.lifecycleOwner);
                    q0.u0_2 playingState = this.playingState;
                    boolean zChangedInstance8 = zChangedInstance7 | it2.f(playingState);
                    Object next6 = it2.P();
                    if (zChangedInstance8 || next6 == empty) {
                        ChannelSwitchHandler2 channelSwitchHandler2 = new ChannelSwitchHandler2(this.repository, this.actions, (PlaybackHealthReporter) this.positionCounter, (MixedHolder) this.audioRenderers, this.settings, playbackController2, this.scope, labelState, positionState, this.errorState, bufferingState, sourceState, this.selectedItemState, (q0.b1_2) this.trackGroups, this.durationState, this.seekState, (q0.b1_2) this.callbacks, progressState, (StreamHealthStore) this.lifecycleOwner, (q0.b1_2) this.renderers, playingState, (q0.u0_2) this.cache);
                        it2.k0(channelSwitchHandler2);
                        next6 = channelSwitchHandler2;
                    }
                    lg.Function2 onSwitch = (lg.Function2) next6;
                    it2.r(false);
                    // 2097152 is passed as given, after the player, the repository and the two
                    // handlers.
                    CollectionUtils.overlayContent(showOverlay, z3, strValue2, position2, z2, this.player, this.repository, function2, onSwitch, it2, 2097152);
                }
                return vf.Unit.INSTANCE;
            }
        }
    }

    /**
     * Stores the variant 1 arguments in a different order from the first constructor. The argument
     * order must match this assignment list, since positionCounter receives the
     * PlaybackHealthReporter and lifecycleOwner the StreamHealthStore that the second branch casts
     * them to.
     */
    public PlayerScreenLambda(ExoPlayer exoPlayer, PlaybackRecovery playbackRecovery, q0.b1_2 mutableState, PlaybackController2 playbackController2, q0.b1_2 mutableState2, PlaybackHealthReporter playbackHealthReporter, TimestampHolder timestampHolder, PlaybackRecovery2 playbackRecovery2, EnrichedChannel enrichedChannel, q0.b1_2 mutableState3, StreamHealthStore streamHealthStore, q0.u0_2 mutableState4, q0.b1_2 mutableState5, q0.b1_2 mutableState6, q0.b1_2 mutableState7, q0.z0_2 mutableLongState, q0.b1_2 mutableState8, q0.z0_2 mutableLongState2, MixedHolder mixedHolder, q0.b1_2 mutableState9, q0.y0_2 mutableIntState, q0.b1_2 mutableState10, q0.u0_2 mutableState11) {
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
