/*
 * Function2 serving three composable call sites picked by kind: 0 draws
 * DetailsScreenKt.IconActionButton, 1 draws ReleaseNoticeKt.ActionButton, and every other kind
 * draws an option row. Each invocation ORs 1 into the stored changed flags, passes the result
 * through updateChangedFlags, and forwards the captured label, colors, both booleans, action,
 * dispatch and defaults. For kinds 0 and 1, colors and dispatch hold an ImageVector and a
 * Modifier; for the rest they hold two Strings.
 */
package app.details;

import app.playback2.PlaybackOptionsKt;
import app.ui.details.DetailsScreenKt;
import base.Unit;
import functions.Action;
import functions.Function2;
import runtime.Composer;
import runtime.ComposerUtils;
import ui.Modifier;
import vector.ImageVector;

public final class DispatchLambda implements Function2 {
    /**
     * Any value other than 0 or 1 selects the option row branch.
     */
    public final int kind;
    public final String label;
    public final Object colors;
    public final boolean dispatchEnabled;
    public final boolean matchCase;
    public final Action action;
    public final Object dispatch;
    /**
     * Bit 1 is ORed in on every invocation before updateChangedFlags; the stored value itself
     * never changes.
     */
    public final int changed;
    public final int defaults;

    public DispatchLambda(String label, Object colors, boolean dispatchEnabled, boolean matchCase, Action action,
            Object dispatch, int changed, int defaults, int kind) {
        this.kind = kind;
        this.label = label;
        this.colors = colors;
        this.dispatchEnabled = dispatchEnabled;
        this.matchCase = matchCase;
        this.action = action;
        this.dispatch = dispatch;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int updated = ComposerUtils.updateChangedFlags(this.changed | 1);
                ImageVector icon = (ImageVector) this.colors;
                // Flags and defaults come first here, and the Composer sits between the icon and
                // the two booleans.
                DetailsScreenKt.IconActionButton(updated, this.defaults, (Modifier) this.dispatch, this.label,
                        this.action, icon, composer, this.dispatchEnabled, this.matchCase);
                return Unit.INSTANCE;
            }

            case 1: {
                Composer composer = (Composer) obj;
                int updated = ComposerUtils.updateChangedFlags(this.changed | 1);
                Modifier modifier = (Modifier) this.dispatch;
                ImageVector icon = (ImageVector) this.colors;
                ReleaseNoticeKt.ActionButton(updated, this.defaults, modifier, this.label, this.action, icon,
                        composer, this.dispatchEnabled, this.matchCase);
                return Unit.INSTANCE;
            }

            default: {
                Composer composer = (Composer) obj;
                int updated = ComposerUtils.updateChangedFlags(this.changed | 1);
                String value = (String) this.dispatch;
                // Unlike the button branches, the option row takes the updated flags and the
                // defaults last.
                PlaybackOptionsKt.OptionRow(this.label, (String) this.colors, this.dispatchEnabled, this.matchCase,
                        this.action, value, composer, updated, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Shortcut for kind 0: sets the same fields as the general constructor, takes the icon first
     * and needs no kind argument.
     */
    public DispatchLambda(ImageVector colors, String label, boolean dispatchEnabled, boolean matchCase,
            Modifier dispatch, Action action, int changed, int defaults) {
        this.kind = 0;
        this.colors = colors;
        this.label = label;
        this.dispatchEnabled = dispatchEnabled;
        this.matchCase = matchCase;
        this.dispatch = dispatch;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }
}
