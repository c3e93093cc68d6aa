/*
 * Defers a call to AppUtils.profileLoadingSpinner with a stored ProfileTransitionVisual, a
 * callback, two alpha values and a visibility flag. Both mode branches make the same call with
 * o_2.f0(1), so mode does not change what is rendered. The flags constructor argument is not
 * stored.
 */
package app.profile;

import lg.a_2;
import lg.f_2;
import q0.n_2;
import q0.o_2;
import app.ui.AppUtils;
import vf.b0_2;

public final class SwitchableWrapper implements f_2 {
    public final int mode;
    public final  ProfileTransitionVisual content;
    public final a_2 action;
    /**
     * startAlpha and endAlpha are forwarded in that order. Both are floats, so swapping them at
     * construction compiles but reverses what the spinner receives.
     */
    public final float startAlpha;
    public final float endAlpha;
    public final boolean visible;



    public SwitchableWrapper(ProfileTransitionVisual content, a_2 action, float startAlpha, float endAlpha, boolean visible, int flags, int mode) {
        this.mode = mode;
        this.content = content;
        this.action = action;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.visible = visible;
    }

    @Override
    public final Object n(Object composerArg, Object changed) {

        switch (mode) {
            case 0:

                n_2 composer = (n_2) composerArg;
                ((Number) changed).intValue();
                int updateChangedFlags = o_2.f0(1);

                AppUtils.profileLoadingSpinner(
                        this.content,
                        this.action,
                        this.startAlpha,
                        this.endAlpha,
                        this.visible,
                        composer,
                        updateChangedFlags
                );

                return b0_2.a;
            default:

                composer = (n_2) composerArg;
                ((Number) changed).intValue();
                updateChangedFlags = o_2.f0(1);

                AppUtils.profileLoadingSpinner(
                        this.content,
                        this.action,
                        this.startAlpha,
                        this.endAlpha,
                        this.visible,
                        composer,
                        updateChangedFlags
                );

                return b0_2.a;
        }
    }


}
