package app.livetv;

import java.util.List;
import java.util.Map;

/**
 * Dispose action with two modes chosen by coroutineScope. Mode 0 unregisters map entries, and mode
 * 1 resets state and cancels jobs.
 */
public final class DisposableTask implements androidx.compose.runtime.DisposableEffectResult {
    public final int coroutineScope;
    public final Object delaySeconds;
    public final Object startSeconds;
    public final Object waitSeconds;
    public final Object stopSeconds;
    public final Object endSeconds;

    /**
     * This constructor sets mode 0, and the job-array one sets mode 1. The same fields hold
     * different types in each mode.
     */
    public DisposableTask(Map map, String string, List list, Map map2, List list2) {
        this.coroutineScope = 0;
        this.delaySeconds = map;
        this.startSeconds = string;
        this.waitSeconds = list;
        this.stopSeconds = map2;
        this.endSeconds = list2;
    }

    @Override
    public final void dispose() {
        switch (this.coroutineScope) {
            case 0: {
                // Remove the entries only if they still hold the lists registered here.
                Map map = (Map) this.delaySeconds;
                String key = (String) this.startSeconds;
                // This is an identity check. A different list under the same key, even an equal
                // one, is kept.
                if (map.get(key) == (List) this.waitSeconds) {
                    map.remove(key);
                }
                Map map2 = (Map) this.stopSeconds;
                if (map2.get(key) == (List) this.endSeconds) {
                    map2.remove(key);
                }
                return;
            }
            default: {
                androidx.compose.runtime.MutableState mutableState2 = (androidx.compose.runtime.MutableState) this.startSeconds;
                androidx.compose.runtime.MutableLongState mutableLongState = (androidx.compose.runtime.MutableLongState) this.waitSeconds;
                // State is reset before the second job array is cancelled.
                CatalogMenuKt.resetState((kotlinx.coroutines.Job[]) this.delaySeconds, (androidx.compose.runtime.MutableState) this.stopSeconds, mutableState2, mutableLongState);
                CatalogMenuKt.cancelJob((kotlinx.coroutines.Job[]) this.endSeconds);
                return;
            }
        }
    }

    public DisposableTask(kotlinx.coroutines.Job[] jobArray, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableLongState mutableLongState, kotlinx.coroutines.Job[] jobArray2) {
        this.coroutineScope = 1;
        this.delaySeconds = jobArray;
        this.stopSeconds = mutableState;
        this.startSeconds = mutableState2;
        this.waitSeconds = mutableLongState;
        this.endSeconds = jobArray2;
    }
}
