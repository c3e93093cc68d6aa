package app.settings;

import app.core.Unit;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.lambda.Function2;
import app.preferences.MutablePreferences;

public final class CardLayoutSave extends SuspendLambda implements Function2 {
    public Object value;
    public final SettingsViewModel store;
    public final String layoutMode;

    /**
     * Parameter order is continuation, layoutMode, store, which differs from the field order.
     * create passes them the same way.
     */
    public CardLayoutSave(Continuation continuation, String layoutMode, SettingsViewModel store) {
        super(2, continuation);
        this.store = store;
        this.layoutMode = layoutMode;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        return ((CardLayoutSave) create((Continuation) completion, mutablePreferences)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object preferences) {
        SettingsViewModel settingsViewModel = store;
        CardLayoutSave cardLayoutSave = new CardLayoutSave(continuation, layoutMode, settingsViewModel);
        cardLayoutSave.value = preferences;
        return cardLayoutSave;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.value;
        // Writes the layout string under the key built from the literal. Renaming the literal
        // changes which entry is written.
        mutablePreferences.set(store.profileManager.stringKey("card_layout_mode"), this.layoutMode);
        return Unit.INSTANCE;
    }
}
