/*
 * Constraint state that carries an integer reason, with value equality on that reason. Two
 * instances are equal exactly when their reasons match, and the hash is the reason itself, e.g.
 * reason 3 hashes to 3.
 */
package constraints;

import com.zenvaria.tv.data.repository.RepositoryHelpers;

public final class ConstraintsNotMet extends ConstraintState {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConstraintsNotMet)) {
            return false;
        }
        ConstraintsNotMet that = (ConstraintsNotMet) other;
        return this.reason == that.reason;
    }

    @Override
    public final int hashCode() {
        return reason;
    }

    @Override
    public final String toString() {
        // Builds the text from the "ConstraintsNotMet(reason=" prefix, the reason and ')' via
        // RepositoryHelpers.appendIntAndChar.
        return RepositoryHelpers.appendIntAndChar(new StringBuilder("ConstraintsNotMet(reason="), reason, ')');
    }
}
