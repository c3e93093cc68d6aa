/*
 * Deferred call to CollectionsScreenKt.renderMetaLine. The constructor captures the item, an
 * enabled flag, a Modifier, an int and two flag words, and invoke replays the call with the
 * Composer it is given. Both branches of the $id$ switch are identical.
 */
package com.zenvaria.tv.ui.screens.collections;

import c1.Modifier;
import com.zenvaria.tv.data.model.MediaItem2;
import lg.Function2;
import q0.Composer;
import q0.o_2;
import vf.Unit;

public final class CollectionItemLoader implements Function2 {
    public final int $dirty1;
    public final int $force;
    public final int $id$;
    public final boolean enabled;
    public final MediaItem2 item;
    public final Modifier state;
    /**
     * title is an int, stored from the fourth constructor argument and passed as renderMetaLine's
     * fourth argument.
     */
    public final int title;

    public CollectionItemLoader(MediaItem2 mediaItem2, boolean z, Modifier modifier, int i, int i2, int i3, int i4) {
        this.$id$ = i4;
        this.item = mediaItem2;
        this.enabled = z;
        this.state = modifier;
        this.title = i;
        this.$dirty1 = i2;
        this.$force = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$id$) {
            case 1:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Only $dirty1 has its low bit set (| 1) before o_2.f0; $force is forwarded as is.
                CollectionsScreenKt.renderMetaLine(this.item, this.enabled, this.state, this.title, composer, o_2.f0(this.$dirty1 | 1), this.$force);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                CollectionsScreenKt.renderMetaLine(this.item, this.enabled, this.state, this.title, composer2, o_2.f0(this.$dirty1 | 1), this.$force);
                return Unit.INSTANCE;
        }
    }
}
