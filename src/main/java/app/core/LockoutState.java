/*
 * Immutable snapshot of a lockout holding the failure count, the number of lockouts and the time
 * the lock lasts until, compared and hashed field by field.
 */
package app.core;

/**
 * Snapshot of the lockout state.
 */
public final class LockoutState {
    public final long lockedUntil;
    public final int failures;
    public final int lockouts;

    /**
     * Arguments come as failures, lockouts, lockedUntil; failures and lockouts are both int, so
     * passing them swapped compiles without error.
     */
    public LockoutState(final int failures, final int lockouts, final long lockedUntil) {
        super();
        this.failures = failures;
        this.lockedUntil = lockedUntil;
        this.lockouts = lockouts;
    }

    @Override
    public boolean equals(final Object other) {
        if (this != other) {
            if (!(other instanceof LockoutState)) {
                return false;
            }
            final LockoutState lockoutState = (LockoutState)other;
            if (this.failures != lockoutState.failures) {
                return false;
            }
            if (this.lockedUntil != lockoutState.lockedUntil) {
                return false;
            }
            if (this.lockouts != lockoutState.lockouts) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds failures, then lockedUntil (XOR of its halves), then lockouts; for example 2, 0, 1
        // gives (2*31+0)*31+1 = 1923.
        return (this.failures * 31 + (int) (this.lockedUntil ^ this.lockedUntil >>> 32)) * 31 + this.lockouts;
    }

    @Override
    public String toString() {
        return "State(failures=" + this.failures + ", lockedUntil=" + this.lockedUntil + ", lockouts=" + this.lockouts + ')';
    }
}
