/*
 * Saves a chosen subtitle AI model option into preferences. The instance is a two-argument suspend
 * function that takes a MutablePreferences editor. Each invoke creates a fresh copy bound to that
 * editor, then runs the copy's body once to write the option's name() under the view model's
 * subtitleAiModelPref key.
 */
package app.settings;

import app.coroutine.context.Continuation;
import app.coroutine.impl.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.datastore.MutablePreferences;
import app.function.Function2;
import app.playback2.ScreenItem;
import app.util.Unit;
import androidx.leanback.transition.c_2;

public final class ActionPreferenceSaver extends SuspendLambda implements Function2 {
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
        // The first argument is the editor and the second is the continuation, while create takes
        // them in the reverse order. Swapping them here would make the casts throw a
        // ClassCastException.
        ActionPreferenceSaver actionPreferenceSaver = (ActionPreferenceSaver) create((Continuation) obj2, (MutablePreferences) obj);
        Unit unit = Unit.INSTANCE;
        actionPreferenceSaver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object editor) {
        ActionPreferenceSaver actionPreferenceSaver = new ActionPreferenceSaver(this.this$0, this.$option, completion);
        actionPreferenceSaver.editor = editor;
        return actionPreferenceSaver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        ((MutablePreferences) this.editor).set(this.this$0.subtitleAiModelPref, this.$option.name());
        return Unit.INSTANCE;
    }
}
