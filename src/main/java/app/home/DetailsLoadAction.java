package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.model.NextEpisode;

/**
 * Click action for a continue-watching item. Both kinds behave the same: IPTV items open their
 * channel, and all other items open details by media type and id.
 */
public final class DetailsLoadAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final HomeViewModel $viewModel;
    public final MediaItem $continueWatchingItem;
    public final kotlin.jvm.functions.Function4 $onOpenDetails;
    public final kotlin.jvm.functions.Function2 $onOpenIptvChannel;
    public final androidx.compose.runtime.MutableState $focusFontBoost$delegate;
    public final Object $trailerReloadKey;
    public final androidx.compose.runtime.MutableState $focusBackdrop$delegate;
    public final androidx.compose.runtime.MutableState $focusLogo$delegate;
    public final androidx.compose.runtime.MutableState $focusRating$delegate;
    public final androidx.compose.runtime.MutableState $focusRuntime$delegate;
    public final androidx.compose.runtime.MutableState $focusOverview$delegate;
    public final androidx.compose.runtime.MutableState $focusGenre$delegate;
    public final androidx.compose.runtime.MutableState $continueWatchingTrailerPlaying$delegate;

    /**
     * The kind selector is the last parameter, although it is the first field. The focus state
     * holders all share one type, so a swapped argument still compiles.
     */
    public DetailsLoadAction(final HomeViewModel homeViewModel, final MediaItem mediaItem, final kotlin.jvm.functions.Function4 onOpenDetails, final kotlin.jvm.functions.Function2 onOpenIptvChannel, final androidx.compose.runtime.MutableState mutableState2, final Object object, final androidx.compose.runtime.MutableState mutableState3, final androidx.compose.runtime.MutableState mutableState4, final androidx.compose.runtime.MutableState mutableState5, final androidx.compose.runtime.MutableState mutableState6, final androidx.compose.runtime.MutableState mutableState7, final androidx.compose.runtime.MutableState mutableState8, final androidx.compose.runtime.MutableState mutableState9, final int n) {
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
    public final Object invoke() {
        switch (kind) {
            case 0: {
                        HomeViewModel viewModel = this.$viewModel;
                        MediaItem item = this.$continueWatchingItem;
                        // This check alone picks the path. IPTV items are opened by IPTV id and
                        // display title, so their media id and next episode are never read.
                        if (HomeViewModel.isIptvItem(item)) {
                            String iptvId = IptvItems.getIptvId(item);
                            String titleFor = viewModel.getTitleFor(item);
                            androidx.compose.runtime.MutableState focusBackdrop$delegate = this.$focusBackdrop$delegate;
                            androidx.compose.runtime.MutableState focusLogo$delegate = this.$focusLogo$delegate;
                            androidx.compose.runtime.MutableState focusRating$delegate = this.$focusRating$delegate;
                            androidx.compose.runtime.MutableState focusRuntime$delegate = this.$focusRuntime$delegate;
                            androidx.compose.runtime.MutableState continueWatchingTrailerPlaying$delegate = this.$continueWatchingTrailerPlaying$delegate;
                            // Argument order must match openHomeTv's parameters exactly. Nine of
                            // them are androidx.compose.runtime.MutableState holders, and a swap would compile without error.
                            BackdropKt.openHomeTv(this.$onOpenIptvChannel, this.$focusFontBoost$delegate, this.$trailerReloadKey, focusBackdrop$delegate, focusLogo$delegate, focusRating$delegate, focusRuntime$delegate, this.$focusOverview$delegate, this.$focusGenre$delegate, continueWatchingTrailerPlaying$delegate, iptvId, titleFor);
                        } else {
                            MediaType mediaType = item.getMediaType();
                            Integer mediaId = item.getMediaId();
                            NextEpisode nextEpisode = item.getNextEpisode();
                            // With no next episode, both season and episode are null rather than
                            // 0, so onOpenDetails gets no target episode.
                            Integer seasonNumber = nextEpisode != null ? Integer.valueOf(nextEpisode.getSeasonNumber()) : null;
                            // The next episode is read a second time and null-checked on its own,
                            // so the episode number never relies on the earlier check.
                            NextEpisode nextEpisode2 = item.getNextEpisode();
                            Integer episodeNumber = nextEpisode2 != null ? Integer.valueOf(nextEpisode2.getEpisodeNumber()) : null;
                            this.$onOpenDetails.invoke(mediaType, mediaId, seasonNumber, episodeNumber);
                        }
                        return kotlin.Unit.INSTANCE;
                    }
            // Any kind other than 0 lands here. The body matches case 0, so a change to one branch
            // must be made in both.
            default: {
                        HomeViewModel viewModel = this.$viewModel;
                        MediaItem item = this.$continueWatchingItem;
                        if (HomeViewModel.isIptvItem(item)) {
                            String iptvId = IptvItems.getIptvId(item);
                            String titleFor = viewModel.getTitleFor(item);
                            androidx.compose.runtime.MutableState focusBackdrop$delegate = this.$focusBackdrop$delegate;
                            androidx.compose.runtime.MutableState focusLogo$delegate = this.$focusLogo$delegate;
                            androidx.compose.runtime.MutableState focusRating$delegate = this.$focusRating$delegate;
                            androidx.compose.runtime.MutableState focusRuntime$delegate = this.$focusRuntime$delegate;
                            androidx.compose.runtime.MutableState continueWatchingTrailerPlaying$delegate = this.$continueWatchingTrailerPlaying$delegate;
                            BackdropKt.openHomeTv(this.$onOpenIptvChannel, this.$focusFontBoost$delegate, this.$trailerReloadKey, focusBackdrop$delegate, focusLogo$delegate, focusRating$delegate, focusRuntime$delegate, this.$focusOverview$delegate, this.$focusGenre$delegate, continueWatchingTrailerPlaying$delegate, iptvId, titleFor);
                        } else {
                            MediaType mediaType = item.getMediaType();
                            Integer mediaId = item.getMediaId();
                            NextEpisode nextEpisode = item.getNextEpisode();
                            Integer seasonNumber = nextEpisode != null ? Integer.valueOf(nextEpisode.getSeasonNumber()) : null;
                            NextEpisode nextEpisode2 = item.getNextEpisode();
                            Integer episodeNumber = nextEpisode2 != null ? Integer.valueOf(nextEpisode2.getEpisodeNumber()) : null;
                            this.$onOpenDetails.invoke(mediaType, mediaId, seasonNumber, episodeNumber);
                        }
                        return kotlin.Unit.INSTANCE;
                    }
        }
    }
}
