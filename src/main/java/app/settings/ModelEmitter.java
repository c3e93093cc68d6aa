/*
 * Zero-argument action that passes a captured MediaItem2 to a captured callback. Whatever index
 * holds, including values outside 0 to 3, invoke calls the callback once with item and returns
 * Unit.
 */
package app.settings;

import com.zenvaria.tv.data.model.MediaItem2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ModelEmitter implements Function0 {
    public final int index;
    /**
     * Called with item as its only argument; its return value is discarded.
     */
    public final Function1 callback;
    public final MediaItem2 item;

    public ModelEmitter(Function1 callback, MediaItem2 item, int index) {
        this.index = index;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
