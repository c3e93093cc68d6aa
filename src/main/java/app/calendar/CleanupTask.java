/*
 * Undoes, on dispose, whatever a composition effect set up when it started, choosing one of
 * several cleanups by variant. The three object slots hold what each cleanup needs and are cast to
 * that case's types only inside dispose(). The cleanups include detaching lifecycle observers or
 * player listeners, restoring screen orientation and window setup, and removing entries from maps
 * and lists. Case 0 also clears CalendarViewModel.hasMoreData, which WatchlistCollector reads.
 */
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
import app.media.ExoPlayerImpl;
import g1.FocusRequester;
import java.util.LinkedHashMap;
import java.util.Map;
import k3.k1_2;
import k3.l1_2;
import q0.DisposableEffectResult;
import q0.DisposableEffectScope;
import q0.MutableState;

public final class CleanupTask implements DisposableEffectResult {

    // Selects which cleanup this instance performs.
    public final int variant;
    /**
     * Each case casts these slots to its own types. A variant that does not match the stored
     * objects throws ClassCastException only when dispose() runs, not at construction.
     */
    public final Object first, second, third;

    public CleanupTask(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The scope argument is not stored. Variant is fixed at 2, and the slots hold the preview
     * manager, the player and the listener in that order.
     */
    public CleanupTask(SeekPreviewManager seekPreviewManager, DisposableEffectScope scope, ExoPlayer exoPlayer, StallDetectingListener stallDetectingListener) {
        this.variant = 2;
        this.first = seekPreviewManager;
        this.second = exoPlayer;
        this.third = stallDetectingListener;
    }

    @Override // q0.DisposableEffectResult
    public final void dispose() {
        // Variants 0 through 7 have their own cases; any other value, for example 8, runs the
        // default branch.
        switch (this.variant) {
            // Stops lifecycle callbacks first, then sets hasMoreData to false. Watchlist emissions
            // after this mark the view model as refreshing instead of loading.
            case 0:
                ((LifecycleOwner) this.first).getLifecycle().removeObserver((LifecycleObserver) this.second);
                ((CalendarViewModel) this.third).hasMoreData = false;
                break;
            case 1:
                PlayerListener playerListener = (PlayerListener) this.second;
                ((ExoPlayerImpl) ((ExoPlayer) this.first)).removeListener(playerListener);
                ((MutableState) this.third).setValue(Boolean.FALSE);
                break;
            case 2:
                // The listener is detached only when a preview manager was captured. Anything
                // thrown while detaching goes to c_2.l and does not escape dispose().
                if (((SeekPreviewManager) this.first) != null) {
                    try {
                        ExoPlayer exoPlayer = (ExoPlayer) this.second;
                        StallDetectingListener stallDetectingListener = (StallDetectingListener) this.third;
                        ((ExoPlayerImpl) exoPlayer).removeListener(stallDetectingListener);
                        break;
                    } catch (Throwable throwable) {
                        androidx.leanback.transition.c_2.l(throwable);
                    }
                }
                break;
            case 3:
                k7.o0_2 owner = (l7.m_2) this.first;
                k7.l_2 item = (k7.l_2) this.second;
                owner.b().b(item);
                ((a1.w_2) this.third).remove(item);
                break;
            case 4:
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.first;
                String str = (String) this.second;
                // The comparison is by reference. If another FocusRequester has since been stored
                // under the same key, the key stays; only this instance's own entry is removed.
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
                Integer num = (Integer) this.first;
                // A null saved orientation leaves the activity's current orientation as it is.
                if (num != null) {
                    ((Activity) this.second).setRequestedOrientation(num.intValue());
                }
                Window window = (Window) this.third;
                if (window != null) {
                    View decorView = window.getDecorView();
                    pe.c_2 decorHelper = new pe.c_2(decorView);
                    // On API 30 and above this builds k1_2 with 1, on API 26 to 29 l1_2 with 0,
                    // and below 26 k1_2 with 0. Each then gets S() called on the decor view
                    // helper.
                    int sdkInt = Build.VERSION.SDK_INT;
                    (sdkInt >= 30 ? new k1_2(window, decorHelper, 1) : sdkInt >= 26 ? new l1_2(window, decorHelper, 0) : new k1_2(window, decorHelper, 0)).S();
                }
                break;
            case 7:
                a1.w_2 list = (a1.w_2) this.first;
                Object element = this.second;
                list.remove(element);
                ((t.k_2) this.third).d.remove(element);
                break;
            default:
                // When entry.b is set, the map from entry.c.d() is saved in holder.a under
                // entry.a, or the key is removed if that map is empty. In every case, third is
                // then removed from holder.b.
                z0.g_2 holder = (z0.g_2) this.second;
                Map saved = holder.a;
                z0.f_2 entry = (z0.f_2) this.first;
                if (entry.b) {
                    Map map = entry.c.d();
                    boolean empty = map.isEmpty();
                    Object entryKey = entry.a;
                    if (empty) {
                        saved.remove(entryKey);
                    } else {
                        saved.put(entryKey, map);
                    }
                }
                holder.b.remove(this.third);
                break;
        }
    }
}
