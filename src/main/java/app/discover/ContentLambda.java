package app.discover;

import app.livetv.BrowseMenuKt;
import app.livetv.PlaybackController2;
import app.playback.SearchScreenKt;
import app.playback3.SourcePickerKt;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

// Function2 specialised as UI content bodies launched from the catalog
public final class ContentLambda implements Function2 {
    public final int kind;
    public final Object content;
    public final boolean enabled;
    public final boolean flag;

    /**
     * This constructor always selects kind 1, so content must be a PlaybackController2.
     */
    public ContentLambda(PlaybackController2 ctrl, boolean enabled, boolean variant, int flags) {
        this.kind = 1;
        this.content = ctrl;
        this.enabled = enabled;
        this.flag = variant;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).intValue();
        switch (this.kind) {
            case 0: {
                // Each branch passes its own fixed androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags mask. arg2 is unboxed only for its cast.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SearchScreenKt.LoadMoreFooter(enabled, flag, (Function0) content, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9);
                BrowseMenuKt.drawSignalBackdrop((PlaybackController2) content, enabled, flag, composer, changed2);
                return Unit.INSTANCE;
            }
            default: {
                int changed3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385);
                SourcePickerKt.syncFocusState(enabled, flag, (FocusRequester) content, composer, changed3);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The last int becomes kind and the other int is not kept. content must fit the kind: Function0 for
     * 0, PlaybackController2 for 1, FocusRequester otherwise, or the cast fails.
     */
    public ContentLambda(boolean showHeader, boolean showFooter, Object actionBlur, int typography, int contentPadding) {
        this.kind = contentPadding;
        this.enabled = showHeader;
        this.flag = showFooter;
        this.content = actionBlur;
    }
}
