package app.details;

import android.content.Context;

import com.zenvaria.tv.data.repository.DispatchFunction;
import com.zenvaria.tv.data.repository.DispatchLambda2;
import com.zenvaria.tv.data.repository.MessageBuilder;
import com.zenvaria.tv.data.repository.ReleaseVerdict;

import java.util.List;
import java.util.Map;

/**
 * Holds every value and state holder the details screen body reads. Each call of invoke reads their
 * current values and passes them, with callbacks kept from the last call where their keys match,
 * to DetailsScreen.
 */
public final class DetailsScreenContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.runtime.MutableState backdropState;
    public final androidx.compose.runtime.MutableState castState;
    public final androidx.compose.runtime.MutableState collectionState;
    public final int columnCount;
    public final Context context;
    public final EpisodeCoordinate currentEpisode;
    public final androidx.compose.runtime.MutableState downloadState;
    public final androidx.compose.runtime.MutableState errorMessage;
    public final androidx.compose.runtime.MutableState extraState;
    public final androidx.compose.runtime.MutableState favoriteState;
    public final androidx.compose.runtime.MutableIntState focusedIndex;
    public final boolean hasTrailer;
    public final EpisodeCoordinate initialEpisode;
    public final androidx.compose.runtime.MutableIntState audioState;
    public final androidx.compose.runtime.MutableIntState episodeIndex;
    public final kotlin.jvm.functions.Function1 onEpisodeClick;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function2 onSourceClick;
    public final androidx.compose.runtime.MutableState reviewState;
    public final androidx.compose.runtime.MutableIntState qualityState;
    public final androidx.compose.runtime.MutableState isPlaying;
    public final androidx.compose.runtime.MutableState lastWatched;
    public final androidx.compose.runtime.MutableIntState listState;
    public final com.zenvaria.tv.data.model.MediaType mediaType;
    public final com.zenvaria.tv.data.model.MediaItem mediaItem;
    public final ProgressCache navigator;
    public final androidx.compose.runtime.MutableState posterState;
    public final androidx.compose.runtime.MutableState playbackState;
    public final androidx.compose.runtime.MutableState resumePosition;
    public final Boolean isWatched;
    public final androidx.compose.runtime.MutableState recommendState;
    public final ReleaseVerdict resources;
    public final DetailsActionLayout displayLimits;
    public final androidx.compose.runtime.MutableIntState scrollIndexState;
    public final androidx.compose.runtime.MutableIntState scrollState;
    public final DetailsViewModel viewModel;
    public final androidx.compose.runtime.MutableState similarState;
    public final androidx.compose.runtime.MutableState uiState;
    public final boolean isTablet;
    public final androidx.compose.runtime.MutableState streamState;
    public final com.zenvaria.tv.data.model.Profile settings;
    public final androidx.compose.runtime.MutableState progressState;
    public final boolean showEpisodes;
    public final List relatedItems;
    public final EpisodeCoordinate selectedEpisode;
    public final androidx.compose.runtime.MutableState selectedSource;
    public final androidx.compose.runtime.MutableIntState seasonIndex;
    public final boolean showBackdrop;
    public final androidx.compose.runtime.MutableIntState sourceIndex;
    public final androidx.compose.runtime.MutableState subtitleState;
    public final androidx.compose.runtime.MutableIntState visibleCount;
    public final androidx.compose.runtime.MutableState trailerState;
    public final boolean isRestricted;

    public DetailsScreenContent(EpisodeCoordinate currentEpisode, DetailsActionLayout displayLimits, com.zenvaria.tv.data.model.MediaItem mediaItem, ReleaseVerdict resources, androidx.compose.runtime.MutableState playbackState, androidx.compose.runtime.MutableState uiState, boolean showEpisodes, List relatedItems, boolean showBackdrop, boolean hasTrailer, boolean isRestricted, boolean isTablet, EpisodeCoordinate initialEpisode, Boolean isWatched, EpisodeCoordinate selectedEpisode, kotlin.jvm.functions.Function0 onBack, androidx.compose.runtime.MutableState backdropState, androidx.compose.runtime.MutableState posterState, com.zenvaria.tv.data.model.MediaType mediaType, androidx.compose.runtime.MutableIntState scrollState, androidx.compose.runtime.MutableState lastWatched, int columnCount, DetailsViewModel viewModel, androidx.compose.runtime.MutableState downloadState, ProgressCache navigator, com.zenvaria.tv.data.model.Profile settings, Context context, androidx.compose.runtime.MutableState progressState, androidx.compose.runtime.MutableState extraState, androidx.compose.runtime.MutableState favoriteState, androidx.compose.runtime.MutableIntState scrollIndexState, androidx.compose.runtime.MutableState selectedSource, kotlin.jvm.functions.Function2 onSourceClick, kotlin.jvm.functions.Function1 onEpisodeClick, androidx.compose.runtime.MutableIntState focusedIndex, androidx.compose.runtime.MutableState streamState, androidx.compose.runtime.MutableIntState listState, androidx.compose.runtime.MutableIntState seasonIndex, androidx.compose.runtime.MutableIntState episodeIndex, androidx.compose.runtime.MutableIntState sourceIndex, androidx.compose.runtime.MutableState resumePosition, androidx.compose.runtime.MutableState errorMessage, androidx.compose.runtime.MutableState isPlaying, androidx.compose.runtime.MutableIntState visibleCount, androidx.compose.runtime.MutableState trailerState, androidx.compose.runtime.MutableState castState, androidx.compose.runtime.MutableState subtitleState, androidx.compose.runtime.MutableIntState audioState, androidx.compose.runtime.MutableIntState qualityState, androidx.compose.runtime.MutableState reviewState, androidx.compose.runtime.MutableState similarState, androidx.compose.runtime.MutableState recommendState, androidx.compose.runtime.MutableState collectionState) {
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

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // Only when the low two bits of the changed flags equal 2 and composer.getSkipping() holds is
        // composer.skipToGroupEnd() run alone; DetailsScreen is not called then. Any other flag value rebuilds
        // every argument below.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.runtime.MutableState uiState = this.uiState;
            // With no streaming service picked, logoUrl stays null, so DetailsScreen must accept a
            // null logo.
            StreamingServiceUi service = (StreamingServiceUi) kotlin.collections.CollectionsKt.firstOrNull(((DetailsUiState) uiState.getValue()).streamingServices);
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
            // Only the presence of an error is passed on; the error value itself never reaches
            // DetailsScreen.
            if (((DetailsUiState) uiState.getValue()).error != null) {
                hasError = true;
            } else {
                hasError = false;
            }

            int focusedIndexValue = this.focusedIndex.getIntValue();
            DialogStyle dialogStyle = (DialogStyle) this.streamState.getValue();
            int listIndex = this.listState.getIntValue();
            androidx.compose.runtime.MutableIntState scrollState = this.scrollState;
            int scrollIndex = scrollState.getIntValue();
            androidx.compose.runtime.MutableIntState scrollIndexState = this.scrollIndexState;
            int scrollIndexValue = scrollIndexState.getIntValue();
            int seasonIndexValue = this.seasonIndex.getIntValue();
            int episodeIndexValue = this.episodeIndex.getIntValue();
            int sourceIndexValue = this.sourceIndex.getIntValue();
            boolean inWatchlist = ((DetailsUiState) uiState.getValue()).inWatchlist;
            List similar = ((DetailsUiState) uiState.getValue()).similar;
            String runtimeText = ((DetailsUiState) uiState.getValue()).runtimeText;
            Map ratings = ((DetailsUiState) uiState.getValue()).ratings;
            EpisodeCoordinate currentEpisode = this.currentEpisode;
            String playButtonText;
            // With a current episode the label is built from its saved position. For season 2,
            // episode 3 at 125000 ms this gives 125 s and "Continuar T2E3 em " plus the formatted
            // 125 s. A null position or anything under 1000 ms rounds down to 0 s and gives
            // "Começar T2E3".
            if (currentEpisode != null) {
                // The returned value is treated as milliseconds: it is divided by 1000 below, and
                // null counts as 0.
                Long positionMs = app.ui.details.DetailsScreenKt.resolveEpisodeId(uiState, currentEpisode);
                kotlin.text.Regex pattern = ProgressTextUtils.HOUR_PATTERN;
                long seconds = (positionMs != null ? positionMs.longValue() : 0L) / 1000L;
                String episodeCode = "T" + currentEpisode.season + "E" + currentEpisode.episode;
                if (seconds > 0L) {
                    playButtonText = MessageBuilder.joinFourStrings("Continuar ", episodeCode, " em ", ProgressTextUtils.formatDuration(seconds));
                } else {
                    playButtonText = "Começar " + episodeCode;
                }

                // If building the text gave null, the state's own playLabel is used, the same as
                // when there is no current episode.
                if (playButtonText == null) {
                    playButtonText = ((DetailsUiState) uiState.getValue()).playLabel;
                }
            } else {
                playButtonText = ((DetailsUiState) uiState.getValue()).playLabel;
            }

            // hasResumeRequest only checks that a request exists. It can be true while
            // resumeEpisode below is null.
            androidx.compose.runtime.MutableState resumePosition = this.resumePosition;
            boolean hasResumeRequest;
            if (resumePosition.getValue() != null) {
                hasResumeRequest = true;
            } else {
                hasResumeRequest = false;
            }

            // resumeEpisode is built only when both numbers are present and in range. Season must
            // be 0 or more, so a specials season 0 is kept; episode must be 1 or more. Season 0,
            // episode 1 gives (0, 1); season 1, episode 0 gives null.
            ResumeRequest resumeRequest = (ResumeRequest) resumePosition.getValue();
            EpisodeCoordinate resumeEpisode;
            if (resumeRequest != null) {
                kotlin.text.Regex pattern = ProgressTextUtils.HOUR_PATTERN;
                Integer season = resumeRequest.season;
                if (season != null) {
                    if (season.intValue() < 0) {
                        season = null;
                    }

                    if (season != null) {
                        int resumeSeason = season;
                        Integer episode = resumeRequest.episode;
                        if (episode != null) {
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

            // Each limit falls back to 5 only when it is null. Zero or negative values are passed
            // through as they are.
            DetailsActionLayout displayLimits = this.displayLimits;
            Integer primary = displayLimits.primaryLimit;
            int primaryLimit = primary != null ? primary.intValue() : 5;
            Integer secondary = displayLimits.secondaryLimit;
            int secondaryLimit = secondary != null ? secondary.intValue() : 5;
            Integer tertiary = displayLimits.tertiaryLimit;
            int tertiaryLimit = tertiary != null ? tertiary.intValue() : 5;
            boolean showError;
            // showError is the negation of the flag read from errorMessage.
            if (!app.ui.details.DetailsScreenKt.getFlagValue(this.errorMessage)) {
                showError = true;
            } else {
                showError = false;
            }

            Map watchedEpisodes = ((DetailsUiState) uiState.getValue()).watchedEpisodes;
            // Unboxing here throws a NullPointerException if isPlaying holds null, so that holder
            // must always carry a Boolean.
            boolean playing = (Boolean) this.isPlaying.getValue();
            List collections = ((DetailsUiState) uiState.getValue()).collections;
            int visibleCountValue = this.visibleCount.getIntValue();
            boolean favorite = ((DetailsUiState) uiState.getValue()).favorite;
            boolean watched = ((DetailsUiState) uiState.getValue()).watched;
            boolean collected = ((DetailsUiState) uiState.getValue()).collected;

            // Each callback is remembered and only recreated when one of its inputs changed.
            composer.startReplaceGroup(1588728597);
            androidx.compose.runtime.MutableState playbackState = this.playbackState;
            // The keys must cover every input passed to the constructor below that can change. An
            // input left out of the keys keeps the value captured when the callback was last
            // built.
            boolean playbackChanged = composer.changed(playbackState) | composer.changed(uiState);
            boolean showEpisodes = this.showEpisodes;
            boolean imageCallbackChanged = playbackChanged | composer.changed(showEpisodes);
            Object rememberedImageCallback = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            androidx.compose.runtime.MutableState trailerState = this.trailerState;
            if (imageCallbackChanged || rememberedImageCallback == empty) {
                rememberedImageCallback = new ImageLoadCallback(trailerState, showEpisodes, uiState, playbackState);
                composer.updateRememberedValue(rememberedImageCallback);
            }

            kotlin.jvm.functions.Function1 imageLoadCallback = (kotlin.jvm.functions.Function1) rememberedImageCallback;
            composer.endReplaceGroup();

            composer.startReplaceGroup(1588823671);
            androidx.compose.runtime.MutableState backdropState = this.backdropState;
            androidx.compose.runtime.MutableState posterState = this.posterState;
            boolean isTablet = this.isTablet;
            com.zenvaria.tv.data.model.MediaType mediaType = this.mediaType;
            androidx.compose.runtime.MutableState lastWatched = this.lastWatched;
            int columnCount = this.columnCount;
            DetailsViewModel viewModel = this.viewModel;
            androidx.compose.runtime.MutableState downloadState = this.downloadState;
            ProgressCache navigator = this.navigator;
            com.zenvaria.tv.data.model.Profile settings = this.settings;
            Context context = this.context;
            androidx.compose.runtime.MutableState progressState = this.progressState;
            androidx.compose.runtime.MutableState extraState = this.extraState;
            // Same rule for the render lambda. This key list and the constructor arguments must be
            // changed together, or the remembered lambda keeps stale values.
            boolean renderChanged = composer.changed(backdropState) | composer.changed(posterState) | composer.changed(isTablet)
                    | composer.changed(mediaType) | composer.changed(uiState) | composer.changed(scrollState) | composer.changed(lastWatched)
                    | composer.changed(columnCount) | composer.changedInstance(viewModel) | composer.changed(downloadState)
                    | composer.changed(showEpisodes) | composer.changedInstance(navigator) | composer.changed(settings)
                    | composer.changed(playbackState) | composer.changedInstance(context) | composer.changed(progressState)
                    | composer.changed(displayLimits) | composer.changed(extraState) | composer.changed(this.favoriteState);
            Object rememberedRender = composer.rememberedValue();
            androidx.compose.runtime.MutableState subtitleState = this.subtitleState;
            androidx.compose.runtime.MutableState castState = this.castState;
            if (renderChanged || rememberedRender == empty) {
                rememberedRender = new ScreenRenderLambda(mediaType, viewModel, displayLimits, backdropState, posterState, isTablet, uiState, scrollState, castState, resumePosition, subtitleState, this.audioState, columnCount, showEpisodes, navigator, settings, lastWatched, downloadState, playbackState, trailerState, context, progressState, this.streamState, this.focusedIndex, extraState, this.favoriteState);
                composer.updateRememberedValue(rememberedRender);
            }

            kotlin.jvm.functions.Function1 renderLambda = (kotlin.jvm.functions.Function1) rememberedRender;
            composer.endReplaceGroup();

            composer.startReplaceGroup(1588828630);
            boolean scrollChanged = composer.changed(scrollIndexState) | composer.changed(scrollState) | composer.changedInstance(viewModel);
            Object rememberedScroll = composer.rememberedValue();
            if (scrollChanged || rememberedScroll == empty) {
                rememberedScroll = new DispatchLambda2(viewModel, scrollIndexState, scrollState, 7);
                composer.updateRememberedValue(rememberedScroll);
            }

            kotlin.jvm.functions.Function1 scrollDispatch = (kotlin.jvm.functions.Function1) rememberedScroll;
            // This callback has no keys and is built only once. It keeps the reviewState and
            // qualityState holders from its first build for as long as it stays remembered.
            composer.endReplaceGroup(); composer.startReplaceGroup(1588841046); Object rememberedReview = composer.rememberedValue();
            if (rememberedReview == empty) {
                rememberedReview = new ReservedNames(0, this.reviewState, this.qualityState);
                composer.updateRememberedValue(rememberedReview);
            }

            kotlin.jvm.functions.Function1 reviewCallback = (kotlin.jvm.functions.Function1) rememberedReview;
            composer.endReplaceGroup(); composer.startReplaceGroup(1588848662); boolean uiStateChanged = composer.changed(uiState);
            // These keys mirror the render lambda's list; a value added to EpisodeSelectHandler
            // needs a matching key here.
            boolean episodeSelectChanged = composer.changed(scrollState) | uiStateChanged | composer.changed(isTablet)
                    | composer.changedInstance(viewModel) | composer.changed(progressState) | composer.changed(posterState)
                    | composer.changed(lastWatched) | composer.changed(columnCount) | composer.changed(mediaType)
                    | composer.changed(downloadState) | composer.changed(showEpisodes) | composer.changedInstance(navigator)
                    | composer.changed(settings) | composer.changed(playbackState) | composer.changedInstance(context)
                    | composer.changed(backdropState);
            Object rememberedEpisodeSelect = composer.rememberedValue();
            if (episodeSelectChanged || rememberedEpisodeSelect == empty) {
                EpisodeSelectHandler handler = new EpisodeSelectHandler(isTablet, viewModel, uiState, scrollState, progressState, posterState, castState, mediaType, columnCount, showEpisodes, navigator, settings, lastWatched, resumePosition, downloadState, playbackState, trailerState, context, subtitleState, backdropState, this.audioState);
                composer.updateRememberedValue(handler);
                rememberedEpisodeSelect = handler;
            }

            kotlin.jvm.functions.Function1 episodeSelectHandler = (kotlin.jvm.functions.Function1) rememberedEpisodeSelect;
            composer.endReplaceGroup(); composer.startReplaceGroup(1588923504); boolean dispatchChanged = composer.changed(uiState) | composer.changedInstance(viewModel);
            Object rememberedDispatch = composer.rememberedValue();
            if (dispatchChanged || rememberedDispatch == empty) {
                // Keyed only on uiState and viewModel; similarState and recommendState are
                // captured from the build that created it.
                DispatchFunction dispatch = new DispatchFunction(uiState, viewModel, this.similarState, this.recommendState, 5);
                composer.updateRememberedValue(dispatch);
                rememberedDispatch = dispatch;
            }

            kotlin.jvm.functions.Function1 dispatchFunction = (kotlin.jvm.functions.Function1) rememberedDispatch;
            composer.endReplaceGroup();

            // The four ChannelGroup callbacks differ only in the int given (2, 3, 4, 5). Each is
            // rebuilt only when viewModel changes, so the numbers must stay distinct and
            // unchanged.
            composer.startReplaceGroup(1588838668);
            boolean firstActionChanged = composer.changedInstance(viewModel);
            Object rememberedFirstAction = composer.rememberedValue();
            if (firstActionChanged || rememberedFirstAction == empty) {
                rememberedFirstAction = new ChannelGroup(viewModel, 2);
                composer.updateRememberedValue(rememberedFirstAction);
            }

            kotlin.jvm.functions.Function0 firstViewModelAction = (kotlin.jvm.functions.Function0) rememberedFirstAction;
            composer.endReplaceGroup(); composer.startReplaceGroup(1588933842); boolean streamSelectionChanged = composer.changed(uiState) | composer.changedInstance(viewModel);
            Object rememberedStreamSelection = composer.rememberedValue();
            if (streamSelectionChanged || rememberedStreamSelection == empty) {
                rememberedStreamSelection = new StreamSelectionHandler(viewModel, uiState, 1);
                composer.updateRememberedValue(rememberedStreamSelection);
            }

            kotlin.jvm.functions.Function1 streamSelectionHandler = (kotlin.jvm.functions.Function1) rememberedStreamSelection;
            composer.endReplaceGroup();

            composer.startReplaceGroup(1588942267);
            List relatedItems = this.relatedItems;
            // Rebuilt whenever the relatedItems reference changes; collectionState is not a key.
            boolean relatedChanged = composer.changed(relatedItems);
            Object rememberedRelated = composer.rememberedValue();
            if (relatedChanged || rememberedRelated == empty) {
                rememberedRelated = new com.zenvaria.tv.data.repository.DispatchingLambda(relatedItems, 17, this.collectionState);
                composer.updateRememberedValue(rememberedRelated);
            }

            kotlin.jvm.functions.Function1 relatedDispatch = (kotlin.jvm.functions.Function1) rememberedRelated;
            composer.endReplaceGroup();

            composer.startReplaceGroup(1588949289);
            androidx.compose.runtime.MutableState selectedSource = this.selectedSource;
            // Rebuilt only when the selectedSource holder changes.
            boolean sourceChanged = composer.changed(selectedSource);
            Object rememberedSourceSetter = composer.rememberedValue();
            if (sourceChanged || rememberedSourceSetter == empty) {
                rememberedSourceSetter = new com.zenvaria.tv.ui.screens.collections.CollectionsStateSetter(15, selectedSource);
                composer.updateRememberedValue(rememberedSourceSetter);
            }

            kotlin.jvm.functions.Function1 sourceSetter = (kotlin.jvm.functions.Function1) rememberedSourceSetter;
            composer.endReplaceGroup(); composer.startReplaceGroup(1588826224); boolean extraChanged = composer.changed(extraState);
            Object rememberedExtraAction = composer.rememberedValue();
            if (extraChanged || rememberedExtraAction == empty) {
                rememberedExtraAction = new com.zenvaria.tv.ui.screens.collections.CollectionStateAction(11, extraState);
                composer.updateRememberedValue(rememberedExtraAction);
            }

            kotlin.jvm.functions.Function0 extraAction = (kotlin.jvm.functions.Function0) rememberedExtraAction;
            composer.endReplaceGroup(); composer.startReplaceGroup(1588953562); boolean firstClickStateChanged = composer.changed(uiState);
            kotlin.jvm.functions.Function2 onSourceClick = this.onSourceClick;
            boolean firstClickChanged = firstClickStateChanged | composer.changed(onSourceClick);
            Object rememberedFirstClick = composer.rememberedValue();
            if (firstClickChanged || rememberedFirstClick == empty) {
                // Two handlers share onSourceClick and uiState and differ only in the int given (1
                // here, 2 below). Both are keyed on both values.
                rememberedFirstClick = new com.zenvaria.tv.ui.screens.collections.CollectionClickHandler(onSourceClick, uiState, 1);
                composer.updateRememberedValue(rememberedFirstClick);
            }

            kotlin.jvm.functions.Function1 firstSourceClick = (kotlin.jvm.functions.Function1) rememberedFirstClick;
            composer.endReplaceGroup(); composer.startReplaceGroup(1588962438); boolean secondClickStateChanged = composer.changed(uiState);
            boolean secondClickChanged = composer.changed(onSourceClick) | secondClickStateChanged;
            Object rememberedSecondClick = composer.rememberedValue();
            if (secondClickChanged || rememberedSecondClick == empty) {
                rememberedSecondClick = new com.zenvaria.tv.ui.screens.collections.CollectionClickHandler(onSourceClick, uiState, 2);
                composer.updateRememberedValue(rememberedSecondClick);
            }

            kotlin.jvm.functions.Function1 secondSourceClick = (kotlin.jvm.functions.Function1) rememberedSecondClick;
            composer.endReplaceGroup(); composer.startReplaceGroup(1588974900); boolean episodeClickStateChanged = composer.changed(uiState);
            kotlin.jvm.functions.Function1 onEpisodeClick = this.onEpisodeClick;
            boolean episodeClickChanged = episodeClickStateChanged | composer.changed(onEpisodeClick);
            Object rememberedEpisodeSync = composer.rememberedValue();
            if (episodeClickChanged || rememberedEpisodeSync == empty) {
                // Rebuilt when uiState or onEpisodeClick changes, so a new click callback from the
                // caller takes effect on the next call.
                rememberedEpisodeSync = new StateSyncCallback2(uiState, onEpisodeClick);
                composer.updateRememberedValue(rememberedEpisodeSync);
            }

            kotlin.jvm.functions.Function1 episodeSync = (kotlin.jvm.functions.Function1) rememberedEpisodeSync;
            composer.endReplaceGroup();

            composer.startReplaceGroup(1588989224);
            boolean secondActionChanged = composer.changedInstance(viewModel);
            Object rememberedSecondAction = composer.rememberedValue();
            if (secondActionChanged || rememberedSecondAction == empty) {
                rememberedSecondAction = new ChannelGroup(viewModel, 3);
                composer.updateRememberedValue(rememberedSecondAction);
            }

            kotlin.jvm.functions.Function0 secondViewModelAction = (kotlin.jvm.functions.Function0) rememberedSecondAction;
            composer.endReplaceGroup();

            composer.startReplaceGroup(1588991275);
            boolean thirdActionChanged = composer.changedInstance(viewModel);
            Object rememberedThirdAction = composer.rememberedValue();
            if (thirdActionChanged || rememberedThirdAction == empty) {
                rememberedThirdAction = new ChannelGroup(viewModel, 4);
                composer.updateRememberedValue(rememberedThirdAction);
            }

            kotlin.jvm.functions.Function0 thirdViewModelAction = (kotlin.jvm.functions.Function0) rememberedThirdAction;
            composer.endReplaceGroup();

            composer.startReplaceGroup(1588993452);
            boolean fourthActionChanged = composer.changedInstance(viewModel);
            Object rememberedFourthAction = composer.rememberedValue();
            if (fourthActionChanged || rememberedFourthAction == empty) {
                rememberedFourthAction = new ChannelGroup(viewModel, 5);
                composer.updateRememberedValue(rememberedFourthAction);
            }

            kotlin.jvm.functions.Function0 fourthViewModelAction = (kotlin.jvm.functions.Function0) rememberedFourthAction;
            composer.endReplaceGroup();

            // Only ReleaseVerdict's stability, shifted up 6 bits, is passed in the changed flags;
            // no other argument adds flags.
            int changedFlags = ReleaseVerdict.$stable << 6;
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
        return kotlin.Unit.INSTANCE;
    }
}
