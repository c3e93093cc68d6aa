/*
 * Replays one of two ReleaseNoticeKt composables with a stored ReleaseNoticeContent, a long and a
 * visibility flag. Kinds 0 and 1 both call showNoticeBody, and any other kind calls NoticeHeader.
 * Each branch checks that the second argument is an Integer and derives the flag from changed with
 * bit 0 set, via RecomposeScopeImplKt.updateChangedFlags.
 */
package app.details;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ToggleLambda implements Function2 {
    public final int kind;
    public final ReleaseNoticeContent notice;
    /**
     * Despite its name, this holds the long passed as timestamp to the constructor, and it is
     * forwarded as the composable's second argument.
     */
    public final long playerController;
    public final boolean isVisible;
    public final int changed;

    public ToggleLambda(ReleaseNoticeContent notice, long timestamp, boolean visible, int changed, int kind) {
        this.kind = kind;
        this.notice = notice;
        this.playerController = timestamp;
        this.isVisible = visible;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Kinds 0 and 1 run the same code. Only the default branch differs, by calling
        // NoticeHeader.
        switch (this.kind) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                    ((Integer) p1).getClass();
                    // Example: a stored changed of 4 becomes 5 before updateChangedFlags.
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    long timestampMillis = this.playerController;
                    boolean isVisible = this.isVisible;
                    ReleaseNoticeKt.showNoticeBody(this.notice, timestampMillis, isVisible, composer, changed);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                    ((Integer) p1).getClass();
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    long timestampMillis = this.playerController;
                    boolean isVisible = this.isVisible;
                    ReleaseNoticeKt.showNoticeBody(this.notice, timestampMillis, isVisible, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                    ((Integer) p1).getClass();
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    long timestampMillis = this.playerController;
                    boolean isVisible = this.isVisible;
                    // NoticeHeader receives the same three stored values, in the same order, as
                    // showNoticeBody does.
                    ReleaseNoticeKt.NoticeHeader(this.notice, timestampMillis, isVisible, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
