/*
 * State of a suspended CalendarRepository.fetchSeasonEpisodes call, with one saved object in L$0;
 * the coroutine runtime calls invokeSuspend to resume it.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for CalendarRepository.fetchSeasonEpisodes. */
public final class FetchSeasonEpisodesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final CalendarRepository repository;
    Object result;
    int label;
    Object L$0;

    public FetchSeasonEpisodesContinuation(CalendarRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Passing this object back lets fetchSeasonEpisodes continue from the saved label instead
        // of starting over.
        return repository.fetchSeasonEpisodes(0, 0, null, this);
    }
}
