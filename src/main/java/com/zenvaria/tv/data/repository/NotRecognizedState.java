/*
 * Stateless RecognitionState shared through INSTANCE, printed as NotRecognized.
 */
package com.zenvaria.tv.data.repository;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotRecognizedState implements RecognitionState {

    public static final int $stable = 0;
    public static final NotRecognizedState INSTANCE = new NotRecognizedState();

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // With no fields to compare, any two instances are equal, which matches the single fixed
        // hash code.
        if (!(other instanceof NotRecognizedState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1325543221;
    }

    @NotNull
    @Override
    public final String toString() {
        return "NotRecognized";
    }
}
