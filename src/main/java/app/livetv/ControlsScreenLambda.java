/*
 * Supplies a composable body that, on each call, builds or reuses three callback objects and hands
 * each one to a q0.o_2 call along with values read from the captured state holders. The first
 * block passes labelState's value and a ResetProviderState to q0.o_2.i. The second passes the
 * titleState and labelState values and a CategoryLoader2 to q0.o_2.h. The third passes the
 * activity, the visibility flag, the fullscreen flag and an ActivityStateLambda to q0.o_2.c. Every
 * block runs in the same order: it.Z with a fixed key, change checks, it.P, an optional rebuild
 * stored through it.k0, then it.r(false).
 */
package app.livetv;

import android.app.Activity;

import java.util.LinkedHashMap;

import app.core.WeakDeviceProfile;
import app.di.AppComponent;
import com.zenvaria.tv.data.repository.ActivityStateLambda;

/**
 * The thirty constructor arguments are stored unchanged and read by invoke. Several holders are
 * shared between blocks; labelState, for example, feeds both the first and the second block.
 */
public final class ControlsScreenLambda implements lg.Function2 {
    public final q0.b1_2 primaryState;
    public final q0.b1_2 labelState;
    public final PlaybackController2 streamSource;
    public final lg.g_2[] actions;
    public final q0.b1_2 focusState;
    public final q0.b1_2 hoverState;
    public final q0.b1_2 pressedState;
    public final q0.b1_2 selectedState;
    public final WeakDeviceProfile navigator;
    public final LiveTvMemoryBudget listState;
    public final AppComponent repository;
    public final LiveTvCache config;
    public final Activity activity;
    public final boolean fullscreen;
    public final q0.b1_2 visibleState;
    public final LinkedHashMap cache;
    public final q0.b1_2 indexState;
    public final q0.z0_2 offsetState;
    public final q0.y0_2 countState;
    public final q0.b1_2 titleState;
    public final LinkedHashMap pendingMap;
    public final q0.y0_2 rowCount;
    public final q0.b1_2 timeState;
    public final q0.b1_2 durationState;
    public final q0.b1_2 sizeState;
    public final q0.b1_2 dateState;
    public final q0.b1_2 volumeState;
    public final q0.y0_2 itemCount;
    public final q0.b1_2 pageState;
    public final q0.b1_2 nextState;

    public ControlsScreenLambda(q0.b1_2 mutableState, q0.b1_2 mutableState2, PlaybackController2 playbackController2, lg.g_2[] actionArr, q0.b1_2 mutableState3, q0.b1_2 mutableState4, q0.b1_2 mutableState5, q0.b1_2 mutableState6, WeakDeviceProfile weakDeviceProfile, LiveTvMemoryBudget liveTvMemoryBudget, AppComponent appComponent, LiveTvCache liveTvCache, Activity activity, boolean z, q0.b1_2 mutableState7, LinkedHashMap linkedHashMap, q0.b1_2 mutableState8, q0.z0_2 mutableLongState, q0.y0_2 mutableIntState, q0.b1_2 mutableState9, LinkedHashMap linkedHashMap2, q0.y0_2 mutableIntState2, q0.b1_2 mutableState10, q0.b1_2 mutableState11, q0.b1_2 mutableState12, q0.b1_2 mutableState13, q0.b1_2 mutableState14, q0.y0_2 mutableIntState3, q0.b1_2 mutableState15, q0.b1_2 mutableState16) {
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

    /**
     * The first argument is cast to q0.n_2 and the second to Number, so other types throw
     * ClassCastException. The method always returns vf.Unit.INSTANCE.
     */
    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        q0.n_2 it = (q0.n_2) obj;
        // When the low two bits of the second argument equal 2 and it.G() returns true, only
        // it.T() runs and all three blocks are skipped. For example, 6 (binary 110) has low bits
        // 10 and qualifies, while 7 does not.
        if ((((Number) obj2).intValue() & 3) == 2 && it.G()) {
            it.T();
        } else {
            q0.b1_2 mutableState = this.labelState;
            String label = (String) mutableState.getValue();
            it.Z(828479720);
            q0.b1_2 mutableState2 = this.primaryState;
            // The checks are joined with the non-short-circuit |, so every check call still runs
            // after an earlier one has returned true.
            boolean zChanged = it.f(mutableState2) | it.f(mutableState) | it.h(this.streamSource) | it.h(this.actions);
            q0.b1_2 mutableState3 = this.focusState;
            boolean zChanged2 = zChanged | it.f(mutableState3);
            q0.b1_2 mutableState4 = this.hoverState;
            boolean zChanged3 = zChanged2 | it.f(mutableState4);
            q0.b1_2 mutableState5 = this.pressedState;
            boolean zChanged4 = zChanged3 | it.f(mutableState5) | it.f(this.selectedState);
            WeakDeviceProfile weakDeviceProfile = this.navigator;
            boolean zChanged5 = zChanged4 | it.f(weakDeviceProfile);
            LiveTvMemoryBudget liveTvMemoryBudget = this.listState;
            boolean zChanged6 = zChanged5 | it.f(liveTvMemoryBudget) | it.h(this.repository);
            LiveTvCache liveTvCache = this.config;
            boolean zChangedInstance = zChanged6 | it.h(liveTvCache);
            Object next = it.P();
            q0.p0_2 empty = q0.k_2.a;
            // A new ResetProviderState is made when any check reports true or when it.P() returned
            // the q0.k_2.a value; otherwise the previously stored object is reused.
            if (zChangedInstance || next == empty) {
                // cache, indexState, offsetState and countState are captured here but are not
                // among the checks above. Replacing only those references therefore leaves the
                // stored ResetProviderState in place.
                ResetProviderState resetProviderState = new ResetProviderState(this.streamSource, this.cache, weakDeviceProfile, liveTvMemoryBudget, this.repository, liveTvCache, mutableState2, mutableState, this.actions, mutableState3, mutableState4, mutableState5, this.indexState, this.offsetState, this.countState, this.selectedState, null);
                it.k0(resetProviderState);
                next = resetProviderState;
            }
            lg.Function2 effect = (lg.Function2) next;
            it.r(false);
            q0.o_2.i(label, effect, it);
            String title = (String) this.titleState.getValue();
            String label2 = (String) mutableState.getValue();
            it.Z(828512495);
            // Only labelState is checked in this block, so CategoryLoader2 keeps its first
            // pendingMap, rowCount and other captured holders until labelState's check reports
            // true.
            boolean zChanged7 = it.f(mutableState);
            Object next2 = it.P();
            if (zChanged7 || next2 == empty) {
                CategoryLoader2 categoryLoader2 = new CategoryLoader2(this.pendingMap, mutableState, this.rowCount, this.timeState, this.durationState, this.sizeState, this.dateState, this.volumeState, this.itemCount, this.pageState, this.nextState, null);
                it.k0(categoryLoader2);
                next2 = categoryLoader2;
            }
            lg.Function2 loader = (lg.Function2) next2;
            it.r(false);
            q0.o_2.h(title, label2, loader, it);
            q0.b1_2 mutableState7 = this.visibleState;
            // The visibility flag is read through CollectionUtils.isVisible on visibleState. The
            // fullscreen flag comes from the field fixed at construction and is boxed on the next
            // line for the q0.o_2.c call.
            Boolean visible = CollectionUtils.isVisible(mutableState7);
            boolean fullscreen = this.fullscreen;
            Boolean boolValueOf = fullscreen;
            it.Z(828532343);
            boolean zChanged8 = it.g(fullscreen) | it.f(mutableState7);
            Activity activity = this.activity;
            boolean zChangedInstance2 = zChanged8 | it.h(activity);
            Object next3 = it.P();
            if (zChangedInstance2 || next3 == empty) {
                // The trailing 5 is passed to ActivityStateLambda as given. This object is rebuilt
                // when the fullscreen, visibleState or activity instance check reports true.
                next3 = new ActivityStateLambda(fullscreen, activity, mutableState7, 5);
                it.k0(next3);
            }
            lg.Function1 onDispose = (lg.Function1) next3;
            it.r(false);
            q0.o_2.c(activity, visible, boolValueOf, onDispose, it);
        }
        return vf.Unit.INSTANCE;
    }
}
