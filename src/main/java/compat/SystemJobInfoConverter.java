package compat;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import app.playback.Logger2;

public final class SystemJobInfoConverter {
    public final ComponentName componentName;
    public final Logger2 taskRunner;

    static {
        // Runs once, when the class is first loaded.
        Logger2.register("SystemJobInfoConverter");
    }

    public SystemJobInfoConverter(Context context, Logger2 taskRunner) {
        this.taskRunner = taskRunner;
        // Built from the application context, so the component does not keep the passed context
        // alive.
        this.componentName = new ComponentName(context.getApplicationContext(), SystemJobService.class);
    }
}
