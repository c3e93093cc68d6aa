/*
 * Calls GameChannels.GameChannelsSection with the stored game, scroll state, title, focus
 * requester, gate and callbacks, using n's first argument as the composer.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.FootballGuideGame;

public final class LoadCallback implements lg.f_2 {
    final public a0.i0_2 scrollState;
    final public g1.m_2 focusRequester;
    final public OpeningGate openingGate;
    final public lg.d_2 onDismiss;
    final public int kind;
    final public lg.f_2 onSelect;
    final public FootballGuideGame game;
    final public String title;

    public LoadCallback(final FootballGuideGame game, final a0.i0_2 scrollState, final String title, final g1.m_2 focusRequester, final OpeningGate gate, final lg.f_2 onSelect, final lg.d_2 onDismiss, final int changedFlags, final int kind) {
        // kind selects a branch in n, but both branches make the same call with the same
        // arguments, so every kind value gives the same result.
        this.kind = kind;
        this.game = game;
        this.scrollState = scrollState;
        this.title = title;
        this.focusRequester = focusRequester;
        this.openingGate = gate;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    /**
     * f0 always receives 199681 in either branch. n's second argument is ignored, and the return
     * is always vf.b0_2.a.
     */
    @Override
    public final Object n(final Object o, final Object o2) {
        switch (kind){
            case 0: {
                final q0.n_2 composer = (q0.n_2) o;
                GameChannels.GameChannelsSection(game, scrollState, title, focusRequester, openingGate, onSelect, onDismiss, composer, q0.o_2.f0(199681));
                break;
            }
            default: {
                final q0.n_2 composer = (q0.n_2) o;
                GameChannels.GameChannelsSection(game, scrollState, title, focusRequester, openingGate, onSelect, onDismiss, composer, q0.o_2.f0(199681));
                break;
            }
        }


        return vf.b0_2.a;
    }
}
