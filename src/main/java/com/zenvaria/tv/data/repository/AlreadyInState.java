/*
 * Singleton RepositoryMarker3 value whose equals accepts any AlreadyInState, with a fixed hashCode
 * and the text "AlreadyIn", so every instance behaves like INSTANCE in sets and maps.
 */
package com.zenvaria.tv.data.repository;

public final class AlreadyInState implements RepositoryMarker3 {
    public static final int $stable = 0;
    public static final AlreadyInState INSTANCE = new AlreadyInState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlreadyInState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1972613743;
    }

    @Override
    public final String toString() {
        return "AlreadyIn";
    }
}
