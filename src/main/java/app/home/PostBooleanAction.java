package app.home;

import com.zenvaria.tv.data.model.MediaItem;

/**
 * Sends the item and the boxed $openAsCatchUp flag to $onOpenItem. Both kinds do exactly the same
 * thing.
 */
public final class PostBooleanAction implements lg.a_2 {
    public final int kind;
    public final lg.f_2 $onOpenItem;
    public final MediaItem $continueWatchingItem;
    public final boolean $openAsCatchUp;

    public PostBooleanAction(final lg.f_2 function2, final MediaItem mediaItem, final boolean b, final int n) {
        this.kind = n;
        this.$onOpenItem = function2;
        this.$continueWatchingItem = mediaItem;
        this.$openAsCatchUp = b;
    }

    @Override
    public final Object d() {
        switch (kind) {
            case 0: {
                        this.$onOpenItem.n(this.$continueWatchingItem, Boolean.valueOf(this.$openAsCatchUp));
                        return vf.b0_2.a;
                    }
            // Matches case 0, so a change here must also be made there.
            default: {
                        this.$onOpenItem.n(this.$continueWatchingItem, Boolean.valueOf(this.$openAsCatchUp));
                        return vf.b0_2.a;
                    }
        }
    }
}
