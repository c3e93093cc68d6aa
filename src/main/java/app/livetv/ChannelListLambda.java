/*
 * Coroutine body that turns a ChannelWindow into a built window. It indexes the window's rows by
 * id, then runs the window's channels through a filter callback and a mapping callback that both
 * get that index. It hands the resulting list, the query settings and a non-negative offset to
 * ChannelWindowLoader.buildWindow. invoke clones the lambda for the given continuation through
 * create and runs the body at once. The body has no suspension point, so the built window comes
 * back from that same call.
 */
package app.livetv;

import app.tv.lists.IterablesKt;
import app.tv.lists.ListUtils;
import app.tv.lists.MapUtils;
import app.core.Unit;
import app.coroutine.SuspendLambda;
import app.coroutine.context.Continuation;
import app.coroutines.CoroutineScope;
import app.filewalk.FileTreeWalk;
import app.filewalk.Sequence;
import app.intrinsics.CoroutineSingletons;
import app.lambda.Function2;
import app.playback2.CallbackLambda;
import app.runtime.MutableState2;
import app.sequence.IterableSequence;
import app.sequence.SequenceUtils;
import app.sync.ChannelSnapshot;
import com.zenvaria.tv.data.repository.DispatchLambda;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChannelListLambda extends SuspendLambda implements Function2 {

    public final ChannelWindow group;

    public final String playlistId;

    public final MutableState2 channelScope;

    public final String query;

    public final boolean adultOnly;

    public final String regionKey;

    public final ChannelSnapshot options;

    public ChannelListLambda(

            final ChannelWindow group,

            final String playlistId,

            final MutableState2 channelScope,

            final String query,

            final boolean adultOnly,

            final String regionKey,

            final ChannelSnapshot options,

            final Continuation continuation
    )
    {
        super(2, continuation);
        this.group = group;
        this.playlistId = playlistId;
        this.channelScope = channelScope;
        this.query = query;
        this.adultOnly = adultOnly;
        this.regionKey = regionKey;
        this.options = options;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((ChannelListLambda) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation continuation, Object obj) {
        return new ChannelListLambda(group, playlistId, channelScope, query, adultOnly, regionKey, options, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        Iterable rows = (Iterable) group.rows;
        int capacity = MapUtils.mapCapacity(IterablesKt.sizeOrDefault(rows, 10));
        // Whatever mapCapacity returns, the map starts with at least 16 slots. For example, a
        // result of 13 becomes 16, while 40 stays 40.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map rowsById = new LinkedHashMap<>(initialCapacity);
        for (Object row : rows) {
            // If two rows share an id, the later row replaces the earlier value but the key keeps
            // its first position, because LinkedHashMap orders keys by first insertion.
            rowsById.put(((LiveTvChannelRow) row).id, row);
        }

        Sequence channels = ListUtils.asSequence((Iterable) group.channels);
        // The index is complete before either callback is created, so both see every row.
        CallbackLambda filterCallback = new CallbackLambda(playlistId, 26, rowsById);
        IterableSequence filtered = new IterableSequence(channels, false, filterCallback);
        DispatchLambda mapCallback = new DispatchLambda(group, 15, rowsById);
        List list = SequenceUtils.toList(new FileTreeWalk(filtered, mapCallback, 5));
        int offset = group.offset;
        // A negative group offset is clamped to 0. For example, -3 becomes 0 and 5 stays 5.
        if (offset < 0) {
            offset = 0;
        }

        return ChannelWindowLoader.buildWindow(channelScope, query, adultOnly, regionKey, options, list, offset);
    }
}
