/*
 * Holds a raw HashMap of entries and a Compose mutable state that starts as null and compares new
 * values structurally.
 */
package app.livetv;

import java.util.HashMap;

public final class CacheHolder {

    public final HashMap entries = new HashMap<>();

    public final androidx.compose.runtime.MutableState activeState = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());

}
