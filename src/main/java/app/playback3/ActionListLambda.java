/*
 * A two-argument callback that renders FileNameSanitizer.ExitDialog with the update state manager,
 * update checker, downloader and action it captured, plus the composer passed as its first
 * argument. The fields are final and set once, so every call renders with the same inputs.
 */
package app.playback3;

import app.update.UpdateChecker;
import app.update.UpdateDownloader;
import app.update.UpdateStateManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionListLambda implements Function2 {
    public final int mode;
    public final UpdateStateManager header;
    public final UpdateChecker items;
    public final UpdateDownloader state;
    public final lg.a_2 onSelect;

    /**
     * The fifth int parameter is never stored. mode only picks the switch branch in invoke.
     */
    public ActionListLambda(UpdateStateManager updateStateManager, UpdateChecker updateChecker, UpdateDownloader updateDownloader, lg.a_2 action, int unused, int mode) {
        this.mode = mode;
        this.header = updateStateManager;
        this.items = updateChecker;
        this.state = updateDownloader;
        this.onSelect = action;
    }

    @Override
    public final Object invoke(Object composer, Object v) {
        // Both branches make the same call, so mode does not change the outcome. The second
        // argument is only unboxed, so anything that is not a Number throws ClassCastException;
        // its value is discarded.
        switch (mode) {
            case 0: {
                q0.n_2 composer2 = (q0.n_2) composer;
                ((Number) v).intValue();
                int updateChangedFlags = q0.o_2.f0(521);
                UpdateStateManager updateStateManager = header;
                FileNameSanitizer.ExitDialog(updateStateManager, items, state, onSelect, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                q0.n_2 composer2 = (q0.n_2) composer;
                ((Number) v).intValue();
                int updateChangedFlags = q0.o_2.f0(521);
                UpdateStateManager updateStateManager = header;
                FileNameSanitizer.ExitDialog(updateStateManager, items, state, onSelect, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
