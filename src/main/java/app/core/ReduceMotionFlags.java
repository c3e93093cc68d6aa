/*
 * Holds a Compose snapshot state for the reduce-motion setting, starting false; structural
 * equality means writing an equal value does not notify readers.
 */
package app.core;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.*;
import androidx.compose.runtime.MutableState;

public abstract class ReduceMotionFlags {
    public static final MutableState reduceMotionFlow;

    static {
        reduceMotionFlow = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    }

    public static boolean isReduceMotionEnabled() {
        return (Boolean) reduceMotionFlow.getValue();
    }
}
