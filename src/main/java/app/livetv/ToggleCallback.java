/*
 * Turns a two-argument sink into a one-argument Boolean callback by fixing the first argument to
 * key: each invoke calls sink with key and the value, then returns Unit. Both mode branches do the
 * same thing, and the argument must be a Boolean or the cast throws.
 */
package app.livetv;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleCallback implements Function1 {

    public final int mode;

    public final Function2 sink;

    public final String key;

    public ToggleCallback(

            final Function2 sink,

            final String key,

            final int mode
    )
    {
        this.mode = mode;
        this.sink = sink;
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        switch (mode)
        {
            case 0:
                ((Boolean) p1).booleanValue();
                sink.invoke(key, (Boolean) p1);
                return Unit.INSTANCE;
            default:
                ((Boolean) p1).booleanValue();
                sink.invoke(key, (Boolean) p1);
                return Unit.INSTANCE;
        }
    }
}
