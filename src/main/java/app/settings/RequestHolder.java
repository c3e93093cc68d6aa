package app.settings;

import app.util.pair.z_2;

/**
 * RemoveIfSameCallback removes entries from this holder only when the stored entry is the
 * identical object.
 */
public final class RequestHolder {
    // Entries keyed by integer id; see RemoveIfSameCallback.
    public final z_2 requests = new z_2();
}
