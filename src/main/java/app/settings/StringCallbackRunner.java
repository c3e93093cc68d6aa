/*
 * Hands the addon's base url to the callback and returns Unit; kind is stored but does not change
 * what invoke does.
 */
package app.settings;

import com.zenvaria.tv.data.model.Addon;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Passes the item's url to the callback; every kind does the same.
public final class StringCallbackRunner implements Function0 {
    public final int kind;
    public final Function1<String, Unit> callback;
    public final Addon item;
    public StringCallbackRunner(Function1<String, Unit> cb, Addon addon, int kind) {
        this.kind = kind;
        this.callback = cb;
        this.item = addon;
    }

    @Override
    public Object invoke() {
        // The url is read on every invoke, so a change to the addon between calls is picked up.
        final String url = item.getBaseUrl(); callback.invoke(url ); return Unit.INSTANCE;
    }
}
