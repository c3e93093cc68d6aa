/*
 * Coroutine body that pairs the id of each channel that has a stored health record with that
 * record's state at the current time. There is no suspension point, so invokeSuspend returns the
 * finished list directly. invoke first uses create to copy the captured values into a fresh
 * instance.
 */
package app.livetv;

import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import concurrency.CoroutineScope;
import core.Pair3;
import core.Unit;
import coroutines.SuspendLambda;
import intrinsics.CoroutineSingletons;
import java.util.ArrayList;
import java.util.List;
import lambdas.Function2;
import runtime.MutableState2;
import runtime.StateHolder;

public final class StreamCandidateRanker extends SuspendLambda implements Function2 {

    public final List channels;

    public final ChannelHealthStore healthStore;

    public final String sourceKey;

    /**
     * Read only when sourceKey is null, as the fallback source for building the health key.
     */
    public final MutableState2 selectedSource;

    public final StateHolder profile;

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new StreamCandidateRanker(this.channels, this.healthStore, this.sourceKey, this.selectedSource, this.profile, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((StreamCandidateRanker) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        Iterable iterable = (Iterable) this.channels;
        ArrayList arrayList = new ArrayList();
        for (EnrichedChannel enrichedChannel : (Iterable<EnrichedChannel>) iterable) {
            String str = this.sourceKey;
            if (str == null) {
                // A null sourceKey falls back to the current selected source, which is read again
                // on every iteration.
                str = (String) this.selectedSource.getValue();
            }
            String key = CollectionUtils.buildHealthKey(str, enrichedChannel);
            String id = enrichedChannel.source.getId();
            String value = (String) this.profile.getValue();
            // The lookup uses the built key, the channel's source id and the current profile
            // value; a null result leaves the channel out of the output.
            ChannelHealthRecord channelHealthRecord = ChannelHealthStore.lookup(this.healthStore, key, id, value);
            Pair3 pair3;
            if (channelHealthRecord != null) {
                String channelId = enrichedChannel.source.getId();
                // The clock is read separately for each channel, so entries can be evaluated at
                // slightly different instants.
                TrackSelectorHolder state = channelHealthRecord.stateAt(System.currentTimeMillis());
                pair3 = new Pair3(channelId, state);
            } else {
                pair3 = null;
            }
            if (pair3 != null) {
                arrayList.add(pair3);
            }
        }
        // Entries follow the channel order. An empty channel list, or no matching records, gives
        // an empty list rather than null.
        return arrayList;
    }

    public StreamCandidateRanker(List list, ChannelHealthStore channelHealthStore, String str, MutableState2 mutableState2, StateHolder stateHolder, Continuation continuation) {
        super(2, continuation);
        this.channels = list;
        this.healthStore = channelHealthStore;
        this.sourceKey = str;
        this.selectedSource = mutableState2;
        this.profile = stateHolder;
    }
}
