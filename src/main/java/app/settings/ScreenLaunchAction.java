/*
 * Composable restart callback that redraws the profile settings content. It holds the view model,
 * the profile, a flag, a token and seven Function0 callbacks, and each invoke hands them unchanged
 * to SettingsScreensKt.ProfileSettingsContent along with the Composer taken from its first
 * argument. It keeps no other state, so repeated calls draw the same arguments.
 */
package app.settings;

import com.zenvaria.tv.data.model.Profile;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

/**
 * Implements Function2 so the composer can be passed as the first argument.
 */
public final class ScreenLaunchAction implements Function2 {
    public final boolean flag;
    public final Function0 onBack;
    public final Function0 onNext;
    public final Function0 onPause;
    public final Function0 onPlay;
    public final Function0 onPrevious;
    public final Profile source;
    public final Function0 onSkip2;
    public final Function0 onStop;
    public final String token;
    public final SettingsViewModel viewModel;

    public ScreenLaunchAction(SettingsViewModel viewModel, Profile source, boolean flag, String token, Function0 onBack, Function0 onNext, Function0 onPause, Function0 onPrevious, Function0 onSkip2, Function0 onStop, Function0 onPlay, int flags) {

        this.source = source;
        this.flag = flag;
        this.viewModel = viewModel;
        this.token = token;
        this.onBack = onBack;
        this.onNext = onNext;
        this.onPause = onPause;
        this.onPrevious = onPrevious;
        this.onSkip2 = onSkip2;
        this.onStop = onStop;
        this.onPlay = onPlay;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is not read; the changed mask comes from updateChangedFlags(1) on
        // every call.
        Composer composer = (Composer) obj;
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        // Arguments go in the constructor's order, with onPlay last among the callbacks, then the
        // composer, the changed mask and 0.
        SettingsScreensKt.ProfileSettingsContent(this.viewModel, this.source, this.flag, this.token, this.onBack, this.onNext, this.onPause, this.onPrevious, this.onSkip2, this.onStop, this.onPlay, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
