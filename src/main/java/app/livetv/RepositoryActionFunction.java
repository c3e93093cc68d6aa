package app.livetv;

import com.zenvaria.tv.data.repository.FootballGuideGame;

/**
 * Calls MatchUiKt.GameTile again with the arguments captured at construction, in the same order.
 */
public final class RepositoryActionFunction implements kotlin.jvm.functions.Function2 {
    public final FootballGuideGame repository;
    public final long delayMillis;
    public final boolean showTitle;
    public final boolean showSubtitle;
    public final boolean focused;
    public final androidx.compose.ui.focus.FocusRequester modifier;
    public final kotlin.jvm.functions.Function1 onChange;
    public final kotlin.jvm.functions.Function0 onClick;

    /**
     * The trailing changed argument is not stored.
     */
    public RepositoryActionFunction(FootballGuideGame repository, long delayMillis, boolean showTitle, boolean showSubtitle, boolean focused, androidx.compose.ui.focus.FocusRequester modifier, kotlin.jvm.functions.Function1 onChange, kotlin.jvm.functions.Function0 onClick, int changed) {
        this.repository = repository;
        this.delayMillis = delayMillis;
        this.showTitle = showTitle;
        this.showSubtitle = showSubtitle;
        this.focused = focused;
        this.modifier = modifier;
        this.onChange = onChange;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) $composer;
        ((Number) $changed).intValue();
        // Incoming $changed is ignored; the flags always come from androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1).
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        MatchUiKt.GameTile(this.repository, this.delayMillis, this.showTitle, this.showSubtitle, this.focused, this.modifier, this.onChange, this.onClick, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
