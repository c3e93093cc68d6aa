package app.core;

import app.compose.ComposerEmpty;
import app.compose.ComposerUtils;
import app.compose.MutableState;

public abstract class ReduceMotionFlags {
    public static final MutableState reduceMotionFlow;

    static {
        // Starts false.
        reduceMotionFlow = ComposerUtils.createState(Boolean.FALSE, ComposerEmpty.policy);
    }

    public static boolean isReduceMotionEnabled() {
        // The value is unboxed here, so a null state throws NullPointerException.
        return (Boolean) reduceMotionFlow.getValue();
    }
}
