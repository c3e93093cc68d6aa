/*
 * Stores the arguments of one composable call so the call can be replayed as a Compose restart
 * lambda. Each constructor fixes `variant`: 0 replays `ChipButton`, 1 replays `InfoCard`, and 2
 * replays `renderCardDetails` for a media item. `invoke` ignores its second argument and forwards
 * the stored flags, with the low bit of `changed` set, through `ComposerUtils.updateChangedFlags`.
 */
package app.discover;

import com.zenvaria.tv.data.model.MediaItem2;
import com.zenvaria.tv.data.repository.StringResources;
import com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt;
import app.settings.SettingsScreensKt;
import ui.Modifier;
import functions.Action;
import functions.Function2;
import runtime.Composer;
import runtime.ComposerUtils;
import core.Unit;

import java.io.Serializable;

public final class SearchBarWrapper implements Function2 {
    public final int variant;
    /**
     * Holds a `String` for variants 0 and 1 and a `MediaItem2` for variant 2; `invoke` casts it
     * according to `variant`.
     */
    public final Serializable value;
    public final boolean selected;
    public final boolean focused;
    public final boolean enabled;
    /**
     * An `Action` for variants 0 and 1 and a `Modifier` for variant 2.
     */
    public final Object extra;
    /**
     * The caller's changed bitmask; `invoke` ORs in 1 before passing it on, which marks the replay
     * as forced, as Compose restart lambdas do.
     */
    public final int changed;
    public final int defaults;

    /**
     * This overload and the next differ only in whether the `Action` comes before or after
     * `focused`. Placing the `Action` third selects `InfoCard`, so swapping those arguments
     * silently changes which composable is replayed.
     */
    public SearchBarWrapper(String str, boolean selected, Action action, boolean focused, boolean enabled, int i, int i2) {
        this.variant = 1;
        this.value = str;
        this.selected = selected;
        this.extra = action;
        this.focused = focused;
        this.enabled = enabled;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * `focused` third and the `Action` fourth selects `ChipButton`.
     */
    public SearchBarWrapper(String str, boolean selected, boolean focused, Action action, boolean enabled, int i, int i2) {
        this.variant = 0;
        this.value = str;
        this.selected = selected;
        this.focused = focused;
        this.extra = action;
        this.enabled = enabled;
        this.changed = i;
        this.defaults = i2;
    }

    public SearchBarWrapper(MediaItem2 mediaItem2, boolean selected, boolean focused, boolean enabled, Modifier modifier, int i, int i2) {
        this.variant = 2;
        this.value = mediaItem2;
        this.selected = selected;
        this.focused = focused;
        this.enabled = enabled;
        this.extra = modifier;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // `ChipButton` takes the flags first and the booleans last, so the stored fields
                // are reordered here to match its parameter list.
                StringResources.ChipButton(ComposerUtils.updateChangedFlags(this.changed | 1), this.defaults, (String) this.value, (Action) this.extra, composer, this.selected, this.focused, this.enabled);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                SettingsScreensKt.InfoCard(ComposerUtils.updateChangedFlags(this.changed | 1), this.defaults, (String) this.value, (Action) this.extra, composer2, this.selected, this.focused, this.enabled);
                return Unit.INSTANCE;
            default:
                // Any variant other than 0 or 1 is treated as the media-card case and casts
                // `value` to `MediaItem2`.
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                CollectionsScreenKt.renderCardDetails((MediaItem2) this.value, this.selected, this.focused, this.enabled, (Modifier) this.extra, composer3, ComposerUtils.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
