package app.home;

import app.playback3.MobileHeroLayoutSpec;
import com.zenvaria.tv.data.model.Profile;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

/**
 * Restart lambda for HomeContent; field names do not match what they hold, so rely on the
 * constructor's argument order.
 */
public final class ContentFunction implements Function2 {
    public final int variant;
    public final List $watchingItems;
    public final MobileHeroLayoutSpec $items;
    public final Map $collectionId;
    public final Profile $focused;
    public final Function0 $enabled;
    public final Function0 $allItems;
    public final Function4 $scale;

    public ContentFunction(List list, MobileHeroLayoutSpec mobileHeroLayoutSpec, Map map, Profile profile, Function0 action, Function0 action2, Function4 fourArgFunction, int i, int i2) {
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
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the same call, so every variant value renders HomeContent alike.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 action = this.$allItems;
                Function4 fourArgFunction = this.$scale;
                // The argument order must match HomeContent's parameters; $allItems and $scale
                // fill the sixth and seventh slots.
                HomeContentKt.HomeContent(this.$watchingItems, this.$items, this.$collectionId, this.$focused, this.$enabled, action, fourArgFunction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 action2 = this.$allItems;
                Function4 fourArgFunction2 = this.$scale;
                HomeContentKt.HomeContent(this.$watchingItems, this.$items, this.$collectionId, this.$focused, this.$enabled, action2, fourArgFunction2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
