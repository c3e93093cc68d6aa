/*
 * Holds everything a category load needs in a no-argument action, so a click handler can run it
 * later. invoke passes the callbacks, the names and urls arrays, the header, the jobs array, the
 * scope and the state to CollectionUtils.runActionLoad, together with the category id. Only the
 * final boolean changes between calls, and kind decides it.
 */
package app.livetv;

import app.core.Unit;
import app.coroutines.CoroutineScope;
import app.coroutines.Job;
import app.lambda.Action;
import app.lambda.Function1;
import app.runtime.MutableState2;

public final class ActionRunner3 implements Action {

    public final LiveCategory source;

    public final Function1 onLoad;

    public final String[] names;

    public final String[] urls;

    public final String header;

    public final Function1 onError;

    public final Job[] items;

    public final CoroutineScope layout;

    public final MutableState2 state;

    /**
     * Kinds 0, 3 and 6 pass false and kind 2 passes true. Kinds 1, 4, 5, 7 and any other value
     * pass whether the category's icon token is CategoryType.Lock.
     */
    public final int kind;

    public ActionRunner3(

            final LiveCategory source,

            final Function1 onLoad,

            final String[] names,

            final String[] urls,

            final String header,

            final Function1 onError,

            final Job[] items,

            final CoroutineScope layout,

            final MutableState2 state,

            final int kind
    )
    {
        this.kind = kind;
        this.source = source;
        this.onLoad = onLoad;
        this.names = names;
        this.urls = urls;
        this.header = header;
        this.onError = onError;
        this.items = items;
        this.layout = layout;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (kind)
        {
            case 0:
                // source.id is read when invoke runs, not at construction. The arrays go on as the
                // same objects, so runActionLoad sees whatever they hold at that moment.
                app.livetv.CollectionUtils.runActionLoad(onLoad, names, urls, header, onError, items, layout, state, source.id, false);
                return Unit.INSTANCE;
            case 1:
                // The lock test uses ==, so it compares references with the CategoryType.Lock
                // constant. It is evaluated on every invoke.
                app.livetv.CollectionUtils.runActionLoad(onLoad, names, urls, header, onError, items, layout, state, source.id, source.iconToken == CategoryType.Lock);
                return Unit.INSTANCE;
            case 2:
                // Kind 2 forces true, whatever the category's icon token is.
                app.livetv.CollectionUtils.runActionLoad(onLoad, names, urls, header, onError, items, layout, state, source.id, true);
                return Unit.INSTANCE;
            case 3:
                app.livetv.CollectionUtils.runActionLoad(onLoad, names, urls, header, onError, items, layout, state, source.id, false);
                return Unit.INSTANCE;
            case 4:
                app.livetv.CollectionUtils.runActionLoad(onLoad, names, urls, header, onError, items, layout, state, source.id, source.iconToken == CategoryType.Lock);
                return Unit.INSTANCE;
            case 5:
                app.livetv.CollectionUtils.runActionLoad(onLoad, names, urls, header, onError, items, layout, state, source.id, source.iconToken == CategoryType.Lock);
                return Unit.INSTANCE;
            case 6:
                app.livetv.CollectionUtils.runActionLoad(onLoad, names, urls, header, onError, items, layout, state, source.id, false);
                return Unit.INSTANCE;
            case 7:
                app.livetv.CollectionUtils.runActionLoad(onLoad, names, urls, header, onError, items, layout, state, source.id, source.iconToken == CategoryType.Lock);
                return Unit.INSTANCE;
            default:
                app.livetv.CollectionUtils.runActionLoad(onLoad, names, urls, header, onError, items, layout, state, source.id, source.iconToken == CategoryType.Lock);
                return Unit.INSTANCE;
        }
    }
}
