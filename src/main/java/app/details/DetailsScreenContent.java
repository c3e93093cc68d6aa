/*
 * Gathers everything app.ui.details.DetailsScreenKt.DetailsScreen needs from a fixed set of
 * captured states, flags and callbacks each time n runs. n reads the current DetailsUiState field
 * by field and reads the int holders through h(). It derives a play-button label, an optional
 * resume episode, three display limits and an error flag. It then builds or reuses one callback
 * object per keyed composer block, and rebuilds an object only when one of the inputs it checks
 * reports a change. The fields never change after construction, so any difference between calls
 * comes from the values the holders return and from the composer's checks.
 */
package app.details;

import android.content.Context;

import com.zenvaria.tv.data.repository.DispatchFunction;
import com.zenvaria.tv.data.repository.DispatchLambda2;
import com.zenvaria.tv.data.repository.MessageBuilder;
import com.zenvaria.tv.data.repository.ReleaseVerdict;

import java.util.List;
import java.util.Map;

/**
 * Every input is a final field set once by the constructor, so one instance can be invoked many
 * times and reads its holders again on each call.
 */
public final class DetailsScreenContent implements lg.f_2 {
    public final q0.u0_2 backdropState;
    public final q0.u0_2 castState;
    public final q0.u0_2 collectionState;
    public final int columnCount;
    public final Context context;
    public final EpisodeCoordinate currentEpisode;
    public final q0.u0_2 downloadState;
    public final q0.u0_2 errorMessage;
    public final q0.u0_2 extraState;
    public final q0.u0_2 favoriteState;
    public final q0.y0_2 focusedIndex;
    public final boolean hasTrailer;
    public final EpisodeCoordinate initialEpisode;
    public final q0.y0_2 audioState;
    public final q0.y0_2 episodeIndex;
    public final lg.d_2 onEpisodeClick;
    public final lg.a_2 onBack;
    public final lg.f_2 onSourceClick;
    public final q0.u0_2 reviewState;
    public final q0.y0_2 qualityState;
    public final q0.u0_2 isPlaying;
    public final q0.u0_2 lastWatched;
    public final q0.y0_2 listState;
    public final com.zenvaria.tv.data.model.MediaType mediaType;
    public final com.zenvaria.tv.data.model.MediaItem mediaItem;
    public final ProgressCache navigator;
    public final q0.u0_2 posterState;
    public final q0.u0_2 playbackState;
    public final q0.u0_2 resumePosition;
    public final Boolean isWatched;
    public final q0.u0_2 recommendState;
    public final ReleaseVerdict resources;
    /**
     * Each of its three nullable limits falls back to 5 in n. The layout object itself must be
     * non-null, because n reads its fields directly.
     */
    public final DetailsActionLayout displayLimits;
    public final q0.y0_2 scrollIndexState;
    public final q0.y0_2 scrollState;
    public final DetailsViewModel viewModel;
    public final q0.u0_2 similarState;
    public final q0.u0_2 uiState;
    public final boolean isTablet;
    public final q0.u0_2 streamState;
    public final com.zenvaria.tv.data.model.Profile settings;
    public final q0.u0_2 progressState;
    public final boolean showEpisodes;
    /**
     * Passed straight to DetailsScreen, and also captured by the related-items callback, which is
     * rebuilt only when the check on this list reports a change.
     */
    public final List relatedItems;
    public final EpisodeCoordinate selectedEpisode;
    public final q0.u0_2 selectedSource;
    public final q0.y0_2 seasonIndex;
    public final boolean showBackdrop;
    public final q0.y0_2 sourceIndex;
    public final q0.u0_2 subtitleState;
    public final q0.y0_2 visibleCount;
    public final q0.u0_2 trailerState;
    public final boolean isRestricted;

    /**
     * Stores each argument unchanged with no null checks. Some must still be non-null for n to
     * work: displayLimits, the value held by uiState and the value held by isPlaying are all
     * dereferenced or unboxed there.
     */
    public DetailsScreenContent(EpisodeCoordinate currentEpisode, DetailsActionLayout displayLimits, com.zenvaria.tv.data.model.MediaItem mediaItem, ReleaseVerdict resources, q0.u0_2 playbackState, q0.u0_2 uiState, boolean showEpisodes, List relatedItems, boolean showBackdrop, boolean hasTrailer, boolean isRestricted, boolean isTablet, EpisodeCoordinate initialEpisode, Boolean isWatched, EpisodeCoordinate selectedEpisode, lg.a_2 onBack, q0.u0_2 backdropState, q0.u0_2 posterState, com.zenvaria.tv.data.model.MediaType mediaType, q0.y0_2 scrollState, q0.u0_2 lastWatched, int columnCount, DetailsViewModel viewModel, q0.u0_2 downloadState, ProgressCache navigator, com.zenvaria.tv.data.model.Profile settings, Context context, q0.u0_2 progressState, q0.u0_2 extraState, q0.u0_2 favoriteState, q0.y0_2 scrollIndexState, q0.u0_2 selectedSource, lg.f_2 onSourceClick, lg.d_2 onEpisodeClick, q0.y0_2 focusedIndex, q0.u0_2 streamState, q0.y0_2 listState, q0.y0_2 seasonIndex, q0.y0_2 episodeIndex, q0.y0_2 sourceIndex, q0.u0_2 resumePosition, q0.u0_2 errorMessage, q0.u0_2 isPlaying, q0.y0_2 visibleCount, q0.u0_2 trailerState, q0.u0_2 castState, q0.u0_2 subtitleState, q0.y0_2 audioState, q0.y0_2 qualityState, q0.u0_2 reviewState, q0.u0_2 similarState, q0.u0_2 recommendState, q0.u0_2 collectionState) {
        this.currentEpisode = currentEpisode;
        this.displayLimits = displayLimits;
        this.mediaItem = mediaItem;
        this.resources = resources;
        this.playbackState = playbackState;
        this.uiState = uiState;
        this.showEpisodes = showEpisodes;
        this.relatedItems = relatedItems;
        this.showBackdrop = showBackdrop;
        this.hasTrailer = hasTrailer;
        this.isRestricted = isRestricted;
        this.isTablet = isTablet;
        this.initialEpisode = initialEpisode;
        this.isWatched = isWatched;
        this.selectedEpisode = selectedEpisode;
        this.onBack = onBack;
        this.backdropState = backdropState;
        this.posterState = posterState;
        this.mediaType = mediaType;
        this.scrollState = scrollState;
        this.lastWatched = lastWatched;
        this.columnCount = columnCount;
        this.viewModel = viewModel;
        this.downloadState = downloadState;
        this.navigator = navigator;
        this.settings = settings;
        this.context = context;
        this.progressState = progressState;
        this.extraState = extraState;
        this.favoriteState = favoriteState;
        this.scrollIndexState = scrollIndexState;
        this.selectedSource = selectedSource;
        this.onSourceClick = onSourceClick;
        this.onEpisodeClick = onEpisodeClick;
        this.focusedIndex = focusedIndex;
        this.streamState = streamState;
        this.listState = listState;
        this.seasonIndex = seasonIndex;
        this.episodeIndex = episodeIndex;
        this.sourceIndex = sourceIndex;
        this.resumePosition = resumePosition;
        this.errorMessage = errorMessage;
        this.isPlaying = isPlaying;
        this.visibleCount = visibleCount;
        this.trailerState = trailerState;
        this.castState = castState;
        this.subtitleState = subtitleState;
        this.audioState = audioState;
        this.qualityState = qualityState;
        this.reviewState = reviewState;
        this.similarState = similarState;
        this.recommendState = recommendState;
        this.collectionState = collectionState;
    }

    /**
     * Either calls composer.T() and stops, or builds every value and callback below and hands them
     * to DetailsScreen together with composer and changedFlags. It returns vf.b0_2.a on both
     * paths.
     */
    @Override
    public final Object n(Object composerArg, Object changedArg) {
        q0.n_2 composer = (q0.n_2) composerArg;
        // Only bits 0 and 1 of changedArg are tested. For 6, 6 & 3 is 2, so the short path is
        // taken if composer.G() also returns true. For 7, 7 & 3 is 3, so the full path runs and G
        // is never called.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            // uiState.getValue() is called again for each field below rather than once. Each
            // result is cast to DetailsUiState, so the holder must return that type.
            q0.u0_2 uiState = this.uiState;
            // logoUrl comes from whatever wf.o_2.R returns for the streamingServices list, and is
            // null when that result is null.
            StreamingServiceUi service = (StreamingServiceUi) wf.o_2.R(((DetailsUiState) uiState.getValue()).streamingServices);
            String logoUrl;
            if (service != null) {
                logoUrl = service.logoUrl;
            } else {
                logoUrl = null;
            }
            String trailerKey = ((DetailsUiState) uiState.getValue()).trailerKey;
            boolean isLoading = ((DetailsUiState) uiState.getValue()).isLoading;
            List seasons = ((DetailsUiState) uiState.getValue()).seasons;
            int seasonNumber = ((DetailsUiState) uiState.getValue()).seasonNumber;
            Map episodesBySeason = ((DetailsUiState) uiState.getValue()).episodesBySeason;
            int episodeNumber = ((DetailsUiState) uiState.getValue()).episodeNumber;
            List episodes = ((DetailsUiState) uiState.getValue()).episodes;
            List cast = ((DetailsUiState) uiState.getValue()).cast;
            Map episodeProgress = ((DetailsUiState) uiState.getValue()).episodeProgress;
            List reviews = ((DetailsUiState) uiState.getValue()).reviews;
            String certification = ((DetailsUiState) uiState.getValue()).certification;
            boolean hasError;
            // hasError depends only on whether error is non-null, not on its content.
            if (((DetailsUiState) uiState.getValue()).error != null) {
                hasError = true;
            } else {
                hasError = false;
            }

            // Each int holder is read once here and passed on as a plain int, so DetailsScreen
            // receives the values as they stood at this moment of the pass.
            int focusedIndexValue = this.focusedIndex.h();
            // streamState must hold a DialogStyle or null; any other type throws
            // ClassCastException at this cast.
            DialogStyle dialogStyle = (DialogStyle) this.streamState.getValue();
            int listIndex = this.listState.h();
            q0.y0_2 scrollState = this.scrollState;
            int scrollIndex = scrollState.h();
            q0.y0_2 scrollIndexState = this.scrollIndexState;
            int scrollIndexValue = scrollIndexState.h();
            int seasonIndexValue = this.seasonIndex.h();
            int episodeIndexValue = this.episodeIndex.h();
            int sourceIndexValue = this.sourceIndex.h();
            boolean inWatchlist = ((DetailsUiState) uiState.getValue()).inWatchlist;
            List similar = ((DetailsUiState) uiState.getValue()).similar;
            String runtimeText = ((DetailsUiState) uiState.getValue()).runtimeText;
            Map ratings = ((DetailsUiState) uiState.getValue()).ratings;
            EpisodeCoordinate currentEpisode = this.currentEpisode;
            String playButtonText;
            // A label is built only when currentEpisode is set; otherwise the state's playLabel is
            // used unchanged.
            if (currentEpisode != null) {
                Long positionMs = app.ui.details.DetailsScreenKt.resolveEpisodeId(uiState, currentEpisode);
                ug.j pattern = ProgressTextUtils.HOUR_PATTERN;
                // The Long from resolveEpisodeId is treated as milliseconds, and null counts as 0.
                // Integer division drops the remainder: 95000 gives 95 seconds, while 999 gives 0
                // and so takes the start branch.
                long seconds = (positionMs != null ? positionMs.longValue() : 0L) / 1000L;
                // Season 2, episode 3 gives the code "T2E3", and both labels embed it.
                String episodeCode = "T" + currentEpisode.season + "E" + currentEpisode.episode;
                // Any whole positive second picks "Continuar " + code + " em " +
                // formatDuration(seconds). Zero seconds takes the other branch, which passes
                // "Começar " and the code to z.k_2.e.
                if (seconds > 0L) {
                    playButtonText = MessageBuilder.joinFourStrings("Continuar ", episodeCode, " em ", ProgressTextUtils.formatDuration(seconds));
                } else {
                    playButtonText = z.k_2.e("Começar ", episodeCode);
                }

                // playLabel is used as a fallback only when the chosen builder returned null.
                if (playButtonText == null) {
                    playButtonText = ((DetailsUiState) uiState.getValue()).playLabel;
                }
            } else {
                playButtonText = ((DetailsUiState) uiState.getValue()).playLabel;
            }

            q0.u0_2 resumePosition = this.resumePosition;
            boolean hasResumeRequest;
            // hasResumeRequest only reflects a non-null resumePosition. resumeEpisode below can
            // still be null when that request has no usable season or episode.
            if (resumePosition.getValue() != null) {
                hasResumeRequest = true;
            } else {
                hasResumeRequest = false;
            }

            ResumeRequest resumeRequest = (ResumeRequest) resumePosition.getValue();
            EpisodeCoordinate resumeEpisode;
            // resumeEpisode is built only when the season is 0 or more and the episode is 1 or
            // more. Season 0 with episode 1 gives EpisodeCoordinate(0, 1). Season -1, episode 0,
            // or a missing season or episode each give null.
            if (resumeRequest != null) {
                ug.j pattern = ProgressTextUtils.HOUR_PATTERN;
                Integer season = resumeRequest.season;
                if (season != null) {
                    // A negative season is turned into null so it falls into the same branch as a
                    // missing one.
                    if (season.intValue() < 0) {
                        season = null;
                    }

                    if (season != null) {
                        int resumeSeason = season;
                        Integer episode = resumeRequest.episode;
                        if (episode != null) {
                            // Episodes, unlike seasons, must be positive, so 0 is rejected here.
                            if (episode.intValue() <= 0) {
                                episode = null;
                            }

                            if (episode != null) {
                                int resumeEpisodeNumber = episode;
                                resumeEpisode = new EpisodeCoordinate(resumeSeason, resumeEpisodeNumber);
                            } else {
                                resumeEpisode = null;
                            }
                        } else {
                            resumeEpisode = null;
                        }
                    } else {
                        resumeEpisode = null;
                    }
                } else {
                    resumeEpisode = null;
                }
            } else {
                resumeEpisode = null;
            }

            boolean hasNextEpisode;
            if (((DetailsUiState) uiState.getValue()).nextEpisode != null) {
                hasNextEpisode = true;
            } else {
                hasNextEpisode = false;
            }

            DetailsActionLayout displayLimits = this.displayLimits;
            Integer primary = displayLimits.primaryLimit;
            // Each limit falls back to 5 on its own: a primaryLimit of 3 with the other two null
            // gives 3, 5 and 5.
            int primaryLimit = primary != null ? primary.intValue() : 5;
            Integer secondary = displayLimits.secondaryLimit;
            int secondaryLimit = secondary != null ? secondary.intValue() : 5;
            Integer tertiary = displayLimits.tertiaryLimit;
            int tertiaryLimit = tertiary != null ? tertiary.intValue() : 5;
            boolean showError;
            // showError is true exactly when getFlagValue(errorMessage) returns false.
            if (!app.ui.details.DetailsScreenKt.getFlagValue(this.errorMessage)) {
                showError = true;
            } else {
                showError = false;
            }

            Map watchedEpisodes = ((DetailsUiState) uiState.getValue()).watchedEpisodes;
            // isPlaying must hold a non-null Boolean, because the cast value is unboxed here.
            boolean playing = (Boolean) this.isPlaying.getValue();
            List collections = ((DetailsUiState) uiState.getValue()).collections;
            int visibleCountValue = this.visibleCount.h();
            boolean favorite = ((DetailsUiState) uiState.getValue()).favorite;
            boolean watched = ((DetailsUiState) uiState.getValue()).watched;
            boolean collected = ((DetailsUiState) uiState.getValue()).collected;

            // Each callback is remembered and only recreated when one of its inputs changed.
            composer.Z(1588728597);
            q0.u0_2 playbackState = this.playbackState;
            // The checks are joined with | rather than ||, so every composer.f and composer.g call
            // runs even after an earlier one returns true. With ||, the later calls would be
            // skipped on some passes.
            boolean playbackChanged = composer.f(playbackState) | composer.f(uiState);
            boolean showEpisodes = this.showEpisodes;
            boolean imageCallbackChanged = playbackChanged | composer.g(showEpisodes);
            Object rememberedImageCallback = composer.P();
            // In every block below, a stored value that is this same q0.k_2.a object forces a
            // rebuild, just as any reported change does.
            q0.p0_2 empty = q0.k_2.a;
            q0.u0_2 trailerState = this.trailerState;
            if (imageCallbackChanged || rememberedImageCallback == empty) {
                // The image-load callback also captures trailerState, although only playbackState,
                // uiState and showEpisodes are checked.
                rememberedImageCallback = new ImageLoadCallback(trailerState, showEpisodes, uiState, playbackState);
                // Each newly built object is passed to composer.k0 before it is used. Keep that
                // call with every rebuild, as each block here does.
                composer.k0(rememberedImageCallback);
            }

            lg.d_2 imageLoadCallback = (lg.d_2) rememberedImageCallback;
            composer.r(false);

            composer.Z(1588823671);
            q0.u0_2 backdropState = this.backdropState;
            q0.u0_2 posterState = this.posterState;
            boolean isTablet = this.isTablet;
            com.zenvaria.tv.data.model.MediaType mediaType = this.mediaType;
            q0.u0_2 lastWatched = this.lastWatched;
            int columnCount = this.columnCount;
            DetailsViewModel viewModel = this.viewModel;
            q0.u0_2 downloadState = this.downloadState;
            ProgressCache navigator = this.navigator;
            com.zenvaria.tv.data.model.Profile settings = this.settings;
            Context context = this.context;
            q0.u0_2 progressState = this.progressState;
            q0.u0_2 extraState = this.extraState;
            // The checks use composer.f for objects and state holders, composer.g for booleans,
            // composer.d for the int columnCount, and composer.h for viewModel, navigator and
            // context. Some holders passed to ScreenRenderLambda are not in this check: castState,
            // subtitleState, audioState, resumePosition, trailerState, streamState and
            // focusedIndex. A different holder for one of those is picked up only when a checked
            // input also changes.
            boolean renderChanged = composer.f(backdropState) | composer.f(posterState) | composer.g(isTablet)
                    | composer.f(mediaType) | composer.f(uiState) | composer.f(scrollState) | composer.f(lastWatched)
                    | composer.d(columnCount) | composer.h(viewModel) | composer.f(downloadState)
                    | composer.g(showEpisodes) | composer.h(navigator) | composer.f(settings)
                    | composer.f(playbackState) | composer.h(context) | composer.f(progressState)
                    | composer.f(displayLimits) | composer.f(extraState) | composer.f(this.favoriteState);
            Object rememberedRender = composer.P();
            q0.u0_2 subtitleState = this.subtitleState;
            q0.u0_2 castState = this.castState;
            if (renderChanged || rememberedRender == empty) {
                rememberedRender = new ScreenRenderLambda(mediaType, viewModel, displayLimits, backdropState, posterState, isTablet, uiState, scrollState, castState, resumePosition, subtitleState, this.audioState, columnCount, showEpisodes, navigator, settings, lastWatched, downloadState, playbackState, trailerState, context, progressState, this.streamState, this.focusedIndex, extraState, this.favoriteState);
                composer.k0(rememberedRender);
            }

            lg.d_2 renderLambda = (lg.d_2) rememberedRender;
            composer.r(false);

            composer.Z(1588828630);
            // The scroll dispatcher is rebuilt when either scroll holder or viewModel reports a
            // change.
            boolean scrollChanged = composer.f(scrollIndexState) | composer.f(scrollState) | composer.h(viewModel);
            Object rememberedScroll = composer.P();
            if (scrollChanged || rememberedScroll == empty) {
                rememberedScroll = new DispatchLambda2(viewModel, scrollIndexState, scrollState, 7);
                composer.k0(rememberedScroll);
            }

            lg.d_2 scrollDispatch = (lg.d_2) rememberedScroll;
            // Here one MessageBuilder.startGroupAndRemembered call, given composer, false and a
            // new key, sits where other blocks call composer.r(false) and then composer.Z. Its
            // result is used as the stored value. The io.sentry.f4.J calls below sit in the same
            // place for the blocks that also check uiState or extraState.
            Object rememberedReview = MessageBuilder.startGroupAndRemembered(1588841046, composer, false);
            // The review callback has no change check: it is built only when the stored value is
            // the empty object, and it keeps the reviewState and qualityState it first captured.
            if (rememberedReview == empty) {
                rememberedReview = new ReservedNames(0, this.reviewState, this.qualityState);
                composer.k0(rememberedReview);
            }

            lg.d_2 reviewCallback = (lg.d_2) rememberedReview;
            boolean uiStateChanged = io.sentry.f4.J(composer, false, 1588848662, uiState);
            // This check covers most of the render block's inputs, plus the boolean from
            // io.sentry.f4.J for uiState. It leaves out displayLimits, extraState and
            // favoriteState, which the render block checks.
            boolean episodeSelectChanged = composer.f(scrollState) | uiStateChanged | composer.g(isTablet)
                    | composer.h(viewModel) | composer.f(progressState) | composer.f(posterState)
                    | composer.f(lastWatched) | composer.d(columnCount) | composer.f(mediaType)
                    | composer.f(downloadState) | composer.g(showEpisodes) | composer.h(navigator)
                    | composer.f(settings) | composer.f(playbackState) | composer.h(context)
                    | composer.f(backdropState);
            Object rememberedEpisodeSelect = composer.P();
            if (episodeSelectChanged || rememberedEpisodeSelect == empty) {
                EpisodeSelectHandler handler = new EpisodeSelectHandler(isTablet, viewModel, uiState, scrollState, progressState, posterState, castState, mediaType, columnCount, showEpisodes, navigator, settings, lastWatched, resumePosition, downloadState, playbackState, trailerState, context, subtitleState, backdropState, this.audioState);
                composer.k0(handler);
                rememberedEpisodeSelect = handler;
            }

            lg.d_2 episodeSelectHandler = (lg.d_2) rememberedEpisodeSelect;
            // The dispatch function is rebuilt when uiState or viewModel changes. It also captures
            // similarState and recommendState, which are not checked.
            boolean dispatchChanged = io.sentry.f4.J(composer, false, 1588923504, uiState) | composer.h(viewModel);
            Object rememberedDispatch = composer.P();
            if (dispatchChanged || rememberedDispatch == empty) {
                DispatchFunction dispatch = new DispatchFunction(uiState, viewModel, this.similarState, this.recommendState, 5);
                composer.k0(dispatch);
                rememberedDispatch = dispatch;
            }

            lg.d_2 dispatchFunction = (lg.d_2) rememberedDispatch;
            composer.r(false);

            composer.Z(1588838668);
            // Four ChannelGroup actions are built from the same viewModel with selectors 2, 3, 4
            // and 5. Each sits in its own keyed block and is rebuilt only when viewModel changes.
            // They reach DetailsScreen as the first through fourth view-model actions.
            boolean firstActionChanged = composer.h(viewModel);
            Object rememberedFirstAction = composer.P();
            if (firstActionChanged || rememberedFirstAction == empty) {
                rememberedFirstAction = new ChannelGroup(viewModel, 2);
                composer.k0(rememberedFirstAction);
            }

            lg.a_2 firstViewModelAction = (lg.a_2) rememberedFirstAction;
            boolean streamSelectionChanged = io.sentry.f4.J(composer, false, 1588933842, uiState) | composer.h(viewModel);
            Object rememberedStreamSelection = composer.P();
            if (streamSelectionChanged || rememberedStreamSelection == empty) {
                // The stream-selection handler gets selector 1 and is rebuilt when uiState or
                // viewModel changes.
                rememberedStreamSelection = new StreamSelectionHandler(viewModel, uiState, 1);
                composer.k0(rememberedStreamSelection);
            }

            lg.d_2 streamSelectionHandler = (lg.d_2) rememberedStreamSelection;
            composer.r(false);

            composer.Z(1588942267);
            List relatedItems = this.relatedItems;
            // Only relatedItems is checked; collectionState is captured alongside the fixed
            // argument 17.
            boolean relatedChanged = composer.f(relatedItems);
            Object rememberedRelated = composer.P();
            if (relatedChanged || rememberedRelated == empty) {
                rememberedRelated = new com.zenvaria.tv.data.repository.DispatchingLambda(relatedItems, 17, this.collectionState);
                composer.k0(rememberedRelated);
            }

            lg.d_2 relatedDispatch = (lg.d_2) rememberedRelated;
            composer.r(false);

            composer.Z(1588949289);
            q0.u0_2 selectedSource = this.selectedSource;
            // The check is on the selectedSource holder object itself, not on the value it
            // currently holds.
            boolean sourceChanged = composer.f(selectedSource);
            Object rememberedSourceSetter = composer.P();
            if (sourceChanged || rememberedSourceSetter == empty) {
                rememberedSourceSetter = new com.zenvaria.tv.ui.screens.collections.CollectionsStateSetter(15, selectedSource);
                composer.k0(rememberedSourceSetter);
            }

            lg.d_2 sourceSetter = (lg.d_2) rememberedSourceSetter;
            boolean extraChanged = io.sentry.f4.J(composer, false, 1588826224, extraState);
            Object rememberedExtraAction = composer.P();
            if (extraChanged || rememberedExtraAction == empty) {
                rememberedExtraAction = new com.zenvaria.tv.ui.screens.collections.CollectionStateAction(11, extraState);
                composer.k0(rememberedExtraAction);
            }

            lg.a_2 extraAction = (lg.a_2) rememberedExtraAction;
            boolean firstClickStateChanged = io.sentry.f4.J(composer, false, 1588953562, uiState);
            lg.f_2 onSourceClick = this.onSourceClick;
            boolean firstClickChanged = firstClickStateChanged | composer.f(onSourceClick);
            Object rememberedFirstClick = composer.P();
            if (firstClickChanged || rememberedFirstClick == empty) {
                // Two CollectionClickHandler objects share onSourceClick and uiState and differ
                // only by selector 1 or 2. Each has its own key, so they are checked and rebuilt
                // separately.
                rememberedFirstClick = new com.zenvaria.tv.ui.screens.collections.CollectionClickHandler(onSourceClick, uiState, 1);
                composer.k0(rememberedFirstClick);
            }

            lg.d_2 firstSourceClick = (lg.d_2) rememberedFirstClick;
            boolean secondClickStateChanged = io.sentry.f4.J(composer, false, 1588962438, uiState);
            boolean secondClickChanged = composer.f(onSourceClick) | secondClickStateChanged;
            Object rememberedSecondClick = composer.P();
            if (secondClickChanged || rememberedSecondClick == empty) {
                rememberedSecondClick = new com.zenvaria.tv.ui.screens.collections.CollectionClickHandler(onSourceClick, uiState, 2);
                composer.k0(rememberedSecondClick);
            }

            lg.d_2 secondSourceClick = (lg.d_2) rememberedSecondClick;
            boolean episodeClickStateChanged = io.sentry.f4.J(composer, false, 1588974900, uiState);
            lg.d_2 onEpisodeClick = this.onEpisodeClick;
            boolean episodeClickChanged = episodeClickStateChanged | composer.f(onEpisodeClick);
            Object rememberedEpisodeSync = composer.P();
            if (episodeClickChanged || rememberedEpisodeSync == empty) {
                // episodeSync is rebuilt when uiState or onEpisodeClick changes.
                rememberedEpisodeSync = new StateSyncCallback2(uiState, onEpisodeClick);
                composer.k0(rememberedEpisodeSync);
            }

            lg.d_2 episodeSync = (lg.d_2) rememberedEpisodeSync;
            composer.r(false);

            composer.Z(1588989224);
            boolean secondActionChanged = composer.h(viewModel);
            Object rememberedSecondAction = composer.P();
            if (secondActionChanged || rememberedSecondAction == empty) {
                rememberedSecondAction = new ChannelGroup(viewModel, 3);
                composer.k0(rememberedSecondAction);
            }

            lg.a_2 secondViewModelAction = (lg.a_2) rememberedSecondAction;
            composer.r(false);

            composer.Z(1588991275);
            boolean thirdActionChanged = composer.h(viewModel);
            Object rememberedThirdAction = composer.P();
            if (thirdActionChanged || rememberedThirdAction == empty) {
                rememberedThirdAction = new ChannelGroup(viewModel, 4);
                composer.k0(rememberedThirdAction);
            }

            lg.a_2 thirdViewModelAction = (lg.a_2) rememberedThirdAction;
            composer.r(false);

            composer.Z(1588993452);
            boolean fourthActionChanged = composer.h(viewModel);
            Object rememberedFourthAction = composer.P();
            if (fourthActionChanged || rememberedFourthAction == empty) {
                rememberedFourthAction = new ChannelGroup(viewModel, 5);
                composer.k0(rememberedFourthAction);
            }

            lg.a_2 fourthViewModelAction = (lg.a_2) rememberedFourthAction;
            composer.r(false);

            // The only bits in the changed flags come from ReleaseVerdict.$stable moved up six
            // places; a $stable of 1 would give 64.
            int changedFlags = ReleaseVerdict.$stable << 6;
            // Arguments are positional and many share a type, such as the ints for limits and
            // indices and the booleans for flags. A swap here or in DetailsScreen would still
            // compile and pass the wrong values. composer and changedFlags must come last.
            app.ui.details.DetailsScreenKt.DetailsScreen(
                    this.mediaItem,
                    logoUrl,
                    this.resources,
                    imageLoadCallback,
                    trailerKey,
                    isLoading,
                    seasons,
                    seasonNumber,
                    episodesBySeason,
                    episodeNumber,
                    episodes,
                    relatedItems,
                    cast,
                    episodeProgress,
                    reviews,
                    certification,
                    hasError,
                    focusedIndexValue,
                    dialogStyle,
                    listIndex,
                    scrollIndex,
                    scrollIndexValue,
                    seasonIndexValue,
                    episodeIndexValue,
                    sourceIndexValue,
                    inWatchlist,
                    similar,
                    runtimeText,
                    ratings,
                    playButtonText,
                    hasResumeRequest,
                    resumeEpisode,
                    hasNextEpisode,
                    primaryLimit,
                    this.showBackdrop,
                    secondaryLimit,
                    this.hasTrailer,
                    tertiaryLimit,
                    showError,
                    this.isRestricted,
                    this.isTablet,
                    this.currentEpisode,
                    this.initialEpisode,
                    watchedEpisodes,
                    this.isWatched,
                    this.selectedEpisode,
                    this.onBack,
                    renderLambda,
                    scrollDispatch,
                    reviewCallback,
                    episodeSelectHandler,
                    dispatchFunction,
                    firstViewModelAction,
                    streamSelectionHandler,
                    relatedDispatch,
                    sourceSetter,
                    extraAction,
                    playing,
                    firstSourceClick,
                    secondSourceClick,
                    collections,
                    visibleCountValue,
                    episodeSync,
                    favorite,
                    watched,
                    collected,
                    secondViewModelAction,
                    thirdViewModelAction,
                    fourthViewModelAction,
                    composer,
                    changedFlags);
        }
        return vf.b0_2.a;
    }
}
