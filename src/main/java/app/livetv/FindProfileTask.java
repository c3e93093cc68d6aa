/*
 * Looks up, as a coroutine body with no suspension point, the first channel in the holder's list
 * whose id prefix matches the criteria's listId and whose cleaned title equals the criteria's key.
 * It returns that channel, or null when none matches.
 */
package app.livetv;

import app.epg.StreamNameParser;

public final class FindProfileTask extends suspending.SuspendLambda implements functions.Function2 {
    public final ChannelListHolder holder;
    public final PendingListEntry criteria;

    public FindProfileTask(ChannelListHolder holder, PendingListEntry criteria, continuation.Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.criteria = criteria;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FindProfileTask) create((continuation.Continuation) completion, scope)).invokeSuspend(stdlib.Unit.INSTANCE);
    }

    @Override
    public final continuation.Continuation create(continuation.Continuation completion, Object value) {
        return new FindProfileTask(this.holder, this.criteria, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        intrinsics.CoroutineSingletons suspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        // The scan runs in list order and stops at the first hit, so when several channels qualify
        // the earliest one wins.
        for (Object item : (Iterable<?>) this.holder.channels) {
            EnrichedChannel channel = (EnrichedChannel) item;
            String id = channel.source.getId();
            // listId is the part of the id before the first ':', or the whole id when it has
            // none.
            String listId = text.StringUtils.section(id, ':', id);
            PendingListEntry criteria = this.criteria;
            // Example: the id "7:news" gives the listId "7", which must equal criteria.listId
            // before the title is checked.
            if (listId.equals(criteria.listId)) {
                Object parser = StreamNameParser.INSTANCE;
                // The title passes through StreamNameParser.cleanName before an exact,
                // case-sensitive comparison with key.
                if (StreamNameParser.cleanName(channel.source.getTitle()).equals(criteria.key)) {
                    return item;
                }
            }
        }
        // An empty channel list also ends here.
        return null;
    }
}
