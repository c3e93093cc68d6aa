package app.profile;

import app.util5.MiscUtils;

public final class SpacedFooterContent implements kotlin.jvm.functions.Function2 {
    public final boolean showHeader;
    public final boolean showFooter;
    public final kotlin.jvm.functions.Function1 onRetry;
    public final androidx.compose.ui.focus.FocusRequester colors;
    public final int padding;
    public final kotlin.jvm.functions.Function1 onAction;
    public final boolean showSpacer;
    public final androidx.compose.runtime.internal.ComposableLambda footer;

    public SpacedFooterContent(boolean showHeader, boolean showFooter, kotlin.jvm.functions.Function1 onRetry, androidx.compose.ui.focus.FocusRequester colors, int padding, kotlin.jvm.functions.Function1 onAction, boolean showSpacer, androidx.compose.runtime.internal.ComposableLambda footer) {
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.onRetry = onRetry;
        this.colors = colors;
        this.padding = padding;
        this.onAction = onAction;
        this.showSpacer = showSpacer;
        this.footer = footer;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Each startReplaceGroup call here is closed by an endReplaceGroup() on the same path, including the inner pair
            // under the header/footer branch. Keep the pairs nested when moving blocks.
            composer.startReplaceGroup(2033712888);
            androidx.compose.ui.Modifier.Companion modifier = androidx.compose.ui.Modifier.Companion;
            // With neither flag set, the selector and both LayoutContent calls are skipped, but
            // the outer endReplaceGroup() still runs.
            if (this.showHeader || this.showFooter) {
                ProfileDialogs.showProfileTypeSelector(this.showFooter, this.onRetry, this.showHeader, this.colors, composer, 3072, 0);
                composer.startReplaceGroup(2033723054);
                if (this.showFooter) {
                    // The child age selector appears only with showFooter, after a LayoutContent
                    // built with 12.
                    MiscUtils.LayoutContent(androidx.compose.foundation.layout.d_2.h(modifier, 12), composer);
                    ProfileDialogs.showChildAgeSelector(this.padding, this.onAction, null, composer, 0);
                }
                composer.endReplaceGroup();
                MiscUtils.LayoutContent(androidx.compose.foundation.layout.d_2.h(modifier, 14), composer);
            }
            composer.endReplaceGroup();
            // The footer is drawn with argument 6 whenever showSpacer is set, independent of the
            // header and footer flags.
            if (this.showSpacer) {
                this.footer.invoke(composer, 6);
                MiscUtils.LayoutContent(androidx.compose.foundation.layout.d_2.h(modifier, 4), composer);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
