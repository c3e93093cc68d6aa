/*
 * Reacts to an activity result by restarting the MainActivity storage job, whatever the result
 * holds.
 */
package app.startup;

import com.zenvaria.tv.MainActivity;

import java.util.Map;

public final class ActivityCallback implements androidx.activity.result.ActivityResultCallback {
    public final int branch;

    public ActivityCallback(MainActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object p0) {
        MainActivity activity = this.activity;
        // Branch 0 expects a Map and any other branch an ActivityResult, and the cast throws
        // ClassCastException on another type. Both arms end in the same restartStorageJob call.
        switch (branch) {
            case 0: {
                Map map = (Map) p0;
                int NO_FLAGS1 = MainActivity.$stable;
                activity.restartStorageJob();
                break;
            }
            default: {
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) p0;
                int NO_FLAGS1 = MainActivity.$stable;
                activity.restartStorageJob();
                break;
            }
        }
    }

    public final MainActivity activity;
}
