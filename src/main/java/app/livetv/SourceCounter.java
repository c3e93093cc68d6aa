/*
 * Counts how many strings in $keys, and separately in $numbers, are accepted by the channel
 * filter. It hands both counts to KeywordSets.countResult, together with the item list, the pinned
 * indexes and the title-mode flag. invoke creates a fresh copy, and countResult's value becomes
 * the coroutine's result. It never suspends.
 */
package app.livetv;

import androidx.leanback.transition.c_2;
import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.functions.Function2;
import app.tv.lists.ListUtils2;
import app.types.Unit;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SourceCounter extends SuspendLambda implements Function2 {
    public final List $items;
    public final Set $keys;
    public final Set $numbers;
    public final Set $pinnedIndexes;
    public final boolean $titleMode;
    public final ChannelFilter $filter;

    public SourceCounter(List list, Set set, Set set2, Set set3, boolean z, ChannelFilter channelFilter, Continuation continuation) {
        super(2, continuation);
        this.$items = list;
        this.$keys = set;
        this.$numbers = set2;
        this.$pinnedIndexes = set3;
        this.$titleMode = z;
        this.$filter = channelFilter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SourceCounter) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new SourceCounter(this.$items, this.$keys, this.$numbers, this.$pinnedIndexes, this.$titleMode, this.$filter, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        Iterable iterable = (Iterable) this.$keys;
        int i = 0;
        // An empty collection is not iterated and leaves its count at 0. An iterable that is not a
        // Collection is always walked.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            int i2 = 0;
            while (it.hasNext()) {
                // Each key that matchesFilter accepts adds one. A count that wraps past
                // Integer.MAX_VALUE turns negative, and the loop aborts with an exception instead
                // of returning it.
                if (KeywordSets.matchesFilter(this.$filter, (String) it.next()) && (i2 = i2 + 1) < 0) {
                    ListUtils2.throwOverflow();
                    throw null;
                }
            }
            // Only the keys count is copied out here; the numbers loop below writes i3 directly.
            i = i2;
        }
        Iterable iterable2 = (Iterable) this.$numbers;
        int i3 = 0;
        if (!(iterable2 instanceof Collection) || !((Collection) iterable2).isEmpty()) {
            Iterator it2 = iterable2.iterator();
            while (it2.hasNext()) {
                if (KeywordSets.matchesFilter(this.$filter, (String) it2.next()) && (i3 = i3 + 1) < 0) {
                    ListUtils2.throwOverflow();
                    throw null;
                }
            }
        }
        // The key count goes before the number count. Example: three keys with two matching, and
        // one number that matches, call countResult(items, 2, 1, pinned, titleMode).
        return KeywordSets.countResult(this.$items, i, i3, this.$pinnedIndexes, this.$titleMode);
    }
}
