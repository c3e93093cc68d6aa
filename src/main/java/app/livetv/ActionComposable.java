package app.livetv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Composable wrapper whose mode picks which renderer draws the host vector, label, enabled flag
 * and click action.
 */
public final class ActionComposable implements Function2 {

    public final int mode;

    public final ImageVector host;

    public final String label;

    public final boolean enabled;

    public final Function0 onClick;

    public ActionComposable(

            final ImageVector host,

            final String label,

            final boolean enabled,

            final Function0 onClick,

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
        // Mode 0 draws through CollectionUtils.renderActionButton with flags built from 385. Every
        // other mode uses MapUtils.renderActionRow with flags built from 1. p2 must be a Number,
        // and its value isn't used.
        switch (mode)
        {
            case 0:
                ((Number) p2).intValue();
                app.livetv.CollectionUtils.renderActionButton(host, label, enabled, onClick, (Composer) p1, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            default:
                ((Number) p2).intValue();
                app.tv.lists.MapUtils.renderActionRow(host, label, enabled, onClick, (Composer) p1, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
