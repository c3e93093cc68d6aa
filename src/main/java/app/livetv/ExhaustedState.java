/*
 * Immutable value for an exhausted cooldown made of three flags. equals compares the flags one by
 * one. hashCode folds the flags with the Boolean.hashCode constants 1231 and 1237 and a multiplier
 * of 31. toString prints each flag by name. The constructor takes indexComplete directly and
 * derives the other two flags from a bit mask.
 */
package app.livetv;

public final class ExhaustedState implements Cooldown {
    public final boolean indexComplete;
    public final boolean automaticSwitchDisabled;
    public final boolean recoveryBudgetExceeded;

    /**
     * Example: mask 2 gives automaticSwitchDisabled false and recoveryBudgetExceeded true. Mask 0
     * makes both true, and mask 6 makes both false. Bits other than 2 and 4 have no effect.
     */
    public ExhaustedState(int mask, boolean indexComplete) {
        // A flag is set unless its bit is present in the mask
        boolean automaticSwitchDisabled = (mask & 2) == 0;
        boolean recoveryBudgetExceeded = (mask & 4) == 0;
        this.indexComplete = indexComplete;
        this.automaticSwitchDisabled = automaticSwitchDisabled;
        this.recoveryBudgetExceeded = recoveryBudgetExceeded;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ExhaustedState)) return false;
        ExhaustedState exhaustedState = (ExhaustedState) obj;
        if (indexComplete != exhaustedState.indexComplete) return false;
        if (automaticSwitchDisabled != exhaustedState.automaticSwitchDisabled) return false;
        return recoveryBudgetExceeded == exhaustedState.recoveryBudgetExceeded;
    }

    @Override
    public final int hashCode() {
        return ((indexComplete ? 1231 : 1237) * 31 + (automaticSwitchDisabled ? 1231 : 1237)) * 31 + (recoveryBudgetExceeded ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Exhausted(indexComplete=").append(indexComplete).append(", automaticSwitchDisabled=").append(automaticSwitchDisabled).append(", recoveryBudgetExceeded=").append(recoveryBudgetExceeded).append(")").toString();
    }
}
