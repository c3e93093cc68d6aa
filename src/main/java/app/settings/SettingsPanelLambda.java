/*
 * Stores the twelve arguments for SettingsScreensKt.ListsScreen and forwards them in the same
 * order each time it is invoked, passing the Composer through and returning Unit.
 */
package app.settings;

import app.core.Unit;
import app.lambda.Action;
import app.lambda.Function1;
import app.lambda.Function2;
import app.runtime.Composer;
import app.runtime.ComposerUtils;
import java.util.List;
import java.util.Set;

public final class SettingsPanelLambda implements Function2 {
    public final Function1 onBack;
    public final String title;
    public final List items;
    public final String subtitle;
    public final String hint;
    public final Set selected;
    public final Function1 onSelect;
    public final Action onClear;
    public final Function1 onOpen;
    public final Action onToggle;
    public final Action onReset;
    public final boolean enabled;

    /**
     * ListsScreen receives the constructor's order, not the field declaration order; onBack, for
     * example, is ninth in both.
     */
    public SettingsPanelLambda(String title, List items, boolean enabled, String subtitle, String hint, Set selected, Function1 onSelect, Action onClear, Function1 onBack, Function1 onOpen, Action onToggle, Action onReset, int i) {
        this.title = title;
        this.items = items;
        this.enabled = enabled;
        this.subtitle = subtitle;
        this.hint = hint;
        this.selected = selected;
        this.onSelect = onSelect;
        this.onClear = onClear;
        this.onBack = onBack;
        this.onOpen = onOpen;
        this.onToggle = onToggle;
        this.onReset = onReset;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        int changedFlags = ComposerUtils.updateChangedFlags(805306369);
        SettingsScreensKt.ListsScreen(this.title, this.items, this.enabled, this.subtitle, this.hint, this.selected, this.onSelect, this.onClear, this.onBack, this.onOpen, this.onToggle, this.onReset, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
