/*
 * Coroutine body that builds a row page for one channel, taking a 1-based page number from the
 * optional row focus index. create copies the channel and the focus into a fresh instance for the
 * new continuation, and invoke runs it with Unit. The body returns the result of buildRowPage
 * without suspending.
 */
package app.livetv;

import app.core.Unit;
import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.lambda.SuspendLambda;
import app.function.Function2;
import com.zenvaria.tv.data.model.Channel;

public final class PageLoader extends SuspendLambda implements Function2 {
    public final Channel $channel;
    public final RowFocus $focus;

    public PageLoader(Channel channel, RowFocus rowFocus, Continuation continuation) {
        super(2, continuation);
        this.$channel = channel;
        this.$focus = rowFocus;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((PageLoader) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new PageLoader(this.$channel, this.$focus, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        // With no focus the first page is used; a focus at index 4 gives page 5.
        int page = 1;
        RowFocus focus = this.$focus;
        if (focus != null) {
            int index = focus.index;
            // page numbers are 1-based; negative indices count as the first page
            page = 1 + (index < 0 ? 0 : index);
        }
        return LiveTvFilterKt.buildRowPage(this.$channel, page);
    }
}
