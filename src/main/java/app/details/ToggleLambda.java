package app.details;

import lg.Function2;
import vf.Unit;

/**
 * Kinds 0 and 1 both call showNoticeBody. Any other kind calls NoticeHeader.
 */
public final class ToggleLambda implements Function2 {
    public final int kind;
    public final ReleaseNoticePrompt notice;
    public final long playerController;
    public final boolean isVisible;
    public final int changed;

    /**
     * The timestamp argument is stored in playerController and passed on as timestampMillis.
     */
    public ToggleLambda(ReleaseNoticePrompt notice, long timestamp, boolean visible, int changed, int kind) {
        this.kind = kind;
        this.notice = notice;
        this.playerController = timestamp;
        this.isVisible = visible;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                {
                    q0.n_2 composer = (q0.n_2) p0;
                    ((Integer) p1).getClass();
                    // Every kind sets the lowest bit of the captured flags before passing them on.
                    int changed = q0.o_2.f0(this.changed | 1);
                    long timestampMillis = this.playerController;
                    boolean isVisible = this.isVisible;
                    ReleaseNoticeKt.showNoticeBody(this.notice, timestampMillis, isVisible, composer, changed);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    q0.n_2 composer = (q0.n_2) p0;
                    ((Integer) p1).getClass();
                    int changed = q0.o_2.f0(this.changed | 1);
                    long timestampMillis = this.playerController;
                    boolean isVisible = this.isVisible;
                    ReleaseNoticeKt.showNoticeBody(this.notice, timestampMillis, isVisible, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    q0.n_2 composer = (q0.n_2) p0;
                    ((Integer) p1).getClass();
                    int changed = q0.o_2.f0(this.changed | 1);
                    long timestampMillis = this.playerController;
                    boolean isVisible = this.isVisible;
                    ReleaseNoticeKt.NoticeHeader(this.notice, timestampMillis, isVisible, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
