package app.settings;

import com.zenvaria.tv.data.model.MediaItem2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Action that passes item to callback when invoked.
 */
public final class ModelEmitter implements Function0 {
    public final int index;
    public final Function1 callback;
    public final MediaItem2 item;

    public ModelEmitter(Function1 callback, MediaItem2 item, int index) {
        this.index = index;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Every index, including values outside 0 to 3, makes the same call. Index therefore does
        // not change what happens.
        switch (this.index) {
            case 0:
                Function1 function1 = this.callback;
                function1.invoke(this.item);
                return Unit.INSTANCE;
            case 1:
                Function1 function12 = this.callback;
                function12.invoke(this.item);
                return Unit.INSTANCE;
            case 2:
                Function1 function13 = this.callback;
                function13.invoke(this.item);
                return Unit.INSTANCE;
            case 3:
                Function1 function14 = this.callback;
                function14.invoke(this.item);
                return Unit.INSTANCE;
            default:
                Function1 function15 = this.callback;
                function15.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
