/*
 * Renders a HeroCardContent built from the stored fields inside ComposableHelpersKt.Container. n
 * either calls composer.T() when the low two bits of changed equal 2 and composer.G() is true, or
 * builds a modifier chain from c1.i_2.a and calls Container. In the second case it passes
 * alignment c1.a_2.t and the hero content wrapped by y0.i_2.b.
 */
package app.profile;

import c1.l_2;
import app.sync3.ComposableHelpersKt;
import lg.f_2;
import q0.n_2;
import vf.b0_2;

public final class TitleLayout implements f_2 {
    public final boolean enabled;
    public final y0.d_2 state;
    public final String title;
    public final y0.d_2 firstState;
    public final y0.d_2 secondState;
    public final lg.d_2 action;
    public final String subtitle;
    public final int first;
    public final int second;

    public TitleLayout(boolean enabled, y0.d_2 state, String title, String subtitle, int first, int second, y0.d_2 firstState, y0.d_2 secondState, lg.d_2 action) {
        this.enabled = enabled;
        this.state = state;
        this.title = title;
        this.subtitle = subtitle;
        this.first = first;
        this.second = second;
        this.firstState = firstState;
        this.secondState = secondState;
        this.action = action;
    }
    @Override
    public final Object n(Object composerArg, Object changed) {
        
        n_2 composer = (n_2) composerArg;
        // Skip recomposition when nothing changed
        if ((((Number) changed).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {


            l_2 background = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.d(c1.i_2.a, 1.0f),
                    i1.t_2.c(0.9f, i1.t_2.b),
                    i1.j0_2.a);
            c1.d_2 containerAlignment = c1.a_2.t;
            y0.d_2 firstState = this.firstState;
            y0.d_2 secondState = this.secondState;
            y0.d_2 state = this.state;
            String title = this.title;
            String subtitle = this.subtitle;
            int first = this.first;
            int second = this.second;
            lg.d_2 action = this.action;
            boolean enabled = this.enabled;
            // HeroCardContent receives all nine fields in the same order as this class's
            // constructor, so the two parameter lists have to change together.
            y0.d_2 showHeroCard = y0.i_2.b(composer, 979868443, new HeroCardContent(enabled, state, title, subtitle, first, second, firstState, secondState, action));
            ComposableHelpersKt.Container(background, containerAlignment, showHeroCard, composer, 3126, 4);
        }
        return b0_2.a;
    }
}
