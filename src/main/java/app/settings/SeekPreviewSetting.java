/*
 * Writes the seek-preview switch into a preferences edit. invoke receives the MutablePreferences
 * being edited, and create binds it as receiver on a fresh copy that keeps the view model and the
 * enabled value. invokeSuspend then stores enabled under the boolean key that the view model's
 * profileManager builds for "seek_preview_enabled".
 */
package app.settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SeekPreviewSetting extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Assigned only in create. invokeSuspend casts it to MutablePreferences and writes into it, so
     * an instance must come from create before it runs.
     */
    public Object receiver;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    public SeekPreviewSetting(Continuation continuation, SettingsViewModel viewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) value;
        SeekPreviewSetting seekPreviewSetting = (SeekPreviewSetting) create(mutablePreferences, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        seekPreviewSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SeekPreviewSetting seekPreviewSetting = new SeekPreviewSetting(continuation, this.viewModel, this.enabled);
        seekPreviewSetting.receiver = value;
        return seekPreviewSetting;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before any preference is written.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.receiver;
        mutablePreferences.set(this.viewModel.profileManager.booleanKey("seek_preview_enabled"), Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
