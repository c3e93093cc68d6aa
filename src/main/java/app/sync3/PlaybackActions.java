/*
 * Flow collectors, three of them shared as constants, whose kind picks how each emitted value
 * updates SessionController. Kind 0 recomputes the sync mode from live-TV state and schedules a
 * sync only when the mode changes. Kind 1 sets the active flag. Any other kind unboxes the value
 * as a Number and calls syncNow(false). Every branch returns Unit without suspending.
 */
package app.sync3;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class PlaybackActions implements FlowCollector {

    public static final PlaybackActions MODE_UPDATER = new PlaybackActions(0);

    public static final PlaybackActions ACTIVITY_UPDATER = new PlaybackActions(1);

    public static final PlaybackActions TICK_UPDATER = new PlaybackActions(2);

    public final int kind;

    public PlaybackActions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        boolean fallback = false;
        switch (this.kind) {
            case 0:
                {
                    Pair pair = (Pair) obj;
                    SessionController controller = SessionController.INSTANCE;
                    SyncMode mode;
                    if (SessionController.isLiveTv()) {
                        mode = SyncMode.TV;
                    } else {
                        mode = SyncMode.ONDEMAND;
                    }
                    // Comparing first means repeated emissions in the same mode do not call
                    // scheduleSync again. A switch from ONDEMAND to TV stores TV and schedules
                    // with 1500 ms.
                    if (mode != SessionController.mode) {
                        SessionController.mode = mode;
                        SessionController.scheduleSync(1500L);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    boolean active = ((Boolean) obj).booleanValue();
                    SessionController controller = SessionController.INSTANCE;
                    // Active is true only when the emitted value is true and isConnected() holds;
                    // for a false value, isConnected() is not called at all.
                    SessionController.setActive(active && SessionController.isConnected() ? true : fallback);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ((Number) obj).longValue();
                    SessionController controller = SessionController.INSTANCE;
                    SessionController.syncNow(false);
                    return Unit.INSTANCE;
                }
        }
    }
}
