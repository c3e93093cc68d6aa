/*
 * Holds one static SnapshotStateList, created empty when the class loads.
 */
package app.ui.auth;

public abstract class ScreenDefaults {
    public static final androidx.compose.runtime.snapshots.SnapshotStateList DEFAULTS = new androidx.compose.runtime.snapshots.SnapshotStateList();
}
