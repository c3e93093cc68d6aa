/*
 * Holds every argument of one row so Compose can rebuild that row by calling RowItem again with
 * the same values. Nothing is computed here; invoke only forwards the captured fields together
 * with the composer.
 */
package app.playback3;

import app.tv.lists.MapUtils;
import lg.Action;
import lg.Function2;
import q0.Composer;
import q0.ComposerUtils;
import vf.Unit;

public final class RowLambda implements Function2 {
    public final boolean focusable;
    public final String key;
    public final boolean enabled;
    public final boolean visible;
    public final boolean selected;
    public final Action onClick;
    public final Action onFocus;
    public final Action onLongClick;
    public final Action onKey;
    public final String label;
    public final Action onBack;
    public final Action onMenu;

    public RowLambda(boolean focusable, String key, boolean enabled, boolean visible, boolean selected, Action onClick, Action onFocus, Action onLongClick, Action onKey, String label, Action onBack, Action onMenu, int changed) {
        this.focusable = focusable;
        this.key = key;
        this.enabled = enabled;
        this.visible = visible;
        this.selected = selected;
        this.onClick = onClick;
        this.onFocus = onFocus;
        this.onLongClick = onLongClick;
        this.onKey = onKey;
        this.label = label;
        this.onBack = onBack;
        this.onMenu = onMenu;
    }

    @Override
    public final Object invoke(Object composer, Object spacing) {
        Composer nextComposer = (Composer)composer;
        // A fixed value of 1 goes through updateChangedFlags, whatever flags the row was built
        // with.
        int repoSource = ComposerUtils.updateChangedFlags(1);
        Action min = this.onBack;
        Action max = this.onMenu;
        // The arguments are positional: label comes before onBack and onMenu, which take the last
        // two action slots, followed by the composer and the flags.
        MapUtils.RowItem(this.focusable, this.key, this.enabled, this.visible, this.selected, this.onClick, this.onFocus, this.onLongClick, this.onKey, this.label, min, max, nextComposer, repoSource);
        return Unit.INSTANCE;
    }
}
