/*
 * Passes a captured item and a captured catch-up flag to a two-argument open callback when
 * invoked. Both kind branches make the same call and return Unit.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;

public final class PostBooleanAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function2 $onOpenItem;
    public final MediaItem $continueWatchingItem;
    public final boolean $openAsCatchUp;

    public PostBooleanAction(final kotlin.jvm.functions.Function2 function2, final MediaItem mediaItem, final boolean b, final int kind) {
        this.kind = kind;
        this.$onOpenItem = function2;
        this.$continueWatchingItem = mediaItem;
        this.$openAsCatchUp = b;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                        // The flag is boxed with Boolean.valueOf, so the callback receives a
                        // Boolean object rather than a primitive.
                        this.$onOpenItem.invoke(this.$continueWatchingItem, Boolean.valueOf(this.$openAsCatchUp));
                        return kotlin.Unit.INSTANCE;
                    }
            default: {
                        this.$onOpenItem.invoke(this.$continueWatchingItem, Boolean.valueOf(this.$openAsCatchUp));
                        return kotlin.Unit.INSTANCE;
                    }
        }
    }
}
