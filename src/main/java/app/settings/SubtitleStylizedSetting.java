/*
 * Writes whether subtitles are stylized into a preferences edit. invoke receives the
 * MutablePreferences being edited, and create copies the view model and flag into a fresh instance
 * with that object as receiver. invokeSuspend then stores the flag as a Boolean under the key that
 * profileManager builds for "subtitle_stylized".
 */
package app.settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SubtitleStylizedSetting extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set only by create. invokeSuspend needs it to be the preferences under edit, so only an
     * instance obtained from create should be run.
     */
    public Object receiver;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    public SubtitleStylizedSetting(Continuation continuation, SettingsViewModel viewModel, boolean enabled) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) value;
        SubtitleStylizedSetting subtitleStylizedSetting = (SubtitleStylizedSetting) create(mutablePreferences, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        subtitleStylizedSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SubtitleStylizedSetting subtitleStylizedSetting = new SubtitleStylizedSetting(continuation, this.viewModel, this.enabled);
        subtitleStylizedSetting.receiver = value;
        return subtitleStylizedSetting;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so the flag is not written when the block resumes with
        // a failure.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.receiver;
        mutablePreferences.set(this.viewModel.profileManager.booleanKey("subtitle_stylized"), Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
