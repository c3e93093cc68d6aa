/*
 * No-argument callback that passes onError either the channel's source id, when flags is 0, or the
 * whole EnrichedChannel for any other value, and then returns Unit.
 */
package app.livetv;

public final class ForwardValueAction implements kotlin.jvm.functions.Function0 {
    public final EnrichedChannel $current;
    public final int $flags;
    public final kotlin.jvm.functions.Function1 $onError;

    public ForwardValueAction(kotlin.jvm.functions.Function1 onError, EnrichedChannel current, int flags) {
        this.$flags = flags;
        this.$onError = onError;
        this.$current = current;
    }

    @Override
    public final Object invoke() {
        int i = this.$flags;
        EnrichedChannel current = this.$current;
        kotlin.jvm.functions.Function1 onError = this.$onError;
        switch (i) {
            case 0:
                onError.invoke(current.source.getId());
                break;
            // Any flags value other than 0, such as 1 or 7, forwards the channel object itself.
            default:
                onError.invoke(current);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
