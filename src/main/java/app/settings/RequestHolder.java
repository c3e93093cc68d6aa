package app.settings;

import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

/**
 * RemoveIfSameCallback removes entries from this holder only when the stored entry is the
 * identical object.
 */
public final class RequestHolder {
    // Entries keyed by integer id; see RemoveIfSameCallback.
    public final SnapshotStateMap<Integer, BringIntoViewRequester> requests = new SnapshotStateMap<>();
}
