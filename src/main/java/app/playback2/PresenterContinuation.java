/*
 * Continuation for SettingsSyncCollector.handle. On resume it stores the value, flags the label,
 * and calls handle again with a null first argument and itself, so handle continues from its saved
 * state.
 */
package app.playback2;

import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector;

public final class PresenterContinuation extends cg.c_2 {
    public Object result;
    public int resumeState;
    public final SettingsSyncCollector presenter;

    public PresenterContinuation(SettingsSyncCollector settingsSyncCollector, ag.d_2 continuation) {
        super(continuation);
        this.presenter = settingsSyncCollector;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed for the suspend function's state machine.
        this.resumeState |= Integer.MIN_VALUE;
        return this.presenter.handle(null, this);
    }
}
