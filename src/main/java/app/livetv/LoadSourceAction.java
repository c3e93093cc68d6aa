/*
 * Recomposition callback that redraws MatchUiKt.MatchCard from the captured match, selection flag,
 * title, subtitle, click and focus callbacks, alignment and content.
 */
package app.livetv;

public final class LoadSourceAction implements lg.f_2 {
    public final MatchInfo $match;
    public final boolean $selected;
    public final String $title;
    public final String $subtitle;
    public final lg.a_2 $onClick;
    public final lg.d_2 $onFocusChanged;
    public final c1.i_2 $alignment;
    public final lg.g_2 $content;

    /**
     * The trailing int is not stored. The changed flags passed on are therefore always computed
     * from 1, and n discards the number it receives.
     */
    public LoadSourceAction(MatchInfo match, boolean selected, String title, String subtitle, lg.a_2 onClick, lg.d_2 onFocusChanged, c1.i_2 alignment, lg.g_2 content, int i) {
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
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = q0.o_2.f0(1);
        MatchUiKt.MatchCard(this.$match, this.$selected, this.$title, this.$subtitle, this.$onClick, this.$onFocusChanged, this.$alignment, this.$content, composer, updateChangedFlags);
        return vf.b0_2.a;
    }
}
