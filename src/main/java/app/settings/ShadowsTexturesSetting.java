package app.settings;

import androidx.leanback.transition.c_2;
import app.core.Unit;
import app.coroutine.context.Continuation;
import app.coroutine.impl.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.functions.Function2;
import app.preferences.MutablePreferences;
import app.preferences.PreferenceKey;

/**
 * Writes the shadows/textures mode string under the profile-scoped key "shadows_textures_mode".
 * The receiver is the MutablePreferences being edited.
 */
public final class ShadowsTexturesSetting extends SuspendLambda implements Function2 {

    public Object receiver;
    public final SettingsViewModel viewModel;
    public final String mode;

    /**
     * The parameter order is continuation, mode, viewModel, which differs from the field order.
     * create must pass them in this order.
     */
    public ShadowsTexturesSetting(Continuation continuation, String mode, SettingsViewModel viewModel) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MutablePreferences mutablePreferences = (MutablePreferences) obj;
        ShadowsTexturesSetting shadowsTexturesSetting = (ShadowsTexturesSetting) create((Continuation) obj2, mutablePreferences);
        Unit unit = Unit.INSTANCE;
        shadowsTexturesSetting.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        SettingsViewModel settingsViewModel = this.viewModel;
        ShadowsTexturesSetting shadowsTexturesSetting = new ShadowsTexturesSetting(continuation, this.mode, settingsViewModel);
        shadowsTexturesSetting.receiver = obj;
        return shadowsTexturesSetting;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.receiver;
        PreferenceKey key = this.viewModel.profileManager.stringKey("shadows_textures_mode");
        // The mode is stored exactly as given. Nothing here checks it against a set of allowed
        // values.
        mutablePreferences.set(key, this.mode);
        return Unit.INSTANCE;
    }
}
