/*
 * Calls a captured two-argument callback when invoked, with the arguments chosen by kind.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.model.MediaType;

public final class PostResultAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function2 $onOpenItem;
    public final MediaItem $continueWatchingItem;

    public PostResultAction(final kotlin.jvm.functions.Function2 function2, final MediaItem mediaItem, final int kind) {
        this.kind = kind;
        this.$onOpenItem = function2;
        this.$continueWatchingItem = mediaItem;
    }

    @Override
    public final Object invoke() {
        // Kind 0 sends the item with FALSE. Any other kind sends the item's media type and its
        // getId value, so a callback given with a nonzero kind must accept a media type and an
        // Integer.
        switch (kind) {
            case 0: {
                        this.$onOpenItem.invoke(this.$continueWatchingItem, Boolean.FALSE);
                        return kotlin.Unit.INSTANCE;
                    }
            default: {
                        final MediaType mediaType = this.$continueWatchingItem.getMediaType();
                        final Integer mediaId = this.$continueWatchingItem.getId();
                        this.$onOpenItem.invoke(mediaType, mediaId);
                        return kotlin.Unit.INSTANCE;
                    }
        }
    }
}
