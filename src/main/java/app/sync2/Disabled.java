/*
 * Stateless singleton sync mode: every Disabled compares equal to every other, and its hash and
 * text form are constants.
 */
package app.sync2;

public final class Disabled implements SyncMode {
    public static final Disabled INSTANCE = new Disabled();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Disabled)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed value keeps all equal instances hashing alike.
        return -916936842;
    }

    @Override
    public final String toString() {
        return "Disabled";
    }
}
