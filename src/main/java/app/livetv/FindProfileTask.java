package app.livetv;

import app.epg.StreamNameParser;

/**
 * Returns the first channel that matches criteria on both list id and cleaned title. Returns null
 * when none matches or the list is empty.
 */
public final class FindProfileTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ChannelListHolder holder;
    public final PendingListEntry criteria;

    public FindProfileTask(ChannelListHolder holder, PendingListEntry criteria, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.criteria = criteria;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FindProfileTask) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new FindProfileTask(this.holder, this.criteria, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        for (Object item : (Iterable<?>) this.holder.channels) {
            EnrichedChannel channel = (EnrichedChannel) item;
            String name = channel.source.getName();
            // listId comes from the name split at ':', with the whole name passed as the third
            // argument.
            String listId = text.StringUtils.section(name, ':', name);
            PendingListEntry criteria = this.criteria;
            if (listId.equals(criteria.listId)) {
                Object parser = StreamNameParser.INSTANCE;
                // Only the title is cleaned before comparing; criteria.key is compared as is, and
                // a null key never matches.
                if (StreamNameParser.cleanName(channel.source.getTitle()).equals(criteria.key)) {
                    // The first match wins, so later duplicates are ignored.
                    return item;
                }
            }
        }
        return null;
    }
}
