package app.ui2;

import app.state.StateKey;

public abstract class CompositionHolder {
    /**
     * One shared key, built from NullLambda.INSTANCE, for every user.
     */
    public static final StateKey DEFAULT_PROVIDER = new StateKey(NullLambda.INSTANCE);
}
