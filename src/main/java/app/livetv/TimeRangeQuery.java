/*
 * Fetches programs in a range around $filterIds. z takes the repository from the captured input's
 * viewModel and calls getProgramsInRange with the computed start, end and the keyword set.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.IptvRepository;
import java.util.LinkedHashSet;

public final class TimeRangeQuery extends cg.i_2 implements lg.f_2 {
    public final LiveTvEpgWindowInput $this_invoke;
    public final LinkedHashSet $keywords;
    public final long $filterIds;
    public final long $timeStart;
    public final long $windowEndMs;

    public TimeRangeQuery(LiveTvEpgWindowInput liveTvEpgWindowInput, LinkedHashSet linkedHashSet, long l, long l2, long l3, ag.d_2 continuation) {
        super(2, continuation);
        this.$this_invoke = liveTvEpgWindowInput;
        this.$keywords = linkedHashSet;
        this.$filterIds = l;
        this.$timeStart = l2;
        this.$windowEndMs = l3;
    }

    @Override
    public final Object n(Object object, Object object2) {
        return ((TimeRangeQuery) this.v((ag.d_2) object2, (wg.a0_2) object)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object object) {
        TimeRangeQuery timeRangeQuery = new TimeRangeQuery(this.$this_invoke, this.$keywords, this.$filterIds, this.$timeStart, this.$windowEndMs, continuation);
        return timeRangeQuery;
    }

    @Override
    public final Object z(Object object) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        IptvRepository repository = this.$this_invoke.viewModel.repository;
        // Start is $filterIds minus $timeStart and end is $filterIds plus $windowEndMs: with
        // 10,000,000, 3,600,000 and 7,200,000 the range is 6,400,000 to 17,200,000.
        return repository.getProgramsInRange(this.$filterIds - this.$timeStart, this.$filterIds + this.$windowEndMs, this.$keywords);
    }
}
