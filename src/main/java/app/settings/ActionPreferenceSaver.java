package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.jvm.functions.Function2;
import app.playback2.ScreenItem;
import kotlin.Unit;
import kotlin.ResultKt;

/**
 * Suspend block that saves the chosen option's name() text into subtitleAiModelPref. Later reads
 * see whatever name() returned, so changing that output changes what is stored.
 */
public final class ActionPreferenceSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenItem $option;
    public final SettingsViewModel this$0;
    public Object editor;

    public ActionPreferenceSaver(SettingsViewModel settingsViewModel, ScreenItem screenItem, Continuation continuation) {
        super(2, continuation);
        this.this$0 = settingsViewModel;
        this.$option = screenItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ActionPreferenceSaver actionPreferenceSaver = (ActionPreferenceSaver) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        actionPreferenceSaver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object editor, Continuation completion) {
        // The argument order here is view model, option, continuation, which differs from the
        // other savers. Keep it aligned with the constructor when editing.
        ActionPreferenceSaver actionPreferenceSaver = new ActionPreferenceSaver(this.this$0, this.$option, completion);
        actionPreferenceSaver.editor = editor;
        return actionPreferenceSaver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.editor).set(this.this$0.subtitleAiModelPref, this.$option.name());
        return Unit.INSTANCE;
    }
}
