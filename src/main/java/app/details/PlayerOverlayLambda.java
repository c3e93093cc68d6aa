package app.details;

import com.zenvaria.tv.data.repository.ReleaseNotice;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Recomposition callback that calls NoticeIconBadge again with the captured arguments.
 */
public final class PlayerOverlayLambda implements Function2 {
    public final ReleaseNotice repository;
    public final long position;
    public final float alpha;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final int changed;

    public PlayerOverlayLambda(ReleaseNotice repository, long position, float alpha, androidx.compose.ui.graphics.vector.ImageVector icon, int changed) {
        this.repository = repository;
        this.position = position;
        this.alpha = alpha;
        this.icon = icon;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        ((Integer) p1).getClass();
        // The captured flags get their lowest bit set before they are passed on.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        androidx.compose.ui.graphics.vector.ImageVector icon = this.icon;
        ReleaseNoticeKt.NoticeIconBadge(this.repository, this.position, this.alpha, icon, composer, changed);
        return Unit.INSTANCE;
    }
}
