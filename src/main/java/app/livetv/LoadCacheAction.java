package app.livetv;

public final class LoadCacheAction implements kotlin.jvm.functions.Function2 {
    public final com.zenvaria.tv.data.repository.TeamInfo $team;
    public final boolean $highlighted;
    public final androidx.compose.ui.Modifier $modifier;
    public final int $$changed;
    public final int $$default;


    public LoadCacheAction(com.zenvaria.tv.data.repository.TeamInfo team, boolean highlighted, androidx.compose.ui.Modifier modifier, int i, int i2) {
        this.$team = team;
        this.$highlighted = highlighted;
        this.$modifier = modifier;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // Unlike the sibling lambdas, this keeps the caller's changed bits (OR'ed with 1) and
        // forwards the defaults mask. TeamColumn therefore sees the same parameter state on every
        // recomposition.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        MatchUiKt.TeamColumn(this.$team, this.$highlighted, this.$modifier, composer, updateChangedFlags, this.$$default);
        return kotlin.Unit.INSTANCE;
    }
}
