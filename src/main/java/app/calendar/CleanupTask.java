package app.calendar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;
import app.home.PlayerListener;
import app.playback2.StallDetectingListener;
import app.thumbnail.SeekPreviewManager;
import com.zenvaria.tv.data.repository.IptvRepository;
import androidx.compose.ui.focus.FocusRequester;
import java.util.LinkedHashMap;
import java.util.Map;
import k3.k1_2;
import k3.l1_2;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

/**
 * Dispose hook whose variant picks which registration to undo. The three Object slots are cast per
 * variant, so callers must fill them in the order the matching case expects.
 */
public final class CleanupTask implements DisposableEffectResult {

    // Selects which cleanup this instance performs.
    public final int variant;
    public final Object first, second, third;

    public CleanupTask(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes variant 2. The scope argument is not stored.
     */
    public CleanupTask(SeekPreviewManager seekPreviewManager, DisposableEffectScope scope, ExoPlayer exoPlayer, StallDetectingListener stallDetectingListener) {
        this.variant = 2;
        this.first = seekPreviewManager;
        this.second = exoPlayer;
        this.third = stallDetectingListener;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        switch (this.variant) {
            // Removes the lifecycle observer and clears hasMoreData, so later WatchlistCollector
            // emissions mark a refresh instead of requesting a load.
            case 0:
                ((LifecycleOwner) this.first).getLifecycle().removeObserver((LifecycleObserver) this.second);
                ((CalendarViewModel) this.third).hasMoreData = false;
                break;
            case 1:
                PlayerListener playerListener = (PlayerListener) this.second;
                ((ExoPlayer) ((ExoPlayer) this.first)).removeListener(playerListener);
                ((MutableState) this.third).setValue(Boolean.FALSE);
                break;
            case 2:
                // Listener removal runs only when the preview manager is non-null. Any Throwable
                // it raises goes to ResultKt.createFailure instead of escaping dispose.
                if (((SeekPreviewManager) this.first) != null) {
                    try {
                        ExoPlayer exoPlayer = (ExoPlayer) this.second;
                        StallDetectingListener stallDetectingListener = (StallDetectingListener) this.third;
                        ((ExoPlayer) exoPlayer).removeListener(stallDetectingListener);
                        break;
                    } catch (Throwable throwable) {
                        kotlin.ResultKt.createFailure(throwable);
                    }
                }
                break;
            case 3:
                androidx.navigation.Navigator owner = (androidx.navigation.compose.DialogNavigator) this.first;
                androidx.navigation.NavBackStackEntry item = (androidx.navigation.NavBackStackEntry) this.second;
                owner.getState().markTransitionComplete(item);
                ((androidx.compose.runtime.snapshots.SnapshotStateList) this.third).remove(item);
                break;
            case 4:
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.first;
                String str = (String) this.second;
                // Identity check: the key is removed only if it still maps to this requester, so a
                // requester registered later under the same key stays.
                if (linkedHashMap.get(str) == ((FocusRequester) this.third)) {
                    linkedHashMap.remove(str);
                    break;
                }
                break;
            case 5:
                ((LifecycleOwner) this.first).getLifecycle().removeObserver((LifecycleObserver) this.second);
                ((IptvRepository) this.third).close();
                break;
            case 6:
                // A null orientation leaves the current one in place, and a null window skips the
                // system UI step.
                Integer num = (Integer) this.first;
                if (num != null) {
                    ((Activity) this.second).setRequestedOrientation(num.intValue());
                }
                Window window = (Window) this.third;
                if (window != null) {
                    View decorView = window.getDecorView();
                    pe.c_2 decorHelper = new pe.c_2(decorView);
                    // The helper is chosen by API level: 30 and above, 26 to 29, and below 26.
                    int sdkInt = Build.VERSION.SDK_INT;
                    (sdkInt >= 30 ? new k1_2(window, decorHelper, 1) : sdkInt >= 26 ? new l1_2(window, decorHelper, 0) : new k1_2(window, decorHelper, 0)).S();
                }
                break;
            case 7:
                androidx.compose.runtime.snapshots.SnapshotStateList list = (androidx.compose.runtime.snapshots.SnapshotStateList) this.first;
                Object element = this.second;
                // The element is removed from both collections together.
                list.remove(element);
                ((t.k_2) this.third).d.remove(element);
                break;
            default:
                androidx.compose.runtime.saveable.SaveableStateHolderImpl holder = (androidx.compose.runtime.saveable.SaveableStateHolderImpl) this.second;
                Map saved = holder.savedStates;
                androidx.compose.runtime.saveable.SaveableStateHolderImpl.RegistryHolder entry = (androidx.compose.runtime.saveable.SaveableStateHolderImpl.RegistryHolder) this.first;
                // Only entries flagged shouldSave write back. An empty map removes the key instead of
                // storing an empty map. Removal from holder.registryHolders happens either way.
                if (entry.shouldSave) {
                    Map map = entry.registry.performSave();
                    boolean empty = map.isEmpty();
                    Object entryKey = entry.key;
                    if (empty) {
                        saved.remove(entryKey);
                    } else {
                        saved.put(entryKey, map);
                    }
                }
                holder.registryHolders.remove(this.third);
                break;
        }
    }
}
