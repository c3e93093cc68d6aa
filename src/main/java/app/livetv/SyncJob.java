package app.livetv;

/**
 * Defers one startSync call with the captured arguments until invoke() is invoked.
 */
public final class SyncJob implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 context;
    public final String[] names;
    public final String[] paths;
    public final String url;
    public final kotlin.jvm.functions.Function1 parent;
    public final kotlinx.coroutines.Job[] steps;
    public final kotlinx.coroutines.CoroutineScope config;
    public final androidx.compose.runtime.MutableState scope;

    public SyncJob(kotlin.jvm.functions.Function1 context, String[] names, String[] paths, String url, kotlin.jvm.functions.Function1 parent, kotlinx.coroutines.Job[] steps, kotlinx.coroutines.CoroutineScope config, androidx.compose.runtime.MutableState scope) {
        this.context = context;
        this.names = names;
        this.paths = paths;
        this.url = url;
        this.parent = parent;
        this.steps = steps;
        this.config = config;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        // The last two startSync arguments are always null and false, so this job never supplies
        // them. The other arguments keep the constructor order.
        CollectionUtils.startSync(this.context, this.names, this.paths, this.url, this.parent, this.steps, this.config, this.scope, null, false);
        return kotlin.Unit.INSTANCE;
    }
}
