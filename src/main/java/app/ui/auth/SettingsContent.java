/*
 * Two-argument Compose callback that draws AppHelpers.drawExitHandler with the AuthRepository and
 * exit callback given at construction. The constructor also takes changed and mode: changed is
 * discarded, and mode only selects among three switch branches.
 */
package app.ui.auth;

import com.zenvaria.tv.data.repository.AuthRepository;

import app.util2.AppHelpers;

public final class SettingsContent implements kotlin.jvm.functions.Function2 {
    public final int mode;
    /**
     * Both references are final, so the drawn handler always uses the pair captured in the
     * constructor.
     */
    public final AuthRepository repository;
    public final kotlin.jvm.functions.Function0 onExit;

    public SettingsContent(AuthRepository authRepository, kotlin.jvm.functions.Function0 onExit, int changed, int mode) {
        this.mode = mode;
        this.repository = authRepository;
        this.onExit = onExit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Composer cast and Integer unboxing happen before the switch, so a bad argument
        // throws whatever the mode.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // Every mode runs the same code, with flags from updateChangedFlags(1).
        switch (this.mode) {
            case 0:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                    // drawExitHandler's result is ignored, and Unit is returned.
                    AppHelpers.drawExitHandler(this.repository, this.onExit, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                    AppHelpers.drawExitHandler(this.repository, this.onExit, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                    AppHelpers.drawExitHandler(this.repository, this.onExit, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
