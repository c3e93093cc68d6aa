/*
 * Captures the arguments for the playback overlay. When n is called with a composer as its first
 * argument, it passes them in constructor order to PlayerScreenKt.renderOverlay and returns the
 * unit value.
 */
package app.livetv;

public final class PlayerOverlayContent implements lg.f_2 {
    public final PlaybackSourceGroup $prevIndex;
    public final LiveTvSourceFailure $switchSource;
    public final String $title;
    public final long $zoomLevel;
    public final String $message;
    public final int $index;
    public final String $confirmLabel;
    public final String $dismissLabel;
    public final lg.a_2 $onDismiss;
    public final lg.d_2 $onSwitchStream;

    public PlayerOverlayContent(PlaybackSourceGroup playbackSourceGroup, LiveTvSourceFailure liveTvSourceFailure,
            String title, long zoomLevel, String message, int index, String confirmLabel, String dismissLabel,
            lg.a_2 onDismiss, lg.d_2 onSwitchStream, int flags) {
        // $prevIndex holds the PlaybackSourceGroup and $switchSource the LiveTvSourceFailure;
        // renderOverlay receives them as its first two arguments.
        this.$prevIndex = playbackSourceGroup;
        this.$switchSource = liveTvSourceFailure;
        this.$title = title;
        this.$zoomLevel = zoomLevel;
        this.$message = message;
        this.$index = index;
        this.$confirmLabel = confirmLabel;
        this.$dismissLabel = dismissLabel;
        this.$onDismiss = onDismiss;
        this.$onSwitchStream = onSwitchStream;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        // The flags come from q0.o_2.f0 with the fixed input 1, so every call passes the same
        // value.
        int changedFlags = q0.o_2.f0(1);
        PlayerScreenKt.renderOverlay(this.$prevIndex, this.$switchSource, this.$title, this.$zoomLevel,
                this.$message, this.$index, this.$confirmLabel, this.$dismissLabel, this.$onDismiss,
                this.$onSwitchStream, composer, changedFlags);
        return vf.b0_2.a;
    }
}
