package app.details;

import app.ui.details.DetailsScreenKt;
import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.model.Profile;

/**
 * Recomposition callback for DetailsScreen that holds every argument of the earlier call. The
 * field names do not describe their types: $toolRail$delegate is an int and $toolRail$delegate2 is
 * the view model.
 */
public final class ScreenBinder implements kotlin.jvm.functions.Function2 {
    public final MediaType $item;
    public final int $toolRail$delegate;
    public final Integer $playFromSeason;
    public final Integer $playFromStreamIndex;
    public final DetailsViewModel $toolRail$delegate2;
    public final Profile $profile;
    public final boolean $reviewPromptEnabled;
    public final lg.c_2 $token;
    public final kotlin.jvm.functions.Function2 $onSelectSeason;
    public final kotlin.jvm.functions.Function1 $$composableLambda;
    public final kotlin.jvm.functions.Function0 $onPlay;
    public final kotlin.jvm.functions.Function0 $onOpenStream;
    public final kotlin.jvm.functions.Function0 $onOpenCast;
    public final kotlin.jvm.functions.Function0 $onRetryPlayback;
    public final kotlin.jvm.functions.Function0 $onMarkWatched;
    public final kotlin.jvm.functions.Function0 $onMarkNotInterested;
    public final kotlin.jvm.functions.Function0 $onToggleWatchlist;
    public final kotlin.jvm.functions.Function0 $onToggleFavorite;
    public final int $$changed;

    /**
     * The parameter order must stay aligned with DetailsScreen's parameter list, because invoke
     * forwards the fields positionally. Swapping two kotlin.jvm.functions.Function0 actions would compile and silently
     * rewire the buttons.
     */
    public ScreenBinder(MediaType mediaType, int i, Integer num, Integer num2, DetailsViewModel detailsViewModel, Profile profile, boolean z, lg.c_2 listener, kotlin.jvm.functions.Function2 function2, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, kotlin.jvm.functions.Function0 action3, kotlin.jvm.functions.Function0 action4, kotlin.jvm.functions.Function0 action5, kotlin.jvm.functions.Function0 action6, kotlin.jvm.functions.Function0 action7, kotlin.jvm.functions.Function0 action8, int i2) {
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
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // Unlike SettingsApplier, there is no default mask to forward. Only $$changed, with its
        // lowest bit set, goes through updateChangedFlags.
        DetailsScreenKt.DetailsScreen(this.$item, this.$toolRail$delegate, this.$playFromSeason, this.$playFromStreamIndex, this.$toolRail$delegate2, this.$profile, this.$reviewPromptEnabled, this.$token, this.$onSelectSeason, this.$$composableLambda, this.$onPlay, this.$onOpenStream, this.$onOpenCast, this.$onRetryPlayback, this.$onMarkWatched, this.$onMarkNotInterested, this.$onToggleWatchlist, this.$onToggleFavorite, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
