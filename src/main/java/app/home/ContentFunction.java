/*
 * Two-argument function object that re-invokes HomeContentKt.HomeContent with the seven values
 * captured at construction. The first argument of n is cast to the composer n_2, and the call
 * always returns b0_2.a.
 */
package app.home;

import app.playback3.MobileHeroLayoutSpec;
import com.zenvaria.tv.data.model.Profile;
import java.util.List;
import java.util.Map;
import lg.a_2;
import lg.f_2;
import lg.h;
import q0.n_2;
import q0.o_2;
import vf.b0_2;

public final class ContentFunction implements f_2 {
    /**
     * Taken from the last constructor argument. Both branches of n make the same HomeContent call,
     * so this value does not change what is passed.
     */
    public final int variant;
    public final List $watchingItems;
    public final MobileHeroLayoutSpec $items;
    public final Map $collectionId;
    public final Profile $focused;
    public final a_2 $enabled;
    public final a_2 $allItems;
    public final h $scale;

    /**
     * Arguments are stored in order into the $-prefixed fields, so $items holds the
     * MobileHeroLayoutSpec, $collectionId the Map and $focused the Profile.
     */
    public ContentFunction(List list, MobileHeroLayoutSpec mobileHeroLayoutSpec, Map map, Profile profile, a_2 action, a_2 action2, h fourArgFunction, int i, int i2) {
        this.variant = i2;
        this.$watchingItems = list;
        this.$items = mobileHeroLayoutSpec;
        this.$collectionId = map;
        this.$focused = profile;
        this.$enabled = action;
        this.$allItems = action2;
        this.$scale = fourArgFunction;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                n_2 composer = (n_2) obj;
                // The changed flags are fixed at o_2.f0(1) here rather than taken from a stored
                // mask, unlike ContentRenderer.
                int updateChangedFlags = o_2.f0(1);
                a_2 action = this.$allItems;
                h fourArgFunction = this.$scale;
                HomeContentKt.HomeContent(this.$watchingItems, this.$items, this.$collectionId, this.$focused, this.$enabled, action, fourArgFunction, composer, updateChangedFlags);
                return b0_2.a;
            default:
                n_2 composer2 = (n_2) obj;
                int updateChangedFlags2 = o_2.f0(1);
                a_2 action2 = this.$allItems;
                h fourArgFunction2 = this.$scale;
                HomeContentKt.HomeContent(this.$watchingItems, this.$items, this.$collectionId, this.$focused, this.$enabled, action2, fourArgFunction2, composer2, updateChangedFlags2);
                return b0_2.a;
        }
    }
}
