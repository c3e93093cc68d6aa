package app.playback2;

import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector;

/**
 * Continuation for SettingsSyncCollector.handle. invokeSuspend re-enters handle with a null first argument and
 * passes this object so the call can continue.
 */
public final class PresenterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resumeState;
    public final SettingsSyncCollector presenter;

    public PresenterContinuation(SettingsSyncCollector settingsSyncCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.presenter = settingsSyncCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed for the suspend function's state machine.
        this.resumeState |= Integer.MIN_VALUE;
        return this.presenter.handle(null, this);
    }
}
