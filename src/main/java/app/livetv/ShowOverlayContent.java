package app.livetv;

public final class ShowOverlayContent implements kotlin.jvm.functions.Function2 {
    public final int activityType;
    public final boolean $showOverlays;
    public final int $changed;

    public ShowOverlayContent(int activity, int changed, boolean overlays) {
        this.activityType = activity;
        this.$showOverlays = overlays;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        ((Number) p1).intValue();
        int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        int activity = this.activityType;
        boolean show = this.$showOverlays;
        // ScoreText takes the flag value before composer and the overlay flag last, unlike the
        // constructor order (activity, changed, overlays).
        MatchUiKt.ScoreText(activity, updated, composer, show);
        return kotlin.Unit.INSTANCE;
    }
}
