/*
 * Builds a `ComponentName` for WorkManager's `SystemJobService` from the application context and
 * keeps it alongside a `Logger`.
 */
package compat;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import androidx.work.Logger;

public final class SystemJobInfoConverter {
    public final ComponentName componentName;
    public final Logger taskRunner;

    static {
        Logger.tagWithPrefix("SystemJobInfoConverter");
    }

    public SystemJobInfoConverter(Context context, Logger taskRunner) {
        this.taskRunner = taskRunner;
        // The application context gives the app's package, so the component resolves to this app's
        // job service.
        this.componentName = new ComponentName(context.getApplicationContext(), SystemJobService.class);
    }
}
