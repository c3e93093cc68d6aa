package app.home;

import com.zenvaria.tv.data.model.Profile;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

/**
 * Restart lambda that re-invokes PosterRow with the exact arguments it captured.
 */
public final class ContentRenderer implements Function2 {
    public final List $watchingItems;
    public final Map $resumeMap;
    public final float $scale;
    public final boolean $enabled;
    public final boolean $focused;
    public final Profile $profile;
    public final Function0 $onBack;
    public final Function0 $onClick;
    public final Map $cachedResumeMap;
    public final Function1 $onWatchlist;
    public final Function4 $onContinue;
    public final Function1 $onRemove;
    public final Function2 $onFocusChanged;
    public final Function2 $onItemSelected;
    public final String $focusedKey;
    public final int $$changed;
    public final int $$changed1;

    public ContentRenderer(List list, Map map, float f, boolean z, boolean z2, Profile profile, Function0 action, Function0 action2, Map map2, Function1 function1, Function4 fourArgFunction, Function1 function12, Function2 function2, Function2 function22, String str, int i, int i2) {
        this.$watchingItems = list;
        this.$resumeMap = map;
        this.$scale = f;
        this.$enabled = z;
        this.$focused = z2;
        this.$profile = profile;
        this.$onBack = action;
        this.$onClick = action2;
        this.$cachedResumeMap = map2;
        this.$onWatchlist = function1;
        this.$onContinue = fourArgFunction;
        this.$onRemove = function12;
        this.$onFocusChanged = function2;
        this.$onItemSelected = function22;
        this.$focusedKey = str;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 1 is ORed into the first changed mask only; the second mask is passed on as given.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int updateChangedFlags1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        Function2 function22 = this.$onItemSelected;
        String str = this.$focusedKey;
        // The argument order must match PosterRow's parameter list one for one, since several
        // parameters share a type and would not fail to compile if swapped.
        HomeContentKt.PosterRow(this.$watchingItems, this.$resumeMap, this.$scale, this.$enabled, this.$focused, this.$profile, this.$onBack, this.$onClick, this.$cachedResumeMap, this.$onWatchlist, this.$onContinue, this.$onRemove, this.$onFocusChanged, function22, str, composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }
}
