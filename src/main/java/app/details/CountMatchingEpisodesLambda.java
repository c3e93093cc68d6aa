/*
 * A suspend predicate over DetailsUiState that reports whether its episodes list has an entry for
 * the season captured at construction. invoke builds a fresh copy through create, stores the state
 * in L$0, and runs invokeSuspend at once with Unit. Nothing in the body suspends.
 */
package app.details;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.model.Episode;
import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class CountMatchingEpisodesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    /**
     * Compared with each episode's season number. It is fixed for the lambda's lifetime and copied
     * into every instance that create makes.
     */
    public final int $season;

    public CountMatchingEpisodesLambda(int season, Continuation continuation) {
        super(2, continuation);
        this.$season = season;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        DetailsUiState state = (DetailsUiState) p1;
        // Each call gets its own instance, so separate invocations do not share L$0.
        return ((CountMatchingEpisodesLambda) create(state, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        CountMatchingEpisodesLambda lambda = new CountMatchingEpisodesLambda(this.$season, completion);
        lambda.L$0 = value;
        return lambda;
    }

    // True when any episode in the state belongs to the captured season.
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure.
        kotlin.ResultKt.throwOnFailure(result);
        Iterable episodes = (Iterable) ((DetailsUiState) this.L$0).episodes;
        boolean isCollection = episodes instanceof Collection;
        boolean found = false;
        // An empty Collection skips the scan and yields false. Other Iterables are always
        // iterated.
        if (!isCollection || !((Collection) episodes).isEmpty()) {
            Iterator iterator = episodes.iterator();
            // Stops at the first match. For season 2 and episodes in seasons 1, 2 and 3, the loop
            // ends on the second element and the method returns true.
            do {
                if (!iterator.hasNext()) {
                    // Running out of elements without a match returns false.
                    return found;
                }
            } while (((Episode) iterator.next()).getSeasonNumber() != this.$season);
            found = true;
        }
        return found;
    }
}
