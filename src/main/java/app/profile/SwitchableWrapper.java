package app.profile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import app.ui.AppUtils;
import kotlin.Unit;

/**
 * Renders the profile loading spinner. Both mode branches make the same call, so mode does not
 * change the output.
 */
public final class SwitchableWrapper implements Function2 {
    public final int mode;
    public final  ProfileTransitionVisual content;
    public final Function0 action;
    public final float startAlpha;
    public final float endAlpha;
    public final boolean visible;



    /**
     * The flags argument is not kept. Rendering passes androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1) regardless of its value.
     */
    public SwitchableWrapper(ProfileTransitionVisual content, Function0 action, float startAlpha, float endAlpha, boolean visible, int flags, int mode) {
        this.mode = mode;
        this.content = content;
        this.action = action;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {

        switch (mode) {
            case 0:

                Composer composer = (Composer) composerArg;
                ((Number) changed).intValue();
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);

                // Alpha values and visible are forwarded in constructor order, with composer and
                // the flags word last.
                AppUtils.profileLoadingSpinner(
                        this.content,
                        this.action,
                        this.startAlpha,
                        this.endAlpha,
                        this.visible,
                        composer,
                        updateChangedFlags
                );

                return Unit.INSTANCE;
            default:

                composer = (Composer) composerArg;
                ((Number) changed).intValue();
                updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);

                AppUtils.profileLoadingSpinner(
                        this.content,
                        this.action,
                        this.startAlpha,
                        this.endAlpha,
                        this.visible,
                        composer,
                        updateChangedFlags
                );

                return Unit.INSTANCE;
        }
    }


}
