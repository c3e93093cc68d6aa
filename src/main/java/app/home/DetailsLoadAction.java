/*
 * Opens a continue-watching item when d is invoked, along one of two paths. For an item that
 * HomeViewModel.isIptvItem accepts, it looks up the channel id and the view model's title for the
 * item. It passes them to BackdropKt.openHomeTv, together with the channel callback, the reload
 * key and the eight captured focus and trailer state holders. Any other item goes to the details
 * callback with its media type, media id and, when a next episode exists, that episode's season
 * and episode numbers. The kind field picks a switch branch, and both branches run these same
 * steps.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.model.NextEpisode;

public final class DetailsLoadAction implements lg.a_2 {
    /**
     * Read by d as the switch selector: 0 picks the first branch, and any other value the default
     * branch.
     */
    public final int kind;
    public final HomeViewModel $viewModel;
    public final MediaItem $continueWatchingItem;
    public final lg.h $onOpenDetails;
    public final lg.f_2 $onOpenIptvChannel;
    /**
     * The eight state holders are read only on the channel path; the details path never touches
     * them.
     */
    public final q0.u0_2 $focusFontBoost$delegate;
    /**
     * Passed to openHomeTv as is, after the font-boost state and before the backdrop state.
     */
    public final Object $trailerReloadKey;
    public final q0.u0_2 $focusBackdrop$delegate;
    public final q0.u0_2 $focusLogo$delegate;
    public final q0.u0_2 $focusRating$delegate;
    public final q0.u0_2 $focusRuntime$delegate;
    public final q0.u0_2 $focusOverview$delegate;
    public final q0.u0_2 $focusGenre$delegate;
    public final q0.u0_2 $continueWatchingTrailerPlaying$delegate;

    /**
     * The trailing int becomes kind, the Object becomes the reload key, and the eight state
     * holders fill the focus and trailer fields in the order given.
     */
    public DetailsLoadAction(final HomeViewModel homeViewModel, final MediaItem mediaItem, final lg.h onOpenDetails, final lg.f_2 onOpenIptvChannel, final q0.u0_2 mutableState2, final Object object, final q0.u0_2 mutableState3, final q0.u0_2 mutableState4, final q0.u0_2 mutableState5, final q0.u0_2 mutableState6, final q0.u0_2 mutableState7, final q0.u0_2 mutableState8, final q0.u0_2 mutableState9, final int n) {
        this.kind = n;
        this.$viewModel = homeViewModel;
        this.$continueWatchingItem = mediaItem;
        this.$onOpenDetails = onOpenDetails;
        this.$onOpenIptvChannel = onOpenIptvChannel;
        this.$focusFontBoost$delegate = mutableState2;
        this.$trailerReloadKey = object;
        this.$focusBackdrop$delegate = mutableState3;
        this.$focusLogo$delegate = mutableState4;
        this.$focusRating$delegate = mutableState5;
        this.$focusRuntime$delegate = mutableState6;
        this.$focusOverview$delegate = mutableState7;
        this.$focusGenre$delegate = mutableState8;
        this.$continueWatchingTrailerPlaying$delegate = mutableState9;
    }

    @Override
    public final Object d() {
        switch (kind) {
            case 0: {
                        HomeViewModel viewModel = this.$viewModel;
                        MediaItem item = this.$continueWatchingItem;
                        // The channel check comes first, so an item it accepts never reaches the
                        // details callback.
                        if (HomeViewModel.isIptvItem(item)) {
                            String iptvId = IptvItems.getIptvId(item);
                            // The title comes from the view model's getTitleFor rather than
                            // straight from the item.
                            String titleFor = viewModel.getTitleFor(item);
                            q0.u0_2 focusBackdrop$delegate = this.$focusBackdrop$delegate;
                            q0.u0_2 focusLogo$delegate = this.$focusLogo$delegate;
                            q0.u0_2 focusRating$delegate = this.$focusRating$delegate;
                            q0.u0_2 focusRuntime$delegate = this.$focusRuntime$delegate;
                            q0.u0_2 continueWatchingTrailerPlaying$delegate = this.$continueWatchingTrailerPlaying$delegate;
                            // Argument order must match openHomeTv: channel callback, font-boost
                            // state, reload key, backdrop, logo, rating, runtime, overview, genre,
                            // trailer-playing, then the id and title.
                            BackdropKt.openHomeTv(this.$onOpenIptvChannel, this.$focusFontBoost$delegate, this.$trailerReloadKey, focusBackdrop$delegate, focusLogo$delegate, focusRating$delegate, focusRuntime$delegate, this.$focusOverview$delegate, this.$focusGenre$delegate, continueWatchingTrailerPlaying$delegate, iptvId, titleFor);
                        } else {
                            MediaType mediaType = item.getMediaType();
                            Integer mediaId = item.getMediaId();
                            NextEpisode nextEpisode = item.getNextEpisode();
                            // With no next episode both numbers are null and the callback receives
                            // (type, id, null, null); with season 2 episode 5 it receives (type,
                            // id, 2, 5).
                            Integer seasonNumber = nextEpisode != null ? Integer.valueOf(nextEpisode.getSeasonNumber()) : null;
                            NextEpisode nextEpisode2 = item.getNextEpisode();
                            Integer episodeNumber = nextEpisode2 != null ? Integer.valueOf(nextEpisode2.getEpisodeNumber()) : null;
                            this.$onOpenDetails.s(mediaType, mediaId, seasonNumber, episodeNumber);
                        }
                        return vf.b0_2.a;
                    }
            default: {
                        HomeViewModel viewModel = this.$viewModel;
                        MediaItem item = this.$continueWatchingItem;
                        // Same steps as case 0: channel items go to openHomeTv, and every other
                        // item goes to the details callback.
                        if (HomeViewModel.isIptvItem(item)) {
                            String iptvId = IptvItems.getIptvId(item);
                            String titleFor = viewModel.getTitleFor(item);
                            q0.u0_2 focusBackdrop$delegate = this.$focusBackdrop$delegate;
                            q0.u0_2 focusLogo$delegate = this.$focusLogo$delegate;
                            q0.u0_2 focusRating$delegate = this.$focusRating$delegate;
                            q0.u0_2 focusRuntime$delegate = this.$focusRuntime$delegate;
                            q0.u0_2 continueWatchingTrailerPlaying$delegate = this.$continueWatchingTrailerPlaying$delegate;
                            BackdropKt.openHomeTv(this.$onOpenIptvChannel, this.$focusFontBoost$delegate, this.$trailerReloadKey, focusBackdrop$delegate, focusLogo$delegate, focusRating$delegate, focusRuntime$delegate, this.$focusOverview$delegate, this.$focusGenre$delegate, continueWatchingTrailerPlaying$delegate, iptvId, titleFor);
                        } else {
                            MediaType mediaType = item.getMediaType();
                            Integer mediaId = item.getMediaId();
                            NextEpisode nextEpisode = item.getNextEpisode();
                            Integer seasonNumber = nextEpisode != null ? Integer.valueOf(nextEpisode.getSeasonNumber()) : null;
                            NextEpisode nextEpisode2 = item.getNextEpisode();
                            Integer episodeNumber = nextEpisode2 != null ? Integer.valueOf(nextEpisode2.getEpisodeNumber()) : null;
                            this.$onOpenDetails.s(mediaType, mediaId, seasonNumber, episodeNumber);
                        }
                        return vf.b0_2.a;
                    }
        }
    }
}
