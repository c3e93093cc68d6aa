/*
 * Recomposition callback that redraws MatchUiKt.TeamColumn with the captured team, highlight flag
 * and modifier.
 */
package app.livetv;

public final class LoadCacheAction implements lg.f_2 {
    public final com.zenvaria.tv.data.repository.TeamInfo $team;
    public final boolean $highlighted;
    public final c1.l_2 $modifier;
    public final int $$changed;
    public final int $$default;


    public LoadCacheAction(com.zenvaria.tv.data.repository.TeamInfo team, boolean highlighted, c1.l_2 modifier, int i, int i2) {
        this.$team = team;
        this.$highlighted = highlighted;
        this.$modifier = modifier;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Number) obj2).intValue();
        // Bit 0 is set on the captured changed flags before f0; for example, 4 becomes 5. The
        // default mask is passed on unchanged.
        int updateChangedFlags = q0.o_2.f0(this.$$changed | 1);
        MatchUiKt.TeamColumn(this.$team, this.$highlighted, this.$modifier, composer, updateChangedFlags, this.$$default);
        return vf.b0_2.a;
    }
}
