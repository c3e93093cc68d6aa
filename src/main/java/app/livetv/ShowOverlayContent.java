/*
 * Holds an int, a flag and $changed so that n(p0, p1) can call MatchUiKt.ScoreText. That call
 * receives activityType, f0($changed | 1), the q0.n_2 cast of p0 and $showOverlays.
 */
package app.livetv;

public final class ShowOverlayContent implements lg.f_2 {
    public final int activityType;
    public final boolean $showOverlays;
    public final int $changed;

    public ShowOverlayContent(int activity, int changed, boolean overlays) {
        this.activityType = activity;
        this.$showOverlays = overlays;
        this.$changed = changed;
    }

    @Override
    public final Object n(Object p0, Object p1) {
        q0.n_2 composer = (q0.n_2) p0;
        ((Number) p1).intValue();
        // For example, $changed 0 gives f0(1), and 2 gives f0(3).
        int updated = q0.o_2.f0(this.$changed | 1);
        int activity = this.activityType;
        boolean show = this.$showOverlays;
        MatchUiKt.ScoreText(activity, updated, composer, show);
        return vf.b0_2.a;
    }
}
