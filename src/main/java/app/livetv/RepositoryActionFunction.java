/*
 * Deferred call to MatchUiKt.GameTile that passes the stored FootballGuideGame, delay, three
 * booleans, modifier and two callbacks back unchanged every time n runs with a composer.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.FootballGuideGame;

public final class RepositoryActionFunction implements lg.f_2 {
    public final FootballGuideGame repository;
    public final long delayMillis;
    public final boolean showTitle;
    public final boolean showSubtitle;
    public final boolean focused;
    public final g1.m_2 modifier;
    public final lg.d_2 onChange;
    public final lg.a_2 onClick;

    public RepositoryActionFunction(FootballGuideGame repository, long delayMillis, boolean showTitle, boolean showSubtitle, boolean focused, g1.m_2 modifier, lg.d_2 onChange, lg.a_2 onClick, int changed) {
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
    public final Object n(Object $composer, Object $changed) {
        q0.n_2 composer = (q0.n_2) $composer;
        ((Number) $changed).intValue();
        // The int after the composer is the fixed f0(1), so it does not vary with the incoming
        // $changed or with any stored field.
        int changed = q0.o_2.f0(1);
        MatchUiKt.GameTile(this.repository, this.delayMillis, this.showTitle, this.showSubtitle, this.focused, this.modifier, this.onChange, this.onClick, composer, changed);
        return vf.b0_2.a;
    }
}
