package app.profile;

import app.splash.SplashScreens;

/**
 * content and extra hold different types depending on the constructor. invoke casts them by mode, so
 * mode must stay the one the constructor set.
 */
public final class RetryableContent implements kotlin.jvm.functions.Function2 {
    public final Object content;
    public final Object extra;
    public final boolean enabled;
    public final boolean isLoading;
    public final int flags;
    public final int changedBits;
    public final int mode; // 0: profile type selector, other: splash

    public RetryableContent(boolean enabled, kotlin.jvm.functions.Function1 detailScreen, boolean isLoading, androidx.compose.ui.focus.FocusRequester focusRequester, int flags, int changedBits) {
        this.mode = 0;
        this.enabled = enabled;
        this.content = detailScreen;
        this.isLoading = isLoading;
        this.extra = focusRequester;
        this.flags = flags;
        this.changedBits = changedBits;
    }

    public RetryableContent(int flags, int changedBits, androidx.compose.ui.Modifier modifier, String text, boolean enabled, boolean isLoading) {
        this.mode = 1;
        this.content = modifier;
        this.extra = text;
        this.enabled = enabled;
        this.isLoading = isLoading;
        this.flags = flags;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Number) changedArg).intValue();
                // The low bit of flags is always set before the value goes to androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags, so flags
                // 4 becomes 5. changedBits is passed unchanged.
                ProfileDialogs.showProfileTypeSelector(this.enabled, (kotlin.jvm.functions.Function1) this.content, this.isLoading, (androidx.compose.ui.focus.FocusRequester) this.extra, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedBits);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                ((Number) changedArg).intValue();
                // Flags are handled the same way as in the selector branch.
                SplashScreens.showSplash(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedBits, (androidx.compose.ui.Modifier) this.content, (String) this.extra, composer2, this.enabled, this.isLoading);
                return kotlin.Unit.INSTANCE;
        }
    }
}
