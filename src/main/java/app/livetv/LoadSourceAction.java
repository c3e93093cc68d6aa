package app.livetv;

/**
 * Recomposition lambda for MatchCard, capturing the match, its labels, both callbacks, the
 * alignment and the content slot.
 */
public final class LoadSourceAction implements kotlin.jvm.functions.Function2 {
    public final MatchInfo $match;
    public final boolean $selected;
    public final String $title;
    public final String $subtitle;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final kotlin.jvm.functions.Function1 $onFocusChanged;
    public final androidx.compose.ui.Modifier.Companion $alignment;
    public final kotlin.jvm.functions.Function3 $content;

    public LoadSourceAction(MatchInfo match, boolean selected, String title, String subtitle, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function1 onFocusChanged, androidx.compose.ui.Modifier.Companion alignment, kotlin.jvm.functions.Function3 content, int i) {
        this.$match = match;
        this.$selected = selected;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$onClick = onClick;
        this.$onFocusChanged = onFocusChanged;
        this.$alignment = alignment;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // The changed flags are fixed here too. The trailing constructor int is dropped.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        MatchUiKt.MatchCard(this.$match, this.$selected, this.$title, this.$subtitle, this.$onClick, this.$onFocusChanged, this.$alignment, this.$content, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
