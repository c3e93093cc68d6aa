/*
 * Replays ReleaseNoticeKt.NoticeIconBadge with a stored notice, position, alpha and icon. The flag
 * is the stored changed value with bit 0 set, passed through q0.o_2.f0.
 */
package app.details;

import com.zenvaria.tv.data.repository.ReleaseNotice;
import lg.Function2;
import vf.Unit;

public final class PlayerOverlayLambda implements Function2 {
    public final ReleaseNotice repository;
    public final long position;
    public final float alpha;
    public final m1.e_2 icon;
    public final int changed;

    public PlayerOverlayLambda(ReleaseNotice repository, long position, float alpha, m1.e_2 icon, int changed) {
        this.repository = repository;
        this.position = position;
        this.alpha = alpha;
        this.icon = icon;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        q0.n_2 composer = (q0.n_2) p0;
        ((Integer) p1).getClass();
        // Example: a stored changed of 6 becomes 7 before f0.
        int changed = q0.o_2.f0(this.changed | 1);
        m1.e_2 icon = this.icon;
        ReleaseNoticeKt.NoticeIconBadge(this.repository, this.position, this.alpha, icon, composer, changed);
        return Unit.INSTANCE;
    }
}
