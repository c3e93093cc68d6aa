package app.livetv;

import android.app.Activity;

import java.util.LinkedHashMap;

import app.core.WeakDeviceProfile;
import app.di.AppComponent;
import com.zenvaria.tv.data.repository.ActivityStateLambda;

/**
 * Runs three blocks in fixed order each pass. First, a handler is passed with label to androidx.compose.runtime.EffectsKt.LaunchedEffect.
 * Next, a loader is passed with title and label to androidx.compose.runtime.EffectsKt.LaunchedEffect. Last, a callback is passed with
 * activity, visibility and fullscreen to androidx.compose.runtime.EffectsKt.DisposableEffect.
 */
public final class ControlsScreenLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.runtime.MutableState primaryState;
    public final androidx.compose.runtime.MutableState labelState;
    public final PlaybackController2 streamSource;
    public final kotlin.jvm.functions.Function3[] actions;
    public final androidx.compose.runtime.MutableState focusState;
    public final androidx.compose.runtime.MutableState hoverState;
    public final androidx.compose.runtime.MutableState pressedState;
    public final androidx.compose.runtime.MutableState selectedState;
    public final WeakDeviceProfile navigator;
    public final LiveTvMemoryBudget listState;
    public final AppComponent repository;
    public final LiveTvCache config;
    public final Activity activity;
    public final boolean fullscreen;
    public final androidx.compose.runtime.MutableState visibleState;
    public final LinkedHashMap cache;
    public final androidx.compose.runtime.MutableState indexState;
    public final androidx.compose.runtime.MutableLongState offsetState;
    public final androidx.compose.runtime.MutableIntState countState;
    public final androidx.compose.runtime.MutableState titleState;
    public final LinkedHashMap pendingMap;
    public final androidx.compose.runtime.MutableIntState rowCount;
    public final androidx.compose.runtime.MutableState timeState;
    public final androidx.compose.runtime.MutableState durationState;
    public final androidx.compose.runtime.MutableState sizeState;
    public final androidx.compose.runtime.MutableState dateState;
    public final androidx.compose.runtime.MutableState volumeState;
    public final androidx.compose.runtime.MutableIntState itemCount;
    public final androidx.compose.runtime.MutableState pageState;
    public final androidx.compose.runtime.MutableState nextState;

    public ControlsScreenLambda(androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, PlaybackController2 playbackController2, kotlin.jvm.functions.Function3[] actionArr, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4, androidx.compose.runtime.MutableState mutableState5, androidx.compose.runtime.MutableState mutableState6, WeakDeviceProfile weakDeviceProfile, LiveTvMemoryBudget liveTvMemoryBudget, AppComponent appComponent, LiveTvCache liveTvCache, Activity activity, boolean z, androidx.compose.runtime.MutableState mutableState7, LinkedHashMap linkedHashMap, androidx.compose.runtime.MutableState mutableState8, androidx.compose.runtime.MutableLongState mutableLongState, androidx.compose.runtime.MutableIntState mutableIntState, androidx.compose.runtime.MutableState mutableState9, LinkedHashMap linkedHashMap2, androidx.compose.runtime.MutableIntState mutableIntState2, androidx.compose.runtime.MutableState mutableState10, androidx.compose.runtime.MutableState mutableState11, androidx.compose.runtime.MutableState mutableState12, androidx.compose.runtime.MutableState mutableState13, androidx.compose.runtime.MutableState mutableState14, androidx.compose.runtime.MutableIntState mutableIntState3, androidx.compose.runtime.MutableState mutableState15, androidx.compose.runtime.MutableState mutableState16) {
        this.primaryState = mutableState;
        this.labelState = mutableState2;
        this.streamSource = playbackController2;
        this.actions = actionArr;
        this.focusState = mutableState3;
        this.hoverState = mutableState4;
        this.pressedState = mutableState5;
        this.selectedState = mutableState6;
        this.navigator = weakDeviceProfile;
        this.listState = liveTvMemoryBudget;
        this.repository = appComponent;
        this.config = liveTvCache;
        this.activity = activity;
        this.fullscreen = z;
        this.visibleState = mutableState7;
        this.cache = linkedHashMap;
        this.indexState = mutableState8;
        this.offsetState = mutableLongState;
        this.countState = mutableIntState;
        this.titleState = mutableState9;
        this.pendingMap = linkedHashMap2;
        this.rowCount = mutableIntState2;
        this.timeState = mutableState10;
        this.durationState = mutableState11;
        this.sizeState = mutableState12;
        this.dateState = mutableState13;
        this.volumeState = mutableState14;
        this.itemCount = mutableIntState3;
        this.pageState = mutableState15;
        this.nextState = mutableState16;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer it = (androidx.compose.runtime.Composer) obj;
        // When the low two bits of obj2 equal 2 and it.getSkipping() is true, only it.skipToGroupEnd() runs and none of
        // the three blocks is rebuilt.
        if ((((Number) obj2).intValue() & 3) == 2 && it.getSkipping()) {
            it.skipToGroupEnd();
        } else {
            androidx.compose.runtime.MutableState mutableState = this.labelState;
            String label = (String) mutableState.getValue();
            it.startReplaceGroup(828479720);
            androidx.compose.runtime.MutableState mutableState2 = this.primaryState;
            // The | chain runs every check on each pass. cache, indexState, offsetState and
            // countState go to ResetProviderState but are not checked, so replacing only those
            // keeps the previous handler.
            boolean zChanged = it.changed(mutableState2) | it.changed(mutableState) | it.changedInstance(this.streamSource) | it.changedInstance(this.actions);
            androidx.compose.runtime.MutableState mutableState3 = this.focusState;
            boolean zChanged2 = zChanged | it.changed(mutableState3);
            androidx.compose.runtime.MutableState mutableState4 = this.hoverState;
            boolean zChanged3 = zChanged2 | it.changed(mutableState4);
            androidx.compose.runtime.MutableState mutableState5 = this.pressedState;
            boolean zChanged4 = zChanged3 | it.changed(mutableState5) | it.changed(this.selectedState);
            WeakDeviceProfile weakDeviceProfile = this.navigator;
            boolean zChanged5 = zChanged4 | it.changed(weakDeviceProfile);
            LiveTvMemoryBudget liveTvMemoryBudget = this.listState;
            boolean zChanged6 = zChanged5 | it.changed(liveTvMemoryBudget) | it.changedInstance(this.repository);
            LiveTvCache liveTvCache = this.config;
            boolean zChangedInstance = zChanged6 | it.changedInstance(liveTvCache);
            Object next = it.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (zChangedInstance || next == empty) {
                ResetProviderState resetProviderState = new ResetProviderState(this.streamSource, this.cache, weakDeviceProfile, liveTvMemoryBudget, this.repository, liveTvCache, mutableState2, mutableState, this.actions, mutableState3, mutableState4, mutableState5, this.indexState, this.offsetState, this.countState, this.selectedState, null);
                it.updateRememberedValue(resetProviderState);
                next = resetProviderState;
            }
            kotlin.jvm.functions.Function2 effect = (kotlin.jvm.functions.Function2) next;
            it.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.LaunchedEffect(label, effect, it, 0);
            String title = (String) this.titleState.getValue();
            String label2 = (String) mutableState.getValue();
            it.startReplaceGroup(828512495);
            // The loader is rebuilt only when labelState changes or the slot is empty. pendingMap,
            // rowCount, itemCount and the other states it receives are not part of the check.
            boolean zChanged7 = it.changed(mutableState);
            Object next2 = it.rememberedValue();
            if (zChanged7 || next2 == empty) {
                CategoryLoader2 categoryLoader2 = new CategoryLoader2(this.pendingMap, mutableState, this.rowCount, this.timeState, this.durationState, this.sizeState, this.dateState, this.volumeState, this.itemCount, this.pageState, this.nextState, null);
                it.updateRememberedValue(categoryLoader2);
                next2 = categoryLoader2;
            }
            kotlin.jvm.functions.Function2 loader = (kotlin.jvm.functions.Function2) next2;
            it.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.LaunchedEffect(title, label2, loader, it, 0);
            androidx.compose.runtime.MutableState mutableState7 = this.visibleState;
            Boolean visible = ((Boolean) mutableState7.getValue());
            boolean fullscreen = this.fullscreen;
            // fullscreen is boxed for androidx.compose.runtime.EffectsKt.DisposableEffect, while the change check reads the primitive through
            // it.changed(boolean).
            Boolean boolValueOf = fullscreen;
            it.startReplaceGroup(828532343);
            // A new ActivityStateLambda is built when fullscreen, visibleState or activity
            // changes, or when the slot is empty.
            boolean zChanged8 = it.changed(fullscreen) | it.changed(mutableState7);
            Activity activity = this.activity;
            boolean zChangedInstance2 = zChanged8 | it.changedInstance(activity);
            Object next3 = it.rememberedValue();
            if (zChangedInstance2 || next3 == empty) {
                next3 = new ActivityStateLambda(fullscreen, activity, mutableState7, 5);
                it.updateRememberedValue(next3);
            }
            kotlin.jvm.functions.Function1 onDispose = (kotlin.jvm.functions.Function1) next3;
            it.endReplaceGroup();
            androidx.compose.runtime.EffectsKt.DisposableEffect(activity, visible, boolValueOf, onDispose, it, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
