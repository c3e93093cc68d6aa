/*
 * Holds the arguments for one of six composable calls and, when n is called with a composer,
 * forwards them to the call that variant selects. Each constructor puts its arguments into generic
 * slots, and n casts them back, so what a slot holds depends on variant: handler is an lg.d_2 in
 * variant 0 but a Profile in variant 2. The typed constructors fix variant to 0, 2, 3 or 4. The
 * general constructor takes variant as an argument and is the only way to reach variant 1 or the
 * default branch.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.Profile;

import app.ui.details.DetailsScreenKt;
import app.home.BackdropKt;
import app.home.PlayerStateHolder;
import app.livetv.BrowseMenuKt;
import app.livetv.CatalogMenuKt;
import app.livetv.LiveTvTuningFeedback;
import app.playback3.NavigationBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CollectionInvoker implements lg.f_2 {
    // Selects which composable this lambda invokes.
    public final int variant;
    /**
     * Untyped argument slots. A constructor and its branch in n must agree on which slot holds
     * which type, or the casts throw ClassCastException.
     */
    public final Object subject;
    public final Object secondary;
    public final Object handler;
    public final Object modifier;
    public final boolean flag;
    // Compose change flags, except for variant 4 where it is passed on as a value.
    public final int number;

    public CollectionInvoker(Serializable serializable, String str, boolean flag, vf.e_2 handler, c1.l_2 modifier, int number, int variant) {
        this.variant = variant;
        this.subject = serializable;
        this.secondary = str;
        this.flag = flag;
        this.handler = handler;
        this.modifier = modifier;
        this.number = number;
    }

    /**
     * obj must be a q0.n_2 and obj2 a non-null Number. The unboxed int is read and then discarded.
     */
    @Override // lg.f_2
    public final Object n(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // The lowest bit of number is forced on before it reaches q0.o_2.f0; for example,
                // 6 becomes 7.
                int yearFlags = q0.o_2.f0(this.number | 1);
                CollectionsScreenKt2.YearFilterRow((List) this.subject, (Integer) this.secondary, (lg.d_2) this.handler, (c1.l_2) this.modifier, this.flag, composer, yearFlags);
                return vf.b0_2.a;
            case 1:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // Only the general constructor can produce variant 1, so subject and secondary
                // must both be Strings here.
                DetailsScreenKt.ErrorStateWithRetry((String) this.subject, (String) this.secondary, this.flag, (lg.a_2) this.handler, (c1.i_2) this.modifier, composer2, q0.o_2.f0(this.number | 1));
                return vf.b0_2.a;
            case 2:
                q0.n_2 composer3 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int backdropFlags = q0.o_2.f0(this.number | 1);
                // secondary goes in before subject, because the variant 2 constructor stores the
                // PlayerStateHolder in secondary and the list in subject.
                BackdropKt.renderCollection((PlayerStateHolder) this.secondary, (List) this.subject, (Profile) this.handler, (String) this.modifier, this.flag, composer3, backdropFlags);
                return vf.b0_2.a;
            case 3:
                q0.n_2 composer4 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // The usual slot roles are swapped here: secondary holds the lg.a_2 action and
                // handler holds the lg.d_2 callback.
                BrowseMenuKt.liveChannelFeedback((LiveTvTuningFeedback) this.subject, this.flag, (lg.a_2) this.secondary, (c1.i_2) this.modifier, (lg.d_2) this.handler, composer4, q0.o_2.f0(this.number | 1));
                return vf.b0_2.a;
            case 4:
                q0.n_2 composer5 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // number is an ordinary argument to quickZapList, and the flags come from a fixed
                // constant rather than from number.
                CatalogMenuKt.quickZapList((List) this.subject, this.number, (String) this.secondary, this.flag, (lg.d_2) this.handler, (c1.l_2) this.modifier, composer5, q0.o_2.f0(196609));
                return vf.b0_2.a;
            default:
                q0.n_2 composer6 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // Every variant outside 0–4 reaches this branch, so a general-constructor instance
                // with such a variant must hold an ArrayList in subject.
                NavigationBar.CollectionTabs((ArrayList) this.subject, (String) this.secondary, this.flag, (lg.d_2) this.handler, (c1.l_2) this.modifier, composer6, q0.o_2.f0(this.number | 1));
                return vf.b0_2.a;
        }
    }

    public CollectionInvoker(List list, Integer year, lg.d_2 function1, c1.l_2 modifier, boolean flag, int number) {
        this.variant = 0;
        this.subject = list;
        this.secondary = year;
        this.handler = function1;
        this.modifier = modifier;
        this.flag = flag;
        this.number = number;
    }

    /**
     * The slot order differs from the parameter order: the list goes to subject and the holder
     * goes to secondary, which is the pairing that variant 2 in n reads back.
     */
    public CollectionInvoker(PlayerStateHolder playerStateHolder, List list, Profile profile, String str, boolean flag, int number) {
        this.variant = 2;
        this.secondary = playerStateHolder;
        this.subject = list;
        this.handler = profile;
        this.modifier = str;
        this.flag = flag;
        this.number = number;
    }

    public CollectionInvoker(LiveTvTuningFeedback liveTvTuningFeedback, boolean flag, lg.a_2 action, c1.i_2 modifierCompanion, lg.d_2 function1, int number) {
        this.variant = 3;
        this.subject = liveTvTuningFeedback;
        this.flag = flag;
        this.secondary = action;
        this.modifier = modifierCompanion;
        this.handler = function1;
        this.number = number;
    }

    /**
     * Fixes variant 4. number keeps the int that quickZapList receives as its second argument.
     */
    public CollectionInvoker(List list, int number, String str, boolean flag, lg.d_2 function1, c1.l_2 modifier, int changed) {
        this.variant = 4;
        this.subject = list;
        this.number = number;
        this.secondary = str;
        this.flag = flag;
        this.handler = function1;
        this.modifier = modifier;
    }
}
