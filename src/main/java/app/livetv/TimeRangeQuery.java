package app.livetv;

import com.zenvaria.tv.data.repository.IptvRepository;
import java.util.LinkedHashSet;

/**
 * Coroutine that loads the programs in a time range around one reference value, filtered by the
 * keyword set.
 */
public final class TimeRangeQuery extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final LiveTvEpgWindowInput $this_invoke;
    public final LinkedHashSet $keywords;
    public final long $filterIds;
    public final long $timeStart;
    public final long $windowEndMs;

    public TimeRangeQuery(LiveTvEpgWindowInput liveTvEpgWindowInput, LinkedHashSet linkedHashSet, long l, long l2, long l3, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$this_invoke = liveTvEpgWindowInput;
        this.$keywords = linkedHashSet;
        this.$filterIds = l;
        this.$timeStart = l2;
        this.$windowEndMs = l3;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((TimeRangeQuery) this.create((kotlinx.coroutines.CoroutineScope) object, (kotlin.coroutines.Continuation) object2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        TimeRangeQuery timeRangeQuery = new TimeRangeQuery(this.$this_invoke, this.$keywords, this.$filterIds, this.$timeStart, this.$windowEndMs, continuation);
        return timeRangeQuery;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        IptvRepository repository = this.$this_invoke.viewModel.repository;
        // $filterIds is the centre of the range. Example: centre 10,000,000, $timeStart 3,600,000
        // and $windowEndMs 7,200,000 give 6,400,000 to 17,200,000.
        return repository.getProgramsInRange(this.$filterIds - this.$timeStart, this.$filterIds + this.$windowEndMs, this.$keywords);
    }
}
