/*
 * Captures every argument of one DetailsScreenKt.DetailsScreen call so that the call can be
 * replayed later through n with a composer. The constructor, the fields and the call in n all list
 * the values in the same order, so a change to DetailsScreen's parameters has to be made in all
 * three.
 */
package app.details;

import app.ui.details.DetailsScreenKt;
import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.model.Profile;

public final class ScreenBinder implements lg.f_2 {
    public final MediaType $item;
    /**
     * Holds the int second constructor argument. It is separate from $toolRail$delegate2, which
     * holds the DetailsViewModel.
     */
    public final int $toolRail$delegate;
    public final Integer $playFromSeason;
    public final Integer $playFromStreamIndex;
    public final DetailsViewModel $toolRail$delegate2;
    public final Profile $profile;
    public final boolean $reviewPromptEnabled;
    public final lg.c_2 $token;
    public final lg.f_2 $onSelectSeason;
    public final lg.d_2 $$composableLambda;
    /**
     * The eight lg.a_2 actions from $onPlay to $onToggleFavorite share one type, so swapping two
     * at the constructor call still compiles but passes them to the wrong DetailsScreen
     * parameters.
     */
    public final lg.a_2 $onPlay;
    public final lg.a_2 $onOpenStream;
    public final lg.a_2 $onOpenCast;
    public final lg.a_2 $onRetryPlayback;
    public final lg.a_2 $onMarkWatched;
    public final lg.a_2 $onMarkNotInterested;
    public final lg.a_2 $onToggleWatchlist;
    public final lg.a_2 $onToggleFavorite;
    public final int $$changed;

    public ScreenBinder(MediaType mediaType, int i, Integer num, Integer num2, DetailsViewModel detailsViewModel, Profile profile, boolean z, lg.c_2 listener, lg.f_2 function2, lg.d_2 function1, lg.a_2 action, lg.a_2 action2, lg.a_2 action3, lg.a_2 action4, lg.a_2 action5, lg.a_2 action6, lg.a_2 action7, lg.a_2 action8, int i2) {
        this.$item = mediaType;
        this.$toolRail$delegate = i;
        this.$playFromSeason = num;
        this.$playFromStreamIndex = num2;
        this.$toolRail$delegate2 = detailsViewModel;
        this.$profile = profile;
        this.$reviewPromptEnabled = z;
        this.$token = listener;
        this.$onSelectSeason = function2;
        this.$$composableLambda = function1;
        this.$onPlay = action;
        this.$onOpenStream = action2;
        this.$onOpenCast = action3;
        this.$onRetryPlayback = action4;
        this.$onMarkWatched = action5;
        this.$onMarkNotInterested = action6;
        this.$onToggleWatchlist = action7;
        this.$onToggleFavorite = action8;
        this.$$changed = i2;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).getClass();
        // obj is cast to q0.n_2 and obj2 to Integer. The last argument is $$changed with its low
        // bit set, run through q0.o_2.f0; for example 4 becomes 5.
        DetailsScreenKt.DetailsScreen(this.$item, this.$toolRail$delegate, this.$playFromSeason, this.$playFromStreamIndex, this.$toolRail$delegate2, this.$profile, this.$reviewPromptEnabled, this.$token, this.$onSelectSeason, this.$$composableLambda, this.$onPlay, this.$onOpenStream, this.$onOpenCast, this.$onRetryPlayback, this.$onMarkWatched, this.$onMarkNotInterested, this.$onToggleWatchlist, this.$onToggleFavorite, composer, q0.o_2.f0(this.$$changed | 1));
        return vf.b0_2.a;
    }
}
