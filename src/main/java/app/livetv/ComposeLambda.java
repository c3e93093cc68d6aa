/*
 * Function2 that takes a androidx.compose.runtime.Composer and an int flag word and sets up effects in one of two forms
 * chosen by variant. Variant 0 caches a SelectionSyncEffect and hands it to androidx.compose.runtime.EffectsKt.LaunchedEffect, keyed by the
 * item key, the key text and the two flags. Variant 1 caches and launches three effects in order:
 * a PlaybackStateEffect keyed by enabled and visible, then a PlayerSyncEffect keyed by the current
 * focus flag, then a LiveTvCustomLocaleData callback passed to androidx.compose.runtime.EffectsKt.DisposableEffect with Unit. Each cached
 * object is rebuilt only when an input check reports true or rememberedValue() returns the marker value.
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
    public final androidx.compose.runtime.MutableState focusHandle;
    public final Object extra;
    public final MutableState scrollState;

    /**
     * Builds variant 0. Here source is the Iptv, key and extra are Strings, primaryRef is the
     * CategoryTree, secondaryRef is the Map and tertiaryRef is the TvViewModel.
     */
    public ComposeLambda(Iptv source, String key, boolean enabled, boolean visible, MutableState selectionState,
            MutableState focusState, CategoryTree categoryTree, Map entries, TvViewModel viewModel, LiveTvCache cache,
            androidx.compose.runtime.MutableState focusHandle, String extra, MutableState scrollState) {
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
        // Compared by identity with the result of rememberedValue(). When rememberedValue() returns this same object, a new
        // effect is built even if no input check reported true.
        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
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
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // When the low two bits of the flag word equal 2 (for example 6, since 6 & 3 = 2)
                // and getSkipping() returns true, only skipToGroupEnd() runs and no effect is set up. A value such as 7
                // (7 & 3 = 3) always runs the body.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Iptv iptv = (Iptv) source;
                    // A null source gives a null itemKey instead of a NullPointerException, and
                    // the keys array still has four entries.
                    String itemKey = iptv != null ? iptv.item.getKey() : null;
                    Boolean enabledBox = enabled;
                    Boolean visibleBox = visible;
                    String keyText = (String) key;
                    Object[] keys = {itemKey, keyText, enabledBox, visibleBox};
                    // Every startReplaceGroup call is followed by exactly one endReplaceGroup() call before the launch that
                    // uses its result. The ids are constants, and each block in this method uses a
                    // different one.
                    composer.startReplaceGroup(830819792);
                    boolean iptvChanged = composer.changed(iptv);
                    MutableState selectionState = this.selectionState;
                    // The checks are joined with | rather than ||, so every changed and changedInstance call runs
                    // on each pass, even after one has already returned true.
                    boolean invalid = iptvChanged | composer.changed(selectionState) | composer.changed(enabled);
                    MutableState focusState = this.focusState;
                    invalid = invalid | composer.changed(focusState) | composer.changedInstance((CategoryTree) primary) | composer.changed((Map) secondary);
                    TvViewModel viewModel = (TvViewModel) tertiary;
                    invalid = invalid | composer.changedInstance(viewModel);
                    LiveTvCache cache = this.cache;
                    invalid = invalid | composer.changedInstance(cache);
                    androidx.compose.runtime.MutableState focusHandle = this.focusHandle;
                    invalid = invalid | composer.changed(focusHandle);
                    String extraText = (String) extra;
                    invalid = invalid | composer.changed(extraText) | composer.changed(keyText);
                    Object remembered = composer.rememberedValue();
                    // If any check reported true or rememberedValue() returned the marker, a new
                    // SelectionSyncEffect is built from the current captures and passed to updateRememberedValue.
                    // Otherwise the object returned by rememberedValue() is reused.
                    if (invalid || remembered == empty) {
                        MutableState scrollState = this.scrollState;
                        Iptv rememberedIptv = (Iptv) source;
                        boolean rememberedEnabled = this.enabled;
                        CategoryTree categoryTree = (CategoryTree) primary;
                        Map entries = (Map) secondary;
                        String rememberedKey = (String) key;
                        remembered = new SelectionSyncEffect(rememberedIptv, rememberedEnabled, selectionState, scrollState,
                                categoryTree, entries, focusState, viewModel, cache, extraText, rememberedKey, focusHandle, null);
                        composer.updateRememberedValue(remembered);
                    }
                    Function2 effect = (Function2) remembered;
                    composer.endReplaceGroup();
                    // The keys array built before the check is what androidx.compose.runtime.EffectsKt.LaunchedEffect receives alongside
                    // the effect, not the invalid flag.
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(keys, effect, composer, 0);
                }
                return unit;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Boolean enabledBox = enabled;
                    Boolean visibleBox = visible;
                    composer.startReplaceGroup(828024902);
                    boolean enabledChanged = composer.changed(enabled);
                    MutableState selectionState = this.selectionState;
                    boolean invalid = enabledChanged | composer.changed(selectionState);
                    MutableState focusState = this.focusState;
                    invalid = invalid | composer.changed(focusState);
                    MutableState scrollState = this.scrollState;
                    invalid = invalid | composer.changed(scrollState) | composer.changed(visible);
                    Object remembered = composer.rememberedValue();
                    if (invalid || remembered == empty) {
                        MutableState primaryState = (MutableState) primary;
                        MutableState secondaryState = (MutableState) secondary;
                        remembered = new PlaybackStateEffect(this.enabled, this.visible, this.selectionState, this.focusState,
                                this.scrollState, primaryState, this.focusHandle, secondaryState, null);
                        composer.updateRememberedValue(remembered);
                    }
                    Function2 effect = (Function2) remembered;
                    composer.endReplaceGroup();
                    // enabled and visible are passed boxed as the two keys of the
                    // PlaybackStateEffect launch.
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(enabledBox, visibleBox, effect, composer, 0);
                    // The focus flag is read before the sync block, so the PlayerSyncEffect launch
                    // is keyed by its value at this moment.
                    Boolean focusFlag = ((Boolean) focusState.getValue());
                    composer.startReplaceGroup(828039140);
                    Function1 callback = (Function1) source;
                    boolean callbackChanged = composer.changed(callback);
                    boolean syncInvalid = composer.changed(focusState) | callbackChanged;
                    PlaybackHandle handle = (PlaybackHandle) key;
                    syncInvalid = syncInvalid | composer.changed(handle) | composer.changedInstance((AppComponent) extra);
                    LiveTvCache cache = this.cache;
                    syncInvalid = syncInvalid | composer.changedInstance(cache);
                    // These checks run in a different order from the field declarations, but
                    // because | evaluates every operand the result is the same.
                    syncInvalid = composer.changed(scrollState) | syncInvalid | composer.changed(selectionState);
                    Object rememberedSync = composer.rememberedValue();
                    if (syncInvalid || rememberedSync == empty) {
                        Function1 rememberedCallback = (Function1) source;
                        AppComponent component = (AppComponent) extra;
                        MutableState secondaryState = (MutableState) secondary;
                        MutableState primaryState = (MutableState) primary;
                        MutableState tertiaryState = (MutableState) tertiary;
                        rememberedSync = new PlayerSyncEffect(rememberedCallback, handle, component, cache, this.focusState,
                                this.scrollState, secondaryState, this.focusHandle, this.selectionState, primaryState,
                                tertiaryState, null);
                        composer.updateRememberedValue(rememberedSync);
                    }
                    Function2 syncEffect = (Function2) rememberedSync;
                    composer.endReplaceGroup();
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(focusFlag, syncEffect, composer, 0);
                    composer.startReplaceGroup(828061432);
                    boolean disposeChanged = composer.changed(callback);
                    Object rememberedDispose = composer.rememberedValue();
                    if (disposeChanged || rememberedDispose == empty) {
                        // Rebuilt only when the callback check reports true; the constant 4 is
                        // passed to LiveTvCustomLocaleData together with the callback.
                        rememberedDispose = new LiveTvCustomLocaleData(4, callback);
                        composer.updateRememberedValue(rememberedDispose);
                    }
                    Function1 onDispose = (Function1) rememberedDispose;
                    composer.endReplaceGroup();
                    // Unit is a fixed key, so the key of this call never changes from one run to
                    // the next.
                    androidx.compose.runtime.EffectsKt.DisposableEffect(unit, onDispose, composer, 0);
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
            MutableState primaryState, androidx.compose.runtime.MutableState focusHandle, MutableState secondaryState, MutableState tertiaryState) {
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
