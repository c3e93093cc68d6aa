/*
 * Holds a fixed set of programme, text, flag and callback values taken at construction and replays
 * them into CollectionUtils.SettingsContent each time it is invoked as a two-argument function.
 * The constructor stores each argument into a public final field, and invoke reads them back in
 * the same sequence, adding only the composer it is handed. Nothing changes after construction, so
 * repeated invocations pass identical values apart from the composer.
 */
package app.livetv;

import com.zenvaria.tv.data.model.EpgProgram;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Carries every argument of CollectionUtils.SettingsContent so the call can be made later with a
 * composer. Incoming flags are ignored and f0(1) is always passed.
 */
public final class SettingsContentLambda2 implements Function2 {
    public final boolean hasNext;
    public final boolean hasSubtitles;
    public final boolean isEnabled;
    public final boolean isFocused;
    public final boolean isPlaying;
    public final boolean isRefreshing;
    public final boolean isSelected;
    public final boolean showEmpty;
    public final boolean showError;
    public final boolean showLoading;
    public final EpgProgram item;
    public final Function0 onBack;
    public final Function0 onClose;
    public final Function0 onFullscreen;
    public final Function0 onMute;
    public final Function0 onNextItem;
    public final Function0 onPause;
    public final Function0 onPlay;
    public final Function0 onPreviousItem;
    public final Function0 onSkip;
    public final Function0 onStop;
    public final Function0 onSubtitle;
    public final Function0 onSubtitleSelect;
    public final Function0 onUnmute;
    public final Function1 onSeekTo;
    public final Function1 onVolume;
    /**
     * Despite its name, this holds a ScreenSection (which part of the screen has D-pad focus) and
     * is passed on as the tenth argument.
     */
    public final ScreenSection playerState;
    public final String subtitle;
    public final String title;

    /**
     * Parameters arrive in SettingsContent's order, not in the alphabetical order of the field
     * declarations above, so each assignment must pair a parameter with its field by position.
     * Adding an argument means changing this signature, the assignments and the call in invoke
     * together.
     */
    public SettingsContentLambda2(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, EpgProgram epgProgram, boolean z8, ScreenSection screenSection, String str, String str2, boolean z9, Function0 action, Function0 action2, Function1 function1, Function0 action3, Function0 action4, Function0 action5, Function0 action6, Function0 action7, Function0 action8, Function1 function12, Function0 action9, Function0 action10, Function0 action11, boolean z10, Function0 action12, Function0 action13, int i) {
        this.showLoading = z;
        this.showError = z2;
        this.showEmpty = z3;
        this.isRefreshing = z4;
        this.isFocused = z5;
        this.isEnabled = z6;
        this.isSelected = z7;
        this.item = epgProgram;
        this.hasNext = z8;
        this.playerState = screenSection;
        this.title = str;
        this.subtitle = str2;
        this.isPlaying = z9;
        this.onPlay = action;
        this.onPause = action2;
        this.onSeekTo = function1;
        this.onStop = action3;
        this.onNextItem = action4;
        this.onPreviousItem = action5;
        this.onSkip = action6;
        this.onMute = action7;
        this.onUnmute = action8;
        this.onVolume = function12;
        this.onFullscreen = action9;
        this.onBack = action10;
        this.onClose = action11;
        this.hasSubtitles = z10;
        this.onSubtitle = action12;
        this.onSubtitleSelect = action13;
    }

    /**
     * The first argument is cast to q0.n_2, so a caller passing any other type gets a
     * ClassCastException here, before SettingsContent runs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        // Arguments go in the constructor's parameter order. Many neighbours share a type, with
        // ten booleans and thirteen Function0 values, so a swapped pair still compiles and shows
        // up only as the wrong action or flag at runtime.
        CollectionUtils.SettingsContent(this.showLoading, this.showError, this.showEmpty, this.isRefreshing, this.isFocused, this.isEnabled, this.isSelected, this.item, this.hasNext, this.playerState, this.title, this.subtitle, this.isPlaying, this.onPlay, this.onPause, this.onSeekTo, this.onStop, this.onNextItem, this.onPreviousItem, this.onSkip, this.onMute, this.onUnmute, this.onVolume, this.onFullscreen, this.onBack, this.onClose, this.hasSubtitles, this.onSubtitle, this.onSubtitleSelect, composer, q0.o_2.f0(1));
        // Function2.invoke must return an Object, so Kotlin's Unit singleton is returned.
        return Unit.INSTANCE;
    }
}
