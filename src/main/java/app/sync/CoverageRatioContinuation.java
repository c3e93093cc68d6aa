/*
 * Computes, as a Float, the repository's total channel count divided by how many of the given
 * channels have a guide id. invoke and create both go through v, which builds a fresh instance
 * with the captured channel list and view model and stores the scope in L$0. invokeSuspend then
 * does the whole computation without suspending. A failed repository count yields 0, and the
 * divisor never drops below 1.
 */
package app.sync;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import com.zenvaria.tv.data.model.Channel;
import lg.Function2;
import vf.Failure;
import vf.Unit;
import wg.CoroutineScope;

import java.util.Collection;
import java.util.List;

public final class CoverageRatioContinuation extends SuspendLambda implements Function2 {
    public Object L$0;
    public final List $channels;
    public final TvViewModel this$0;

    public CoverageRatioContinuation(List list, TvViewModel tvViewModel, Continuation continuation) {
        super(2, continuation);
        this.$channels = list;
        this.this$0 = tvViewModel;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((CoverageRatioContinuation) v((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return v(continuation, obj);
    }

    /**
     * Builds the instance that actually runs, passing on the same $channels and this$0 references
     * as the current one.
     */
    public final Continuation v(Continuation continuation, Object obj) {
        CoverageRatioContinuation coverageRatioContinuation = new CoverageRatioContinuation(this.$channels, this.this$0, continuation);
        coverageRatioContinuation.L$0 = obj;
        return coverageRatioContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int divisor = 1;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        List list = this.$channels;
        Integer numValueOf = null;
        int countIf;
        // Count the channels that carry any guide id
        if (list instanceof Collection && list.isEmpty()) {
            countIf = 0;
        } else {
            countIf = 0;
            for (Channel channel : (Iterable<Channel>) list) {
                String epgId = channel.epgId();
                // A channel counts when epgId is non-null and not rejected by Q0. Otherwise
                // fallbackEpgId gets the same test, and a channel failing both is skipped.
                if (epgId == null || ug.l_2.Q0(epgId)) {
                    String fallbackEpgId = channel.fallbackEpgId();
                    if (fallbackEpgId == null || ug.l_2.Q0(fallbackEpgId)) {
                        continue;
                    }
                }
                // If the count wraps past Integer.MAX_VALUE to a negative value, the method leaves
                // through the call and throw below instead of returning.
                if (++countIf < 0) {
                    wf.p_2.q();
                    throw null;
                }
            }
        }
        Integer countBoxed = countIf;
        if (countIf > 0) {
            numValueOf = countBoxed;
        }
        // Without any guide ids fall back to the full channel count, at least 1
        int size;
        if (numValueOf != null) {
            size = numValueOf;
        } else {
            size = list.size();
        }
        // size is a count, so only 0 fails this test. The divisor then stays 1, and an empty list
        // gives a ratio equal to the repository count.
        if (size >= 1) {
            divisor = size;
        }
        TvViewModel tvViewModel = this.this$0;
        Object channelCount;
        try {
            channelCount = Integer.valueOf(tvViewModel.iptvRepository.countAllChannels());
        } catch (Throwable e) {
            // Any Throwable from the count is caught, not only exceptions, and stored as a value.
            // When that value is a Failure, the next line reads it as 0.
            channelCount = c_2.l(e);
        }
        Integer numBoxInt = 0;
        // The int is cast to float before dividing, so fractions survive: 12 stored channels over
        // 5 guided channels gives 2.4, not 2.
        float ratio = (float) ((Number) (channelCount instanceof Failure ? numBoxInt : channelCount)).intValue() / divisor;
        return Float.valueOf(ratio);
    }
}
