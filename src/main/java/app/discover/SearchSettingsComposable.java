/*
 * Stores the arguments of one composable call and replays them as a Compose restart lambda. A
 * `String` title selects variant 0, which replays `SearchScreenKt.ToggleRow`. A
 * `SourcePresentation` selects variant 1, which replays `SourcePickerKt.SourceItem`. Both branches
 * ignore the second argument to `invoke` and pass `updateChangedFlags(1)`, so the stored trailing
 * int is never forwarded.
 */
package app.discover;

import app.playback.SearchScreenKt;
import app.playback3.SourcePickerKt;
import app.playback3.SourcePresentation;
import app.playback3.SourceReleaseNoticeBanner;
import app.playback3.VodLanguageInfo;
import ui.Modifier;
import functions.Action;
import functions.Function2;
import runtime.Composer;
import runtime.ComposerUtils;
import core.Unit;

public final class SearchSettingsComposable implements Function2 {
    public final int variant;
    /**
     * A `String` title for variant 0 and a `SourcePresentation` for variant 1.
     */
    public final Object item;
    public final boolean selected;
    public final boolean enabled;
    /**
     * A `Modifier` for variant 0 and a `VodLanguageInfo` for variant 1.
     */
    public final Object detail;
    public final Action onClick;
    public final boolean focused;
    /**
     * A second `Action` for variant 0 and a `SourceReleaseNoticeBanner` for variant 1.
     */
    public final Object extra;

    /**
     * The trailing `int` is accepted but not stored.
     */
    public SearchSettingsComposable(String title, boolean selected, boolean enabled, Modifier modifier, Action action, boolean focused, Action action2, int i) {
        this.variant = 0;
        this.item = title;
        this.selected = selected;
        this.enabled = enabled;
        this.detail = modifier;
        this.onClick = action;
        this.focused = focused;
        this.extra = action2;
    }

    /**
     * As in the other constructor, the trailing `int` is not kept.
     */
    public SearchSettingsComposable(SourcePresentation sourcePresentation, VodLanguageInfo vodLanguageInfo, boolean selected, boolean enabled, boolean focused, Action action, SourceReleaseNoticeBanner sourceReleaseNoticeBanner, int i) {
        this.variant = 1;
        this.item = sourcePresentation;
        this.detail = vodLanguageInfo;
        this.selected = selected;
        this.enabled = enabled;
        this.focused = focused;
        this.onClick = action;
        this.extra = sourceReleaseNoticeBanner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Fields go back in `ToggleRow`'s parameter order, with `detail` as the modifier
                // and `extra` as the second action.
                SearchScreenKt.ToggleRow((String) this.item, this.selected, this.enabled, (Modifier) this.detail, this.onClick, this.focused, (Action) this.extra, composer, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                // Any variant other than 0 lands here and casts the stored fields to the
                // source-picker types.
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                SourcePickerKt.SourceItem((SourcePresentation) this.item, (VodLanguageInfo) this.detail, this.selected, this.enabled, this.focused, this.onClick, (SourceReleaseNoticeBanner) this.extra, composer2, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
