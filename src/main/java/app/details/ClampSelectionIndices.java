/*
 * A coroutine body that keeps six selection indices inside the sizes they point into. Four bounds
 * are list sizes in the current ui state (seasons, genres, languages, counts), one is the state's
 * episodeCount, and one is the captured items list. Each index is checked separately. An index at
 * or past its bound is set to the last valid position, or to 0 when the bound is 0. invoke runs
 * the whole pass at once through create and invokeSuspend, without suspending.
 */
package app.details;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import app.ui.details.DetailsScreenKt;
import bg.CoroutineSingletons;
import java.util.List;
import q0.MutableIntState;
import q0.MutableState;
import vf.Unit;
import wg.CoroutineScope;

public final class ClampSelectionIndices extends cg.SuspendLambda implements lg.Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final List $items;
    public final MutableIntState $countIndex$delegate;
    public final MutableIntState $episodeIndex$delegate;
    public final MutableIntState $fullStackIndex$delegate;
    public final MutableIntState $genreIndex$delegate;
    public final MutableIntState $languageIndex$delegate;
    public final MutableIntState $seasonIndex$delegate;
    public final MutableState<ChannelEntry> $uiState$delegate;

    /**
     * The parameter order differs from the field order. The first int state is the season index,
     * and the others follow as genre, episode, language, full stack and count. create must pass
     * them back in this same order.
     */
    public ClampSelectionIndices(List list, MutableIntState mutableIntState, MutableState<ChannelEntry> mutableState2, MutableIntState mutableIntState2, MutableIntState mutableIntState3, MutableIntState mutableIntState4, MutableIntState mutableIntState5, MutableIntState mutableIntState6, Continuation continuation) {
        super(2, continuation);
        this.$items = list;
        this.$seasonIndex$delegate = mutableIntState;
        this.$uiState$delegate = mutableState2;
        this.$genreIndex$delegate = mutableIntState2;
        this.$episodeIndex$delegate = mutableIntState3;
        this.$languageIndex$delegate = mutableIntState4;
        this.$fullStackIndex$delegate = mutableIntState5;
        this.$countIndex$delegate = mutableIntState6;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // create here takes the continuation first and the scope second, so the arguments are
        // passed in that order.
        return ((ClampSelectionIndices) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ClampSelectionIndices(this.$items, this.$seasonIndex$delegate, this.$uiState$delegate, this.$genreIndex$delegate, this.$episodeIndex$delegate, this.$languageIndex$delegate, this.$fullStackIndex$delegate, this.$countIndex$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        // Each comparison and each assignment reads the ui state again, so both use the latest
        // value. For example, with 3 seasons an index of 4 becomes 2. With no seasons, an index of
        // 0 still meets 0 >= 0 and is set to max(0, -1) = 0.
        if (this.$seasonIndex$delegate.getIntValue() >= this.$uiState$delegate.getValue().seasons.size()) {
            this.$seasonIndex$delegate.setIntValue(Math.max(0, this.$uiState$delegate.getValue().seasons.size() - 1));
        }
        if (this.$genreIndex$delegate.getIntValue() >= this.$uiState$delegate.getValue().genres.size()) {
            DetailsScreenKt.setGenreIndex(this.$genreIndex$delegate, Math.max(0, this.$uiState$delegate.getValue().genres.size() - 1));
        }
        // episodeCount is a plain count rather than a list. A count of 5 caps the index at 4, and
        // a count of 0 or less sets it to 0.
        if (this.$episodeIndex$delegate.getIntValue() >= this.$uiState$delegate.getValue().episodeCount) {
            DetailsScreenKt.setEpisodeIndex(this.$episodeIndex$delegate, Math.max(0, this.$uiState$delegate.getValue().episodeCount - 1));
        }
        if (this.$languageIndex$delegate.getIntValue() >= this.$uiState$delegate.getValue().languages.size()) {
            DetailsScreenKt.setLanguageIndex(this.$languageIndex$delegate, Math.max(0, this.$uiState$delegate.getValue().languages.size() - 1));
        }
        // This is the only bound that comes from the captured list rather than from the ui state.
        if (this.$fullStackIndex$delegate.getIntValue() >= this.$items.size()) {
            DetailsScreenKt.setFullStackIndex(this.$fullStackIndex$delegate, Math.max(0, this.$items.size() - 1));
        }
        if (this.$countIndex$delegate.getIntValue() >= this.$uiState$delegate.getValue().counts.size()) {
            DetailsScreenKt.setCountIndex(this.$countIndex$delegate, Math.max(0, this.$uiState$delegate.getValue().counts.size() - 1));
        }
        return Unit.INSTANCE;
    }
}
