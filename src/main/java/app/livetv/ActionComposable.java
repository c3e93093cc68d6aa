/*
 * Packs the arguments of an action-button render call into a two-argument function, so a Composer
 * can re-run that call. invoke receives the Composer as its first argument and forwards the stored
 * icon, label, enabled flag and click action to one of two renderers, chosen by mode.
 */
package app.livetv;

import app.core.Unit;
import app.lambda.Action;
import app.lambda.Function2;
import app.runtime.Composer;
import app.runtime.ComposerUtils;
import app.vector.ImageVector;

public final class ActionComposable implements Function2 {

    public final int mode;

    public final ImageVector host;

    public final String label;

    public final boolean enabled;

    public final Action onClick;

    public ActionComposable(

            final ImageVector host,

            final String label,

            final boolean enabled,

            final Action onClick,

            final int changed,

            final int mode
    )
    {
        this.mode = mode;
        this.host = host;
        this.label = label;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Mode 0 uses the CollectionUtils button renderer. Every other value, negatives included,
        // falls to the MapUtils row renderer, which gets a different fixed changed-flags value.
        switch (mode)
        {
            case 0:
                ((Number) p2).intValue();
                app.livetv.CollectionUtils.renderActionButton(host, label, enabled, onClick, (Composer) p1, ComposerUtils.updateChangedFlags(385));
                return Unit.INSTANCE;
            default:
                ((Number) p2).intValue();
                app.tv.lists.MapUtils.renderActionRow(host, label, enabled, onClick, (Composer) p1, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
