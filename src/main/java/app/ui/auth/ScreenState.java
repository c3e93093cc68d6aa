/*
 * Holds one MutableIntState named index, which starts at 0 for every new instance.
 */
package app.ui.auth;

public final class ScreenState {
    public final androidx.compose.runtime.MutableIntState index = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);

    public ScreenState() {
    }
}
