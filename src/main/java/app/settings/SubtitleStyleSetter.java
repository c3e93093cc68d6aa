package app.settings;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import w3.MutablePreferences;

public final class SubtitleStyleSetter extends SuspendLambda implements Function2 {
    public Object target;
    public final SettingsViewModel viewModel;
    public final String value;

    public SubtitleStyleSetter(Continuation continuation, String str, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubtitleStyleSetter) v((Continuation) obj2, (MutablePreferences) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        SubtitleStyleSetter SubtitleStyleSetter = new SubtitleStyleSetter(continuation, this.value, this.viewModel);
        SubtitleStyleSetter.target = obj;
        return SubtitleStyleSetter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.target;
        mutablePreferences.g(this.viewModel.profileManager.stringKey("subtitle_style"), this.value);
        return Unit.INSTANCE;
    }
}
