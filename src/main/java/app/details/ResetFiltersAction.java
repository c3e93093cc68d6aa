/*
 * A coroutine body that returns the details screen to its starting state and then starts a fresh
 * details load. It sets the content type to BUTTONS, sets every captured index to 0, sets the
 * loading, visible, playing and queued flags to false and clears the toast message. It then calls
 * startDetailsLoad with the captured media arguments. invoke runs a fresh copy through create, and
 * the copy writes to the same shared states. The whole reset completes without suspending.
 */
package app.details;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.ui.details.DetailsScreenKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.zenvaria.tv.data.model.MediaType;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ResetFiltersAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DetailsViewModel $viewModel;
    public final MediaType $mediaItem;
    public final int $tmdbId;
    public final Integer $season;
    public final Integer $episode;
    public final boolean $isTvShow;
    public final boolean $loadFirst;
    public final MutableState<ContentType> $uiState$delegate;
    public final MutableIntState $playingIndex$delegate;
    public final MutableState<Boolean> $loading$delegate;
    public final MutableState<Boolean> $visible$delegate;
    public final MutableState<Boolean> $playing$delegate;
    public final MutableIntState $highlightedIndex$delegate;
    public final MutableState<String> $toastMessage$delegate;
    public final MutableIntState $seasonIndex$delegate;
    public final MutableIntState $episodeIndex$delegate;
    public final MutableIntState $languageIndex$delegate;
    public final MutableState<Boolean> $queued$delegate;
    public final MutableIntState $selectedIndex$delegate;

    /**
     * Parameters and fields do not line up by position. The first int state is playingIndex, the
     * sixth int state becomes selectedIndex and the last boolean state becomes queued. create
     * passes the fields back in this constructor's order, so each reference returns to the same
     * field.
     */
    public ResetFiltersAction(DetailsViewModel detailsViewModel, MediaType mediaType, int i, Integer num, Integer num2, boolean z, boolean z2, MutableState<ContentType> mutableState2, MutableIntState mutableIntState, MutableState<Boolean> mutableState22, MutableState<Boolean> mutableState23, MutableState<Boolean> mutableState24, MutableIntState mutableIntState2, MutableState<String> mutableState25, MutableIntState mutableIntState3, MutableIntState mutableIntState4, MutableIntState mutableIntState5, MutableIntState mutableIntState6, MutableState<Boolean> mutableState26, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = detailsViewModel;
        this.$mediaItem = mediaType;
        this.$tmdbId = i;
        this.$season = num;
        this.$episode = num2;
        this.$isTvShow = z;
        this.$loadFirst = z2;
        this.$uiState$delegate = mutableState2;
        this.$playingIndex$delegate = mutableIntState;
        this.$loading$delegate = mutableState22;
        this.$visible$delegate = mutableState23;
        this.$playing$delegate = mutableState24;
        this.$highlightedIndex$delegate = mutableIntState2;
        this.$toastMessage$delegate = mutableState25;
        this.$seasonIndex$delegate = mutableIntState3;
        this.$episodeIndex$delegate = mutableIntState4;
        this.$languageIndex$delegate = mutableIntState5;
        this.$selectedIndex$delegate = mutableIntState6;
        this.$queued$delegate = mutableState26;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ResetFiltersAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetFiltersAction(this.$viewModel, this.$mediaItem, this.$tmdbId, this.$season, this.$episode, this.$isTvShow, this.$loadFirst, this.$uiState$delegate, this.$playingIndex$delegate, this.$loading$delegate, this.$visible$delegate, this.$playing$delegate, this.$highlightedIndex$delegate, this.$toastMessage$delegate, this.$seasonIndex$delegate, this.$episodeIndex$delegate, this.$languageIndex$delegate, this.$selectedIndex$delegate, this.$queued$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Every reset write comes before the load call, so the load begins with the screen already
        // in its initial state.
        this.$uiState$delegate.setValue(ContentType.BUTTONS);
        DetailsScreenKt.setPlayingIndex(this.$playingIndex$delegate, 0);
        // One FALSE instance is shared by the loading and queued states.
        Boolean b = Boolean.FALSE;
        this.$loading$delegate.setValue(b);
        DetailsScreenKt.setVisible(this.$visible$delegate, false);
        DetailsScreenKt.setPlaying(this.$playing$delegate, false);
        // Each index below is set to 0 through a DetailsScreenKt setter. The state passed in, not
        // the setter's name, decides which index changes.
        DetailsScreenKt.setGenreIndex(this.$highlightedIndex$delegate, 0);
        // Storing null means no toast message is pending after the reset.
        this.$toastMessage$delegate.setValue(null);
        DetailsScreenKt.setEpisodeIndex(this.$seasonIndex$delegate, 0);
        DetailsScreenKt.setLanguageIndex(this.$episodeIndex$delegate, 0);
        DetailsScreenKt.setFullStackIndex(this.$languageIndex$delegate, 0);
        DetailsScreenKt.setCountIndex(this.$selectedIndex$delegate, 0);
        this.$queued$delegate.setValue(b);
        // This is the same load call that ApplyFiltersRunnable makes. A loadFirst of true passes
        // false as the last argument, and false passes true.
        this.$viewModel.startDetailsLoad(this.$mediaItem, this.$tmdbId, this.$season, this.$episode, this.$isTvShow, !this.$loadFirst);
        return Unit.INSTANCE;
    }
}
