/*
 * Adapts a two-argument callback into one call to BackdropKt.openHomeTv. The call gets a details
 * callback, an object passed as the navigate-to-TV-shows argument, and nine MutableState holders,
 * all captured at construction. The two values given to invoke are cast to String and passed after
 * those captured values. The result is always Unit, whichever branch of the switch runs.
 */
package app.home;

import base.Unit;
import functions.Function2;
import runtime.MutableState;

public final class ActionLauncher implements Function2 {
    /**
     * Chooses the branch in invoke. Only 0 selects the first case; every other value falls to
     * default.
     */
    public final int variant;
    public final Function2 $onOpenDetails;
    public final MutableState $heroTitle$delegate;
    public final Object $onNavigateToTvShows;
    public final MutableState $heroBackdropUrl$delegate;
    public final MutableState $heroOverviewScrollPx$delegate;
    public final MutableState $showTvChannelsInHome$delegate;
    public final MutableState $tvChannelConfirmVisible$delegate;
    public final MutableState $tvChannelConfirmVideoId$delegate;
    public final MutableState $tvChannelConfirmProviderTitle$delegate;
    public final MutableState $tvChannelConfirmSubtitle$delegate;

    /**
     * Argument order differs from field order. The third argument becomes $onNavigateToTvShows and
     * the trailing int becomes variant, so callers must pass the states in exactly this sequence.
     */
    public ActionLauncher(Function2 function2, MutableState mutableState, Object function1, MutableState mutableState2,
            MutableState mutableState3, MutableState mutableState4, MutableState mutableState5,
            MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, int variant) {
        this.variant = variant;
        this.$onOpenDetails = function2;
        this.$heroTitle$delegate = mutableState;
        this.$onNavigateToTvShows = function1;
        this.$heroBackdropUrl$delegate = mutableState2;
        this.$heroOverviewScrollPx$delegate = mutableState3;
        this.$showTvChannelsInHome$delegate = mutableState4;
        this.$tvChannelConfirmVisible$delegate = mutableState5;
        this.$tvChannelConfirmVideoId$delegate = mutableState6;
        this.$tvChannelConfirmProviderTitle$delegate = mutableState7;
        this.$tvChannelConfirmSubtitle$delegate = mutableState8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both variants forward the two strings to the same call.
        switch (variant) {
            case 0:
                {
                    // Either cast throws ClassCastException if the argument is not a String. A
                    // null argument passes the cast unchanged and reaches openHomeTv as null.
                    String str = (String) obj;
                    String str2 = (String) obj2;
                    // Argument order here must match openHomeTv's parameters: the captured
                    // callback, states and object first, then the two strings last.
                    BackdropKt.openHomeTv(this.$onOpenDetails, this.$heroTitle$delegate, this.$onNavigateToTvShows,
                            this.$heroBackdropUrl$delegate, this.$heroOverviewScrollPx$delegate,
                            this.$showTvChannelsInHome$delegate, this.$tvChannelConfirmVisible$delegate,
                            this.$tvChannelConfirmVideoId$delegate, this.$tvChannelConfirmProviderTitle$delegate,
                            this.$tvChannelConfirmSubtitle$delegate, str, str2);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String str = (String) obj;
                    String str2 = (String) obj2;
                    BackdropKt.openHomeTv(this.$onOpenDetails, this.$heroTitle$delegate, this.$onNavigateToTvShows,
                            this.$heroBackdropUrl$delegate, this.$heroOverviewScrollPx$delegate,
                            this.$showTvChannelsInHome$delegate, this.$tvChannelConfirmVisible$delegate,
                            this.$tvChannelConfirmVideoId$delegate, this.$tvChannelConfirmProviderTitle$delegate,
                            this.$tvChannelConfirmSubtitle$delegate, str, str2);
                    return Unit.INSTANCE;
                }
        }
    }
}
