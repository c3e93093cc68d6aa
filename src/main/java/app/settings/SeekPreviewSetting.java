package app.settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Stores the seek preview toggle under the profile-scoped boolean key "seek_preview_enabled". The
 * receiver is the MutablePreferences handed to invoke.
 */
public final class SeekPreviewSetting extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object receiver;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    public SeekPreviewSetting(Continuation continuation, SettingsViewModel viewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MutablePreferences mutablePreferences = (MutablePreferences) obj;
        SeekPreviewSetting seekPreviewSetting = (SeekPreviewSetting) create(mutablePreferences, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        seekPreviewSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per call keeps each edit's receiver separate. The constructor takes the
        // continuation first, unlike the other setting blocks.
        SeekPreviewSetting seekPreviewSetting = new SeekPreviewSetting(continuation, this.viewModel, this.enabled);
        seekPreviewSetting.receiver = obj;
        return seekPreviewSetting;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.receiver;
        mutablePreferences.set(this.viewModel.profileManager.booleanKey("seek_preview_enabled"), Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
