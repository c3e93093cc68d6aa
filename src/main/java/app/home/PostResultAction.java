package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.model.MediaType;

/**
 * Kind 0 passes the item and false. Every other kind passes the media type and id, so the same
 * callback must accept both argument shapes.
 */
public final class PostResultAction implements lg.a_2 {
    public final int kind;
    public final lg.f_2 $onOpenItem;
    public final MediaItem $continueWatchingItem;

    public PostResultAction(final lg.f_2 function2, final MediaItem mediaItem, final int n) {
        this.kind = n;
        this.$onOpenItem = function2;
        this.$continueWatchingItem = mediaItem;
    }

    @Override
    public final Object d() {
        switch (kind) {
            case 0: {
                        this.$onOpenItem.n(this.$continueWatchingItem, Boolean.FALSE);
                        return vf.b0_2.a;
                    }
            default: {
                        // Only the type and id are sent here. The item itself does not reach the
                        // callback.
                        final MediaType mediaType = this.$continueWatchingItem.getMediaType();
                        final Integer mediaId = this.$continueWatchingItem.getMediaId();
                        this.$onOpenItem.n(mediaType, mediaId);
                        return vf.b0_2.a;
                    }
        }
    }
}
