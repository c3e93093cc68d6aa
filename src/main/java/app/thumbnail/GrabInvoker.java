/*
 * Adapts a two-argument callback into one call to a_2.b. The first argument is cast to the compose
 * context. The second must be a non-null Integer, and its value is ignored. The captured fields,
 * the context and the update flags are forwarded, and the call ends with Done.
 */
package app.thumbnail;

public final class GrabInvoker implements callbacks.Callback2 {
    public final CachedBitmap owner;
    public final float scale;
    public final String label;
    public final float threshold;
    public final ui.ModifierChain sink;
    public final callbacks.Callback1 callback;
    public final int flags;

    public GrabInvoker(CachedBitmap owner, float scale, String label, float threshold, ui.ModifierChain sink, callbacks.Callback1 callback, int flags) {
        this.owner = owner;
        this.scale = scale;
        this.label = label;
        this.threshold = threshold;
        this.sink = sink;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object call(Object left, Object right) {
        runtime.ComposeContext composer = (runtime.ComposeContext) left;
        ((Integer) right).getClass();
        // The lowest bit is always set on top of the captured flags before they are passed to
        // ChangeFlags.update.
        int bits = runtime.ChangeFlags.update(flags | 1);
        CachedBitmap owner = this.owner;
        String label = this.label;
        ui.ModifierChain sink = this.sink;
        callbacks.Callback1 callback = this.callback;
        io.sentry.config.a_2.b(owner, scale, label, threshold, sink, callback, composer, bits);
        return results.Done.INSTANCE;
    }
}
