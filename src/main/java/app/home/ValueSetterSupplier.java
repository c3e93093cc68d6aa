/*
 * Defers a call to a two-argument callback, made with a stored index and value, with type choosing
 * how the callback is found and the arguments are ordered.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import app.playback3.ShelfMenuKey;
import app.playback3.SourcePresentation;

public final class ValueSetterSupplier implements kotlin.jvm.functions.Function0 {

    public final int type;

    public final Object target;

    public final int index;

    public final Object argument;

    public ValueSetterSupplier(kotlin.jvm.functions.Function2 target, int index, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.index = index;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            // Type 0 reads the callback out of a MutableState at call time, so a replaced callback
            // is the one invoked, and it passes the item before the index.
            case 0:
                ((kotlin.jvm.functions.Function2) ((androidx.compose.runtime.MutableState) this.target).getValue()).invoke((MediaItem) this.argument, Integer.valueOf(this.index));
                return kotlin.Unit.INSTANCE;
            // Types 1 and above pass the index first: type 1 sends the key's shelf, and the rest
            // send the SourcePresentation itself.
            case 1:
                ((kotlin.jvm.functions.Function2) this.target).invoke(Integer.valueOf(this.index), ((ShelfMenuKey) this.argument).shelf);
                return kotlin.Unit.INSTANCE;
            default:
                ((kotlin.jvm.functions.Function2) this.target).invoke(Integer.valueOf(this.index), (SourcePresentation) this.argument);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Fixes type at 0 for the MutableState form, storing the media item as the argument.
     */
    public ValueSetterSupplier(androidx.compose.runtime.MutableState target, MediaItem mediaItem, int index) {
        this.type = 0;
        this.target = target;
        this.argument = mediaItem;
        this.index = index;
    }
}
