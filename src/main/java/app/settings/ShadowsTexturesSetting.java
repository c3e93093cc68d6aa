/*
 * Writes the shadows-and-textures mode into a preferences edit. invoke takes the
 * MutablePreferences being edited, and create binds it as receiver on a fresh copy holding the
 * same view model and mode. invokeSuspend then stores mode as a string under the key that the view
 * model's profileManager builds for "shadows_textures_mode".
 */
package app.settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class ShadowsTexturesSetting extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Assigned only by create; invokeSuspend reads it as the preferences to change.
     */
    public Object receiver;
    public final SettingsViewModel viewModel;
    public final String mode;

    /**
     * Parameters come in the order continuation, mode, view model, which differs from the field
     * order. create must pass them in exactly this order.
     */
    public ShadowsTexturesSetting(Continuation continuation, String mode, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) value;
        ShadowsTexturesSetting shadowsTexturesSetting = (ShadowsTexturesSetting) create(mutablePreferences, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        shadowsTexturesSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SettingsViewModel settingsViewModel = this.viewModel;
        ShadowsTexturesSetting shadowsTexturesSetting = new ShadowsTexturesSetting(continuation, this.mode, settingsViewModel);
        shadowsTexturesSetting.receiver = value;
        return shadowsTexturesSetting;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the mode is written.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.receiver;
        Preferences.Key key = this.viewModel.profileManager.stringKey("shadows_textures_mode");
        mutablePreferences.set(key, this.mode);
        return Unit.INSTANCE;
    }
}
