package app.details;

import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import com.zenvaria.tv.data.model.Episode;
import java.util.Collection;
import java.util.Iterator;
import lg.Function2;
import vf.Unit;

public final class CountMatchingEpisodesLambda extends SuspendLambda implements Function2 {
    public Object L$0;
    public final int $season;

    public CountMatchingEpisodesLambda(int season, Continuation continuation) {
        this.$season = season;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ChannelEntry state = (ChannelEntry) p1;
        // Makes a fresh copy bound to this state and runs it, so concurrent states do not share
        // L$0.
        return ((CountMatchingEpisodesLambda) v((Continuation) p2, state)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation v(Continuation completion, Object value) {
        CountMatchingEpisodesLambda lambda = new CountMatchingEpisodesLambda(this.$season, completion);
        lambda.L$0 = value;
        return lambda;
    }

    // True when any episode in the state belongs to the captured season.
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        Iterable episodes = (Iterable) ((ChannelEntry) this.L$0).episodes;
        boolean isCollection = episodes instanceof Collection;
        boolean found = false;
        // An empty Collection gives false without iterating. Other Iterables are always iterated.
        if (!isCollection || !((Collection) episodes).isEmpty()) {
            Iterator iterator = episodes.iterator();
            do {
                if (!iterator.hasNext()) {
                    return found;
                }
            } while (((Episode) iterator.next()).getSeasonNumber() != this.$season);
            found = true;
        }
        return found;
    }
}
