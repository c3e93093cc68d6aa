package app.settings;

import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import app.coroutine.impl.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.datastore.MutablePreferences;
import app.function.Function2;
import app.util.Unit;

/**
 * Suspend block that writes the enabled flag into subtitleRemoveHearingImpairedPref. This key is a
 * view-model field and is not built through profileKey.
 */
public final class BooleanPreferenceSaver extends SuspendLambda implements Function2 {
    public final boolean $enabled;
    public final SettingsViewModel this$0;
    public Object editor;

    public BooleanPreferenceSaver(Continuation continuation, SettingsViewModel settingsViewModel, boolean z) {
        super(2, continuation);
        this.this$0 = settingsViewModel;
        this.$enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs on a copy created for this editor, so this instance is never bound to an editor.
        // The result is discarded and Unit is always returned.
        BooleanPreferenceSaver booleanPreferenceSaver = (BooleanPreferenceSaver) create((Continuation) obj2, (MutablePreferences) obj);
        Unit unit = Unit.INSTANCE;
        booleanPreferenceSaver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object editor) {
        // Copies the view model and the flag into the new instance; only the editor is new per
        // call.
        BooleanPreferenceSaver booleanPreferenceSaver = new BooleanPreferenceSaver(completion, this.this$0, this.$enabled);
        booleanPreferenceSaver.editor = editor;
        return booleanPreferenceSaver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        ((MutablePreferences) this.editor).set(this.this$0.subtitleRemoveHearingImpairedPref, this.$enabled);
        return Unit.INSTANCE;
    }
}
