/*
 * Searches the holder's channel list as a coroutine body with no suspension point. It collects
 * every channel's name and builds one matcher from the query, the filter's channelFilter and those
 * names. It then returns the channels the matcher accepts, in list order.
 */
package app.livetv;

import java.util.ArrayList;

public final class FilterItemsTask extends suspending.SuspendLambda implements functions.Function2 {
    public final ChannelListHolder holder;
    public final String query;
    public final com.zenvaria.tv.data.repository.PlaylistConfig filter;

    public FilterItemsTask(ChannelListHolder holder, String query, com.zenvaria.tv.data.repository.PlaylistConfig filter, continuation.Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.query = query;
        this.filter = filter;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FilterItemsTask) create((continuation.Continuation) completion, scope)).invokeSuspend(stdlib.Unit.INSTANCE);
    }

    @Override
    public final continuation.Continuation create(continuation.Continuation completion, Object value) {
        // The copy keeps the query and filter captured at construction.
        String query = this.query;
        com.zenvaria.tv.data.repository.PlaylistConfig filter = this.filter;
        return new FilterItemsTask(this.holder, query, filter, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        intrinsics.CoroutineSingletons suspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        Iterable channels = (Iterable) this.holder.channels;
        com.zenvaria.tv.data.repository.ChannelFilter channelFilter = this.filter.channelFilter;
        // The capacity is the channel count when the list is a collection, or 10 otherwise; it
        // only presizes the list.
        ArrayList names = new ArrayList<>(collections.IterableUtils.collectionSizeOrDefault(channels, 10));
        for (EnrichedChannel channel : (Iterable<EnrichedChannel>) channels) {
            names.add(channel.source.getName());
        }
        // All names are gathered before matching starts, so the matcher receives the whole list
        // even if it accepts no channel.
        functions.Function1 matcher = ChannelSearch.buildMatcher(this.query, channelFilter, names);
        ArrayList matches = new ArrayList<>();
        // An empty channel list, or a list where no channel is accepted, yields an empty list,
        // never null.
        for (Object item : channels) {
            if ((Boolean) matcher.invoke(item)) {
                matches.add(item);
            }
        }
        return matches;
    }
}
