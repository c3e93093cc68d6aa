/*
 * Wraps a selection callback so it can run with no arguments, passing along the stream held by the
 * presentation. The kind only picks a switch branch, and both branches act the same.
 */
package app.playback3;

import com.zenvaria.tv.data.model.Stream2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ItemSelectCallback implements Function0 {
    public final int kind;
    public final Function1 onSelect;
    public final SourcePresentation holder;

    public ItemSelectCallback(Function1 onSelect, SourcePresentation holder, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The stream is read from the holder when the callback fires, not when it is
                // built, so any change to the holder before the click is picked up.
                Stream2 stream = this.holder.getStream();
                this.onSelect.invoke(stream);
                return Unit.INSTANCE;
            }
            default: {
                Stream2 stream = this.holder.getStream();
                this.onSelect.invoke(stream);
                return Unit.INSTANCE;
            }
        }
    }
}
