/*
 * Function2 that takes a q0.n_2 and an int flag word and sets up effects in one of two forms
 * chosen by variant. Variant 0 caches a SelectionSyncEffect and hands it to q0.o_2.j, keyed by the
 * item key, the key text and the two flags. Variant 1 caches and launches three effects in order:
 * a PlaybackStateEffect keyed by enabled and visible, then a PlayerSyncEffect keyed by the current
 * focus flag, then a LiveTvCustomLocaleData callback passed to q0.o_2.e with Unit. Each cached
 * object is rebuilt only when an input check reports true or P() returns the marker value.
 */
package app.livetv;

import androidx.compose.runtime.MutableState;
import app.di.AppComponent;
import app.sync.TvViewModel;
import com.zenvaria.tv.data.repository.LiveTvCustomLocaleData;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final int variant;
    /**
     * source, key, extra and the three ref fields hold different types in each variant. invoke
     * casts them by variant, so storing the wrong kind throws ClassCastException.
     */
    public final Object source;
    public final Object key;
    public final boolean enabled;
    public final boolean visible;
    public final MutableState selectionState;
    public final MutableState focusState;
    public final Object primaryRef;
    public final Object secondaryRef;
    public final Object tertiaryRef;
    public final LiveTvCache cache;
    public final q0.u0_2 focusHandle;
    public final Object extra;
    public final MutableState scrollState;

    /**
     * Builds variant 0. Here source is the Iptv, key and extra are Strings, primaryRef is the
     * CategoryTree, secondaryRef is the Map and tertiaryRef is the TvViewModel.
     */
    public ComposeLambda(Iptv source, String key, boolean enabled, boolean visible, MutableState selectionState,
            MutableState focusState, CategoryTree categoryTree, Map entries, TvViewModel viewModel, LiveTvCache cache,
            q0.u0_2 focusHandle, String extra, MutableState scrollState) {
        this.variant = 0;
        this.source = source;
        this.key = key;
        this.enabled = enabled;
        this.visible = visible;
        this.selectionState = selectionState;
        this.focusState = focusState;
        this.primaryRef = categoryTree;
        this.secondaryRef = entries;
        this.tertiaryRef = viewModel;
        this.cache = cache;
        this.focusHandle = focusHandle;
        this.extra = extra;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object tertiary = this.tertiaryRef;
        // Compared by identity with the result of P(). When P() returns this same object, a new
        // effect is built even if no input check reported true.
        q0.p0_2 empty = q0.k_2.a;
        boolean visible = this.visible;
        boolean enabled = this.enabled;
        Unit unit = Unit.INSTANCE;
        Object extra = this.extra;
        Object key = this.key;
        Object source = this.source;
        Object secondary = this.secondaryRef;
        Object primary = this.primaryRef;
        switch (this.variant) {
            case 0: {
                q0.n_2 composer = (q0.n_2) obj;
                // When the low two bits of the flag word equal 2 (for example 6, since 6 & 3 = 2)
                // and G() returns true, only T() runs and no effect is set up. A value such as 7
                // (7 & 3 = 3) always runs the body.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.T();
                } else {
                    Iptv iptv = (Iptv) source;
                    // A null source gives a null itemKey instead of a NullPointerException, and
                    // the keys array still has four entries.
                    String itemKey = iptv != null ? iptv.item.getKey() : null;
                    Boolean enabledBox = enabled;
                    Boolean visibleBox = visible;
                    String keyText = (String) key;
                    Object[] keys = {itemKey, keyText, enabledBox, visibleBox};
                    // Every Z call is followed by exactly one r(false) call before the launch that
                    // uses its result. The ids are constants, and each block in this method uses a
                    // different one.
                    composer.Z(830819792);
                    boolean iptvChanged = composer.f(iptv);
                    MutableState selectionState = this.selectionState;
                    // The checks are joined with | rather than ||, so every f, g and h call runs
                    // on each pass, even after one has already returned true.
                    boolean invalid = iptvChanged | composer.f(selectionState) | composer.g(enabled);
                    MutableState focusState = this.focusState;
                    invalid = invalid | composer.f(focusState) | composer.h((CategoryTree) primary) | composer.f((Map) secondary);
                    TvViewModel viewModel = (TvViewModel) tertiary;
                    invalid = invalid | composer.h(viewModel);
                    LiveTvCache cache = this.cache;
                    invalid = invalid | composer.h(cache);
                    q0.u0_2 focusHandle = this.focusHandle;
                    invalid = invalid | composer.f(focusHandle);
                    String extraText = (String) extra;
                    invalid = invalid | composer.f(extraText) | composer.f(keyText);
                    Object remembered = composer.P();
                    // If any check reported true or P() returned the marker, a new
                    // SelectionSyncEffect is built from the current captures and passed to k0.
                    // Otherwise the object returned by P() is reused.
                    if (invalid || remembered == empty) {
                        MutableState scrollState = this.scrollState;
                        Iptv rememberedIptv = (Iptv) source;
                        boolean rememberedEnabled = this.enabled;
                        CategoryTree categoryTree = (CategoryTree) primary;
                        Map entries = (Map) secondary;
                        String rememberedKey = (String) key;
                        remembered = new SelectionSyncEffect(rememberedIptv, rememberedEnabled, selectionState, scrollState,
                                categoryTree, entries, focusState, viewModel, cache, extraText, rememberedKey, focusHandle, null);
                        composer.k0(remembered);
                    }
                    Function2 effect = (Function2) remembered;
                    composer.r(false);
                    // The keys array built before the check is what q0.o_2.j receives alongside
                    // the effect, not the invalid flag.
                    q0.o_2.j(keys, effect, composer);
                }
                return unit;
            }
            default: {
                q0.n_2 composer = (q0.n_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                    composer.T();
                } else {
                    Boolean enabledBox = enabled;
                    Boolean visibleBox = visible;
                    composer.Z(828024902);
                    boolean enabledChanged = composer.g(enabled);
                    MutableState selectionState = this.selectionState;
                    boolean invalid = enabledChanged | composer.f(selectionState);
                    MutableState focusState = this.focusState;
                    invalid = invalid | composer.f(focusState);
                    MutableState scrollState = this.scrollState;
                    invalid = invalid | composer.f(scrollState) | composer.g(visible);
                    Object remembered = composer.P();
                    if (invalid || remembered == empty) {
                        MutableState primaryState = (MutableState) primary;
                        MutableState secondaryState = (MutableState) secondary;
                        remembered = new PlaybackStateEffect(this.enabled, this.visible, this.selectionState, this.focusState,
                                this.scrollState, primaryState, this.focusHandle, secondaryState, null);
                        composer.k0(remembered);
                    }
                    Function2 effect = (Function2) remembered;
                    composer.r(false);
                    // enabled and visible are passed boxed as the two keys of the
                    // PlaybackStateEffect launch.
                    q0.o_2.h(enabledBox, visibleBox, effect, composer);
                    // The focus flag is read before the sync block, so the PlayerSyncEffect launch
                    // is keyed by its value at this moment.
                    Boolean focusFlag = CollectionUtils.readBooleanState(focusState);
                    composer.Z(828039140);
                    Function1 callback = (Function1) source;
                    boolean callbackChanged = composer.f(callback);
                    boolean syncInvalid = composer.f(focusState) | callbackChanged;
                    PlaybackHandle handle = (PlaybackHandle) key;
                    syncInvalid = syncInvalid | composer.f(handle) | composer.h((AppComponent) extra);
                    LiveTvCache cache = this.cache;
                    syncInvalid = syncInvalid | composer.h(cache);
                    // These checks run in a different order from the field declarations, but
                    // because | evaluates every operand the result is the same.
                    syncInvalid = composer.f(scrollState) | syncInvalid | composer.f(selectionState);
                    Object rememberedSync = composer.P();
                    if (syncInvalid || rememberedSync == empty) {
                        Function1 rememberedCallback = (Function1) source;
                        AppComponent component = (AppComponent) extra;
                        MutableState secondaryState = (MutableState) secondary;
                        MutableState primaryState = (MutableState) primary;
                        MutableState tertiaryState = (MutableState) tertiary;
                        rememberedSync = new PlayerSyncEffect(rememberedCallback, handle, component, cache, this.focusState,
                                this.scrollState, secondaryState, this.focusHandle, this.selectionState, primaryState,
                                tertiaryState, null);
                        composer.k0(rememberedSync);
                    }
                    Function2 syncEffect = (Function2) rememberedSync;
                    composer.r(false);
                    q0.o_2.i(focusFlag, syncEffect, composer);
                    composer.Z(828061432);
                    boolean disposeChanged = composer.f(callback);
                    Object rememberedDispose = composer.P();
                    if (disposeChanged || rememberedDispose == empty) {
                        // Rebuilt only when the callback check reports true; the constant 4 is
                        // passed to LiveTvCustomLocaleData together with the callback.
                        rememberedDispose = new LiveTvCustomLocaleData(4, callback);
                        composer.k0(rememberedDispose);
                    }
                    Function1 onDispose = (Function1) rememberedDispose;
                    composer.r(false);
                    // Unit is a fixed key, so the key of this call never changes from one run to
                    // the next.
                    q0.o_2.e(unit, onDispose, composer);
                }
                return unit;
            }
        }
    }

    /**
     * Builds variant 1. Here source is a Function1 callback, key is a PlaybackHandle, extra is an
     * AppComponent, and primaryRef, secondaryRef and tertiaryRef are MutableStates, matching the
     * casts in the default branch.
     */
    public ComposeLambda(boolean enabled, boolean visible, MutableState selectionState, MutableState focusState,
            MutableState scrollState, Function1 source, PlaybackHandle key, AppComponent extra, LiveTvCache cache,
            MutableState primaryState, q0.u0_2 focusHandle, MutableState secondaryState, MutableState tertiaryState) {
        this.variant = 1;
        this.enabled = enabled;
        this.visible = visible;
        this.selectionState = selectionState;
        this.focusState = focusState;
        this.scrollState = scrollState;
        this.source = source;
        this.key = key;
        this.extra = extra;
        this.cache = cache;
        this.primaryRef = primaryState;
        this.focusHandle = focusHandle;
        this.secondaryRef = secondaryState;
        this.tertiaryRef = tertiaryState;
    }
}
