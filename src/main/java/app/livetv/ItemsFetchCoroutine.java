/*
 * Coroutine body that returns KeywordSets.collectMatches over the stored list, passing the literal
 * "all", the three stored sets and a count capped at the list size. invoke creates a fresh copy
 * through v bound to the given continuation, then runs invokeSuspend on that copy with
 * vf.Unit.INSTANCE.
 */
package app.livetv;

import java.util.List;
import java.util.Set;

public final class ItemsFetchCoroutine extends cg.SuspendLambda implements lg.Function2 {
    public final List items;
    public final Set keys;
    public final Set tags;
    public final Set filters;
    public final int limit;

    public ItemsFetchCoroutine(List list, Set set, Set set2, Set set3, int i, app.coroutine.context.Continuation continuation) {
        super(2, continuation);
        this.items = list;
        this.keys = set;
        this.tags = set2;
        this.filters = set3;
        this.limit = i;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        wg.a0_2 scope = (wg.a0_2) obj;
        return ((ItemsFetchCoroutine) v((app.coroutine.context.Continuation) obj2, scope)).invokeSuspend(vf.Unit.INSTANCE);
    }

    @Override
    public final app.coroutine.context.Continuation v(app.coroutine.context.Continuation continuation, Object obj) {
        return new ItemsFetchCoroutine(this.items, this.keys, this.tags, this.filters, this.limit, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bg.CoroutineSingletons coroutineSingletons = bg.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        List items = this.items;
        // The cap is the smaller of the list size and the limit. With 10 items and limit 4 the cap
        // is 4, with 3 items and limit 4 it is 3, and an empty list gives 0.
        int min = Math.min(items.size(), this.limit);
        return KeywordSets.collectMatches(items, "all", this.keys, this.tags, this.filters, min);
    }
}
