package app.ui.auth;

import base.Unit;
import functions.Action;
import functions.Function2;
import runtime.Composer;
import runtime.ComposerUtils;

/**
 * Forwards its captured arguments unchanged to TimeSyncScreen.TimeSyncMessage.
 */
public final class ColoredActionContent implements Function2 {

    public final long firstValue;

    public final long secondValue;

    public final Boolean status;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final Action firstAction;

    public final Action secondAction;

    public final Action thirdAction;

    public ColoredActionContent(long firstValue, long secondValue, Boolean status, boolean firstFlag, boolean secondFlag, Action firstAction, Action secondAction, Action thirdAction, int flags) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.status = status;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        ((Integer) changed).getClass();
        TimeSyncScreen.TimeSyncMessage(this.firstValue, this.secondValue, this.status, this.firstFlag, this.secondFlag, this.firstAction, this.secondAction, this.thirdAction, composer, ComposerUtils.changedBits(1));
        return Unit.INSTANCE;
    }
}
