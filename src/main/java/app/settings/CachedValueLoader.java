/*
 * Resumption object for SettingsViewModel.pairTvDevice. invokeSuspend saves the incoming result
 * and sets the sign bit of label, then calls pairTvDevice again with cache, false and this object
 * as its continuation.
 */
package app.settings;

import app.core.ResultBox;
import app.coroutine.internal.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;
import java.io.Serializable;

public final class CachedValueLoader extends ContinuationImpl {
    public SettingsViewModel store;
    public Object value;
    public int label;
    public final SettingsViewModel cache;

    public CachedValueLoader(SettingsViewModel settingsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.cache = settingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= (-2147483648);
        Serializable value = SettingsViewModel.pairTvDevice(cache, false, this);
        // The suspension marker is passed up unchanged; any other value is wrapped in a ResultBox.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return new ResultBox(value);
    }
}
