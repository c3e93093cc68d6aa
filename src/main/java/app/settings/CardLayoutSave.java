/*
 * Suspend lambda that receives a MutablePreferences and stores layoutMode under the string key
 * that profileManager builds for "card_layout_mode". invoke builds a fresh copy through create,
 * puts the preferences in its value, and runs its body at once. The body never suspends and
 * returns Unit.
 */
package app.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

public final class CardLayoutSave extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final SettingsViewModel viewModel;
    public final String layoutMode;

    /**
     * Parameter order is continuation, layoutMode, viewModel, which differs from the field order.
     * create passes them the same way.
     */
    public CardLayoutSave(Continuation continuation, String layoutMode, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.layoutMode = layoutMode;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        return ((CardLayoutSave) create(mutablePreferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        SettingsViewModel settingsViewModel = viewModel;
        // The copy keeps the same viewModel and layoutMode; only the continuation and the
        // preferences are new.
        CardLayoutSave cardLayoutSave = new CardLayoutSave(continuation, layoutMode, settingsViewModel);
        // invokeSuspend casts and writes through value, so leaving it unset would make the set
        // call throw NullPointerException.
        cardLayoutSave.value = preferences;
        return cardLayoutSave;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in result is rethrown before the preferences are touched.
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.value;
        mutablePreferences.set(viewModel.profileManager.stringKey("card_layout_mode"), this.layoutMode);
        return Unit.INSTANCE;
    }
}
