/*
 * Cleanup action with two modes chosen by the constructor used. The map-based constructor sets
 * mode 0, in which a removes one key from two maps only while each still maps it to the list
 * captured here. The job-array constructor sets mode 1, in which a calls CatalogMenuKt.resetState
 * and then CatalogMenuKt.cancelJob.
 */
package app.livetv;

import java.util.List;
import java.util.Map;

public final class DisposableTask implements q0.c0_2 {
    /**
     * Mode tag, 0 or 1; the five Object fields hold different types per mode and are cast back in
     * a.
     */
    public final int coroutineScope;
    public final Object delaySeconds;
    public final Object startSeconds;
    public final Object waitSeconds;
    public final Object stopSeconds;
    public final Object endSeconds;

    public DisposableTask(Map map, String string, List list, Map map2, List list2) {
        this.coroutineScope = 0;
        this.delaySeconds = map;
        this.startSeconds = string;
        this.waitSeconds = list;
        this.stopSeconds = map2;
        this.endSeconds = list2;
    }

    @Override
    public final void a() {
        switch (this.coroutineScope) {
            case 0: {
                // Remove the entries only if they still hold the lists registered here.
                Map map = (Map) this.delaySeconds;
                String key = (String) this.startSeconds;
                // Identity comparison with ==: if the key was registered again with a different
                // list, even an equal one, that newer entry stays.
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
                q0.u0_2 mutableState2 = (q0.u0_2) this.startSeconds;
                q0.z0_2 mutableLongState = (q0.z0_2) this.waitSeconds;
                CatalogMenuKt.resetState((wg.d1_2[]) this.delaySeconds, (q0.u0_2) this.stopSeconds, mutableState2, mutableLongState);
                CatalogMenuKt.cancelJob((wg.d1_2[]) this.endSeconds);
                return;
            }
        }
    }

    /**
     * Field slots are shared with mode 0: delaySeconds holds the first job array, stopSeconds the
     * first state and endSeconds the second job array.
     */
    public DisposableTask(wg.d1_2[] jobArray, q0.u0_2 mutableState, q0.u0_2 mutableState2, q0.z0_2 mutableLongState, wg.d1_2[] jobArray2) {
        this.coroutineScope = 1;
        this.delaySeconds = jobArray;
        this.stopSeconds = mutableState;
        this.startSeconds = mutableState2;
        this.waitSeconds = mutableLongState;
        this.endSeconds = jobArray2;
    }
}
