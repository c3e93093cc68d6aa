/*
 * Holds an optional RuntimeException. The static block creates the two shared cause-less instances
 * unless FutureState.DISABLE_OUTCOME_CACHE is set, in which case both stay null.
 */
package util.concurrent;

public final class Outcome {

    public static Outcome CAUSELESS_FALSE;

    public static Outcome CAUSELESS_TRUE;

    public final RuntimeException exception;

    static {
        if (FutureState.DISABLE_OUTCOME_CACHE) {
            CAUSELESS_FALSE = null;
            CAUSELESS_TRUE = null;
        } else {
            CAUSELESS_FALSE = new Outcome(false, null);
            CAUSELESS_TRUE = new Outcome(true, null);
        }
    }

    public Outcome(boolean flag, RuntimeException exception) {
        this.exception = exception;
    }
}
